/*
 * Serves fonts from the game's AssetManager by name under data/font. The lazily made singleton
 * keeps no fonts of its own, so each getter looks the asset up again and needs loading to have
 * finished.
 */
package cento.math.common;

import cento.math.MainApp;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The four fonts loaded by LoadingScreen.
 */
public class FontManager {

	private static FontManager instance;

	public static FontManager getInstance() {
		if (instance == null) instance = new FontManager();
		return instance;
	}

	private BitmapFont font(String nome) {
		return MainApp.istanza.assets.get("data/font/" + nome + ".fnt", BitmapFont.class);
	}

	public BitmapFont getU() {
		return font("u");
	}

	public BitmapFont getFont() {
		return font("font");
	}

	public BitmapFont getD120() {
		return font("d120");
	}

	public BitmapFont getBig() {
		return font("big");
	}
}
