/*
 * Models a coloured block tile that is either closed or open. It is drawn as a group with the
 * background underneath and a tinted lock image on top, and that group becomes the tile's
 * representation. inverti flips the state only for a matching colour and swaps the top image's
 * texture in place.
 */
package cento.math.components;

import cento.math.MainApp;
import cento.math.common.Costanti;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Blocco extends Tessera{
	
	
	

	/**
	 * Index into Costanti.colori, used both for the tint and for matching in inverti.
	 */
	public int colore=0;
	/**
	 * true draws chiuso1.png and false draws aperto1.png.
	 */
	public boolean stato=true;
	Image bloccoImage;
	Group g;

	public Blocco(int col, boolean st){
		super();	
		
		colore=col;
		stato=st;
		disegna();
		
	}
	
	/**
	 * Only blocks whose colour equals col toggle, so a block with colore 2 ignores inverti(1).
	 * Setting a new drawable keeps the same Image and its tint, so the group is not rebuilt.
	 */
	public void inverti(int col){
		if(colore==col){
			stato=!stato;
			if(stato==true){ 
				bloccoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(MainApp.istanza.assets.get("data/chiuso1.png", Texture.class))));
		
			}else{
				bloccoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(MainApp.istanza.assets.get("data/aperto1.png", Texture.class))));
			}
		}
	}
	
	
	
	/**
	 * Must run after colore and stato are assigned, since it picks the image and the tint from
	 * them.
	 */
	private void disegna() {
		g=new Group();
		Image sfondo=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		if(stato==true){
			disegnaChiuso();
		}else disegnaAperto();
		
	}

	

	private void disegnaChiuso() {
		bloccoImage=new Image(MainApp.istanza.assets.get("data/chiuso1.png", Texture.class));	
		bloccoImage.setColor(Costanti.colori[colore]);
		g.addActor(bloccoImage);	
		rappresentazione=g;			
	}

	private void disegnaAperto() {
		bloccoImage=new Image(MainApp.istanza.assets.get("data/aperto1.png", Texture.class));
		bloccoImage.setColor(Costanti.colori[colore]);
		g.addActor(bloccoImage);	
		rappresentazione=g;		
	}
	
	

}
