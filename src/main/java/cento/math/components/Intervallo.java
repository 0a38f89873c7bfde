/*
 * Models an interval tile holding a minimum and a maximum. It is drawn as the background, an
 * interval image and a white two-line label.
 */
package cento.math.components;

import cento.math.MainApp;
import cento.math.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Intervallo extends  Tessera{
	
	
	public int min;
	public int max;
	public Intervallo(int minimo, int massimo){
		min=minimo;
		max=massimo;
		
		Group g=new Group();
		
		Image sfondo=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		
		Image i=new Image(MainApp.istanza.assets.get("data/intervallo2.png", Texture.class));
		g.addActor(i);
		// The newline stacks the bounds, so min 3 and max 9 show ">3" above "<9".
		Label l=new Label(">"+min+"\n"+"<"+max,new Label.LabelStyle(FontManager.getInstance().getFont(), Color.WHITE));
		l.setPosition(4, 0);
		g.addActor(l);
		rappresentazione=g;
		
	}
	
}
