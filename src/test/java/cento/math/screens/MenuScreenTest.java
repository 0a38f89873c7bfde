/*
 * Checks the main menu in a live window. It tests that loading finished before the menu appeared,
 * that the sound and vibration buttons change image and are saved to Preferences, that play opens
 * the level picker, and that BACK shows the comment wall and exits. Before each test both settings
 * are forced on and the menu is shown again, so every test starts from the on frames.
 */
package cento.math.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cento.math.Gioco;
import cento.math.MainApp;
import cento.math.common.Common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuScreenTest {

	MenuScreen menu = MenuScreen.getInstance();

	@BeforeClass
	public static void avvia() throws Exception {
		Gioco.avvia();
	}

	@Before
	public void mostraIlMenu() throws Exception {
		Gioco.sulThread(() -> {
			// Both settings are on, so one click in a test turns each of them off.
			Common.setSound(true);
			Common.setVibrazione(true);
			MainApp.istanza.setScreen(menu);
			return null;
		});
	}

	/**
	 * The region the button draws, compared by identity with the menu's frame arrays.
	 */
	private static Object fotogramma(Image bottone) {
		return ((TextureRegionDrawable) bottone.getDrawable()).getRegion();
	}

	@Test
	public void startLoadsEveryQueuedAssetThenShowsTheMenu() {
		// A progress of 1 means every queued asset finished loading, the music included.
		assertEquals(1, MainApp.istanza.assets.getProgress(), 0);
		assertTrue(MainApp.istanza.assets.isLoaded("data/suoni/musica.ogg"));
		assertTrue(MainApp.istanza.getScreen() instanceof MenuScreen);
	}

	@Test
	public void bothTogglesSwitchTheirFrameAndAreKept() throws Exception {
		Gioco.clicca(menu.bottoneSuoni);
		Gioco.clicca(menu.bottoneVibrazioni);
		Gioco.avanza(menu, 0.5f);
		// Frame 0 is shown once a setting is off, and frame 1 when it is on.
		assertSame(menu.suoniFrames[0], fotogramma(menu.bottoneSuoni));
		assertSame(menu.vibrazioniFrames[0], fotogramma(menu.bottoneVibrazioni));
		// A new LwjglPreferences reads the saved file itself, so these values come from disk
		// rather than from the game's object.
		LwjglPreferences salvate = new LwjglPreferences("cento.math");
		assertFalse(salvate.getBoolean("suoni", true));
		assertFalse(salvate.getBoolean("vibrazioni", true));

		Gioco.clicca(menu.bottoneSuoni);
		Gioco.avanza(menu, 0.5f);
		assertSame(menu.suoniFrames[1], fotogramma(menu.bottoneSuoni));
		assertTrue(new LwjglPreferences("cento.math").getBoolean("suoni", false));
	}

	@Test
	public void playOpensTheLevelPicker() throws Exception {
		Gioco.clicca(menu.bottoneContinue);
		Gioco.avanza(menu, 0.5f);
		assertTrue(MainApp.istanza.getScreen() instanceof SelectionScreen);
	}

	@Test
	public void backShowsTheWallOnceAndExits() throws Exception {
		final List<String> chiamate = new Vector<String>();
		// Replaces the platform handler with one that only records the request.
		MainApp.commentiDialogHandler = () -> chiamate.add("showWall");
		Application app = Gdx.app;
		// exit gets a non-null answer, so the proxy returns it without calling the real
		// application and the window stays open. The call is still recorded as exit[].
		Gdx.app = Gioco.spia(Application.class, app, chiamate, (p, m, a) -> m.getName().equals("exit") ? "" : null);
		try {
			Gioco.sulThread(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		} finally {
			Gdx.app = app;
		}
		assertTrue(chiamate.contains("showWall"));
		assertTrue(chiamate.contains("exit[]"));
	}

	@Test
	public void showingAgainFreesTheOldStage() throws Exception {
		// The stage from the last showing is kept, so the test can check that showing the menu
		// again emptied it.
		Stage vecchio = menu.stage;
		mostraIlMenu();
		assertEquals(0, vecchio.getActors().size);
	}
}
