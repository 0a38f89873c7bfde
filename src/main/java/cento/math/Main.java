/*
 * Sets up the LWJGL desktop window for the game in portrait with GL20, then starts MainApp in it,
 * which from then on runs the loop and the screens.
 */
package cento.math;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a 480x800 window.
 */
public class Main {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "cento.math";
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = true;
		new LwjglApplication(new MainApp(), cfg);
	}
}
