/*
 * Models a wall tile whose image depends on its type, with 1 using the full wall and 2 the empty
 * wall.
 */
package cento.math.components;

import cento.math.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Muro extends Tessera {
	int tipo=1;
	
	public Muro(int t){
		tipo=t;
		// Any other type leaves rappresentazione unassigned, so the tile has no actor.
		switch(tipo){
		case 1:
			rappresentazione = new Image(MainApp.istanza.assets.get("data/muroPieno1.png", Texture.class));
			break;
		case 2:
			rappresentazione = new Image(MainApp.istanza.assets.get("data/muroVuoto.png", Texture.class));
			break;
		}
		

	}
}
