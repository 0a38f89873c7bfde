/*
 * Models a key tile tinted from Costanti.colori. Its image is key.png when scompare is true and
 * keyFisso.png otherwise.
 */
package cento.math.components;

import cento.math.MainApp;
import cento.math.common.Costanti;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Switch extends Tessera{
	
	Label l;
	/**
	 * Index into Costanti.colori, so it must lie within that array's bounds.
	 */
	public int colore=0;
	public boolean scompare=true;
	Group g;
	public Switch(int col, boolean comp){
		colore=col;
		scompare=comp;
		
		
		g=new Group();
		
		Image sfondo=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		Image i;
		if(comp) i=new Image(MainApp.istanza.assets.get("data/key.png", Texture.class));
		else i=new Image(MainApp.istanza.assets.get("data/keyFisso.png", Texture.class));
		// Only the key image is tinted, and the background keeps its own colours.
		i.setColor(Costanti.colori[colore]);
		g.addActor(i);
		
		
		rappresentazione=g;
		
	}
	


	
}
