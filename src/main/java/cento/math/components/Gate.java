/*
 * Models a gate tile that stores an operation type and value and shows them as yellow text over a
 * gate image on the shared background.
 */
package cento.math.components;

import cento.math.MainApp;
import cento.math.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Gate extends Tessera{
	
	
	public String tipoOperazione="";
	public int valoreOperazione;
	public Gate(String tipo, int val){
		Group g=new Group();
		
		valoreOperazione=val;
		tipoOperazione=tipo;
		
		Image sfondo=new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		
		
		Image i=new Image(MainApp.istanza.assets.get("data/gate.png", Texture.class));
		String stringaTipo;
		// The type "@" is displayed as "<>", and any other type string is shown unchanged.
		if(tipoOperazione.equals("@")){
			stringaTipo="<>";
		}else stringaTipo=tipoOperazione;
		g.addActor(i);
		Label l=new Label(stringaTipo+valoreOperazione,new Label.LabelStyle(FontManager.getInstance().getU(), Color.YELLOW));
		g.addActor(l);  
		// Values under 10 put the label at x 4, while larger values shift it to -6 to fit the
		// wider text. For example, "+5" sits at 4 and "+12" at -6.
		if(valoreOperazione<10) l.setPosition(4, 1);
		else l.setPosition(-6, 1);
		rappresentazione=g;
	}
	
		

}
