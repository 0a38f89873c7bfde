package cento.math.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cento.math.Gioco;
import cento.math.MainApp;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;

import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs no window: the effects are loaded by the game's asset manager from recording sounds.
 */
public class SuoniSingletonTest {

	static final List<String> chiamate = new Vector<String>();

	@BeforeClass
	public static void carica() {
		final LwjglPreferences preferenze = new LwjglPreferences("cento.math");
		final Sound suono = Gioco.spia(Sound.class, null, chiamate, null);
		Gdx.files = new LwjglFiles();
		Gdx.app = Gioco.spia(Application.class, null, chiamate,
				(p, m, a) -> m.getName().equals("getPreferences") ? preferenze : null);
		Gdx.audio = Gioco.spia(Audio.class, null, chiamate, (p, m, a) -> m.getName().equals("newSound") ? suono : null);
		Gdx.input = Gioco.spia(Input.class, null, chiamate, null);
		MainApp.istanza = new MainApp();
		MainApp.istanza.assets = new AssetManager();
		MainApp.istanza.assets.load("data/suoni/beep.ogg", Sound.class);
		MainApp.istanza.assets.finishLoading();
	}

	@Test
	public void anEffectPlaysOnlyWithSoundOn() {
		Common.setSound(false);
		chiamate.clear();
		SuoniSingleton.getInstance().playBeep();
		assertFalse(chiamate.contains("play[1.0]"));
		Common.setSound(true);
		SuoniSingleton.getInstance().playBeep();
		assertTrue(chiamate.contains("play[1.0]"));
	}

	@Test
	public void vibrationRunsOnlyWithVibrationOn() {
		Common.setVibrazione(false);
		chiamate.clear();
		SuoniSingleton.getInstance().playBeep();
		assertFalse(chiamate.contains("vibrate[20]"));
		Common.setVibrazione(true);
		SuoniSingleton.getInstance().playBeep();
		assertTrue(chiamate.contains("vibrate[20]"));
	}
}
