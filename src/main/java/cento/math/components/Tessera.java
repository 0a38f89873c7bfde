/*
 * Base class for the board tiles, holding the scene2d actor that draws each one.
 */
package cento.math.components;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Tessera {
	
	public Actor rappresentazione; 
	
}
