/*
 * Models a finish tile drawn as the background with the finish image on top. The top image is also
 * kept in the public field tessera, giving direct access to it apart from the group.
 */
package cento.math.components;

import cento.math.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Traguardo  extends Tessera{
	public Image tessera;
	public Traguardo(){
		
		Group g=new Group();
		Image i=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(i);
		tessera=new Image(MainApp.istanza.assets.get("data/traguardo.png", Texture.class));
		g.addActor(tessera);
		rappresentazione=g;
		
		
	}

}
