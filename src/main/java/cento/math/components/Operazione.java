/*
 * Models an operation tile that carries an operator and a value. It is drawn as the background, an
 * egg image and a white label. The fade flag chooses between uovo.png and uovoFisso.png and is
 * stored for other code.
 */
package cento.math.components;

import cento.math.MainApp;
import cento.math.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Operazione extends Tessera{
	public boolean fade=false;
	/**
	 * Created during field initialisation, so it already exists when the constructor adds actors
	 * to it.
	 */
	Group g=new Group();
	public int valoreOperazione; 
	public String tipoOperazione;
	
	Label l;
	public Operazione(String tipo, int val, boolean fa){
		Image sfondo=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		Image i;
		if(fa)i=new Image(MainApp.istanza.assets.get("data/uovo.png", Texture.class));
		else i=new Image(MainApp.istanza.assets.get("data/uovoFisso.png", Texture.class));
		g.addActor(i);
		
		valoreOperazione=val;  
		tipoOperazione=tipo;
		fade=fa;
		String s=tipo;
		// "*" is displayed as "x", so tipo "*" with val 3 gives the label "x3".
		if (tipo.equals("*")) s="x";
		l=new Label(s+valoreOperazione,new Label.LabelStyle(FontManager.getInstance().getU(), Color.WHITE));
		// Values of 10 and over move the label to x -6 to fit the wider text.
		if(valoreOperazione<10) l.setPosition(0, 2);
		else l.setPosition(-6, 2);
		g.addActor(l);
		rappresentazione=g;
		
	}

	

	
}
