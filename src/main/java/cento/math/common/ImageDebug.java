package cento.math.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An Image, used for the menu's eyes.
 */
public class ImageDebug extends Image {

	public ImageDebug(Texture texture) {
		super(texture);
	}
}
