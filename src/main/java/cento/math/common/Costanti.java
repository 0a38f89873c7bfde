package cento.math.common;

import com.badlogic.gdx.graphics.Color;

public class Costanti {

	/**
	 * Tint of each key and block colour digit used by the level files.
	 */
	public static final Color[] colori = { Color.RED, Color.GREEN, Color.CYAN, Color.YELLOW, Color.MAGENTA, Color.ORANGE };
}
