/*
 * Tests the sound singleton without a window by swapping Gdx.app, Gdx.audio and Gdx.input for
 * recording proxies that write every call into one shared list. Each of the first two tests turns
 * a setting off through Common, clears the list, plays a beep, then turns the setting on and plays
 * again, looking for the recorded play or vibrate call. The last test decodes every effect file to
 * check that it holds audio.
 */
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
import com.badlogic.gdx.backends.openal.OggInputStream;

import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs no window: the effects are loaded by the game's asset manager from recording sounds.
 */
public class SuoniSingletonTest {

	/**
	 * A synchronized list shared by all the proxies. Entries read like "play[1.0]" or
	 * "vibrate[20]".
	 */
	static final List<String> chiamate = new Vector<String>();

	@BeforeClass
	public static void carica() {
		// A Sound with no real object behind it, so every call is only recorded and answered with
		// zero or null.
		final Sound suono = Gioco.spia(Sound.class, null, chiamate, null);
		// after Gioco, so that the Preferences go to target/home
		final LwjglPreferences preferenze = new LwjglPreferences("cento.math");
		// Real desktop file access, so the asset manager and the decoding test read the actual
		// files.
		Gdx.files = new LwjglFiles();
		// Only getPreferences gets a real answer, the LwjglPreferences made above. Every other
		// call to the application is recorded and answered with a default.
		Gdx.app = Gioco.spia(Application.class, null, chiamate,
				(p, m, a) -> m.getName().equals("getPreferences") ? preferenze : null);
		// Every newSound returns the one recording Sound, so whichever effect the manager loads
		// plays through it.
		Gdx.audio = Gioco.spia(Audio.class, null, chiamate, (p, m, a) -> m.getName().equals("newSound") ? suono : null);
		Gdx.input = Gioco.spia(Input.class, null, chiamate, null);
		// The beep is loaded synchronously into a fresh manager before any test, since the effects
		// are taken from the game's asset manager.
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
		// The proxy records the volume argument, so a beep at full volume appears as play[1.0].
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

	@Test
	public void everyEffectDecodesToSamples() {
		for (String nome : "salto boing moneta partenza beep tredueuno ohoh ok stella click1 fine chiave warp".split(" ")) {
			// read as libGDX's OpenAL backend reads an effect
			OggInputStream ogg = new OggInputStream(Gdx.files.internal("data/suoni/" + nome + ".ogg").read());
			// letti starts at 0, so the first pass adds nothing before the first read. The loop
			// stops at end of stream or at a -1 read, and that -1 is never added to totale.
			byte[] pcm = new byte[2048];
			int totale = 0;
			for (int letti = 0; !ogg.atEnd() && letti != -1; letti = ogg.read(pcm)) totale += letti;
			assertTrue(nome, totale > 0);
		}
	}
}
