/*
 * Checks the level picker in a live window, with progress set to two completed levels of 3 stars
 * and then 1. Buttons are found on the stage by the level number as actor name, and their look is
 * read as the list of texture files their images show. With this progress levels 1 to 3 are open,
 * level 3 with no stars yet. Later levels show a padlock and ignore clicks.
 */
package cento.math.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cento.math.Gioco;
import cento.math.MainApp;
import cento.math.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SelectionScreenTest {

	SelectionScreen picker = SelectionScreen.getInstance();

	@BeforeClass
	public static void avvia() throws Exception {
		Gioco.avvia();
	}

	@Before
	public void mostraConDueLivelliCompletati() throws Exception {
		Gioco.sulThread(() -> {
			List<Integer> stelle = Common.getLivelliCompletati().getNumeroStelle();
			stelle.clear();
			// Written only to the cached list, without saving, and set before the picker is shown
			// so it builds its buttons from this progress.
			stelle.addAll(Arrays.asList(3, 1));
			MainApp.istanza.setScreen(picker);
			return null;
		});
	}

	/**
	 * findActor searches the whole stage by actor name, and the level number is used as that name.
	 */
	private Actor bottone(String livello) {
		return picker.scroll.getStage().getRoot().findActor(livello);
	}

	@Test
	public void openLevelsShowTheirStarsAndTheRestAPadlock() {
		assertEquals(1, picker.numPagine);
		// An open button is a square followed by three stars, filled for each star earned: 3 for
		// level 1, 1 for level 2 and none for level 3, the first level not yet completed.
		assertEquals(Arrays.asList("data/quadrato.png", "data/stellaPiena.png", "data/stellaPiena.png", "data/stellaPiena.png"),
				Gioco.immagini(bottone("1")));
		assertEquals(Arrays.asList("data/quadrato.png", "data/stellaPiena.png", "data/stellaVuota.png", "data/stellaVuota.png"),
				Gioco.immagini(bottone("2")));
		assertEquals(Arrays.asList("data/quadrato.png", "data/stellaVuota.png", "data/stellaVuota.png", "data/stellaVuota.png"),
				Gioco.immagini(bottone("3")));
		// Locked levels, checked at 4 and 15, show only the padlock.
		assertEquals(Arrays.asList("data/lucchetto.png"), Gioco.immagini(bottone("4")));
		assertEquals(Arrays.asList("data/lucchetto.png"), Gioco.immagini(bottone("15")));
	}

	@Test
	public void aClickStartsAnOpenLevelButNotALockedOne() throws Exception {
		// A click on locked level 4 leaves the picker up, while open level 3 starts the board on
		// level 3.
		Gioco.clicca(bottone("4"));
		Gioco.avanza(picker, 0.5f);
		assertTrue(MainApp.istanza.getScreen() instanceof SelectionScreen);
		Gioco.clicca(bottone("3"));
		Gioco.avanza(picker, 0.5f);
		assertTrue(MainApp.istanza.getScreen() instanceof MainGameScreen);
		assertEquals(3, MainGameScreen.getInstance().numLivello);
	}

	@Test
	public void backReturnsToTheMenu() throws Exception {
		Gioco.sulThread(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		assertTrue(MainApp.istanza.getScreen() instanceof MenuScreen);
	}

	@Test
	public void showingAgainFreesTheOldStage() throws Exception {
		// The stage from the last showing is kept, so the test can check that showing the picker
		// again emptied it.
		Stage vecchio = picker.scroll.getStage();
		mostraConDueLivelliCompletati();
		assertEquals(0, vecchio.getActors().size);
	}
}
