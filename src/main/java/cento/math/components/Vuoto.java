/*
 * Models an empty tile whose representation is only the shared background image, with no group or
 * overlay.
 */
package cento.math.components;

import cento.math.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Vuoto extends Tessera{
	public Vuoto(){
		rappresentazione= new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
	}
}
