/*
 * Drives the real game board in a live window through the input processor it installs. Each test
 * starts from a fresh level 1. gioca reloads a level on the render thread, metti plants a tile and
 * resets the pointer to (6, 9) with a chosen number, and scorri fakes a quick drag that the screen
 * reads as a fling. Checks then read the board's fields: pointer cell and number, grid, finish
 * flag and stored stars.
 */
package cento.math.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cento.math.Gioco;
import cento.math.MainApp;
import cento.math.common.Common;
import cento.math.components.Blocco;
import cento.math.components.Gate;
import cento.math.components.Intervallo;
import cento.math.components.Muro;
import cento.math.components.Operazione;
import cento.math.components.Switch;
import cento.math.components.Tessera;
import cento.math.components.Traguardo;
import cento.math.components.Vuoto;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Level 1 starts the pointer at (6, 9) with the number 1, in a corridor down to the goal at (6, 3).
 */
public class MainGameScreenTest {

	/**
	 * Each test re-initialises this instance through gioca rather than building a new screen.
	 */
	MainGameScreen gioco = MainGameScreen.getInstance();

	@BeforeClass
	public static void avvia() throws Exception {
		// Opens the window once per class and waits for the menu before any test runs.
		Gioco.avvia();
	}

	@Before
	public void livelloUno() throws Exception {
		gioca(1);
	}

	/**
	 * The level number is set before init, which builds the board from it. Then the screen is made
	 * current.
	 */
	void gioca(final int livello) throws Exception {
		Gioco.sulThread(() -> {
			gioco.numLivello = livello;
			gioco.init();
			MainApp.istanza.setScreen(gioco);
			return null;
		});
	}

	/**
	 * A quick drag of 100 px through the screen's input processor, which reads it as a fling.
	 */
	void scorri(final int dx, final int dy) throws Exception {
		// A fake clock in nanoseconds that the proxy returns for getCurrentEventTime. Each step
		// adds 50 ms, so the 100 px drag takes 0.1 s, a speed of 1000 px/s.
		final long[] tempo = { System.nanoTime() };
		final Input input = Gdx.input;
		Gdx.input = Gioco.spia(Input.class, input, new Vector<String>(),
				(p, m, a) -> m.getName().equals("getCurrentEventTime") ? tempo[0] : null);
		try {
			Gioco.sulThread(() -> {
				// Screen y grows downwards, so dy -1 drags down the screen: scorri(0, -1) goes
				// from (240, 400) through (240, 450) to (240, 500).
				InputProcessor processore = input.getInputProcessor();
				processore.touchDown(240, 400, 0, 0);
				tempo[0] += 50000000;
				processore.touchDragged(240 + 50 * dx, 400 - 50 * dy, 0);
				tempo[0] += 50000000;
				processore.touchUp(240 + 100 * dx, 400 - 100 * dy, 0, 0);
				return null;
			});
		} finally {
			// Restores the real input even when the step fails, so later tests are not timed by
			// the fake clock.
			Gdx.input = input;
		}
	}

	/**
	 * Puts a tile at (x, y) and sets the pointer's number.
	 */
	void metti(final int x, final int y, final Callable<Tessera> tessera, final int valore) throws Exception {
		Gioco.sulThread(() -> {
			// The tile is built inside the posted step, on the render thread, and written straight
			// into the grid.
			gioco.labirinto[x][y] = tessera.call();
			gioco.valorePuntatore = valore;
			// Every planted tile sits next to (6, 9), so the pointer is put back there whatever
			// the last swipe did.
			gioco.posX = 6;
			gioco.posY = 9;
			return null;
		});
	}

	void assertPuntatore(int x, int y, int valore) {
		assertEquals(x, gioco.posX);
		assertEquals(y, gioco.posY);
		assertEquals(valore, gioco.valorePuntatore);
	}

	@Test
	public void everyLevelLoadsWithOneStartAGoalAndClosedEdges() throws Exception {
		for (int livello = 1; livello <= 60; livello++) {
			gioca(livello);
			String file = Gdx.files.internal("data/livelli/" + livello + "a.csv").readString();
			// Counts the P cells. Splitting on a P at the start of the text, after a comma or
			// after a newline gives one more piece than there are matches, so "1,P,2" splits into
			// ["1", ",2"], which counts as 1.
			assertEquals("level " + livello, 1, file.split("(^|,|\n)P").length - 1);
			assertTrue("level " + livello, gioco.minPassi < gioco.maxPassi);
			assertTrue(gioco.labirinto[gioco.posX][gioco.posY] instanceof Vuoto);
			int traguardi = 0;
			// The board is 11 columns by 15 rows, and its outer ring must be all wall.
			for (int x = 0; x < 11; x++) {
				for (int y = 0; y < 15; y++) {
					if (gioco.labirinto[x][y] instanceof Traguardo) traguardi++;
					if (x == 0 || y == 0 || x == 10 || y == 14) assertTrue("level " + livello, gioco.labirinto[x][y] instanceof Muro);
				}
			}
			assertEquals("level " + livello, 1, traguardi);
		}
	}

	@Test
	public void swipesMoveThroughEmptyCellsWhileWallsAndMissingCellsStop() throws Exception {
		assertPuntatore(6, 9, 1);
		scorri(0, -1);
		assertPuntatore(6, 8, 1);
		// Level 1's corridor has no open cell left of (6, 8), so the pointer stays.
		scorri(-1, 0);
		assertPuntatore(6, 8, 1);
		// A null cell stops movement as a wall does, and each swipe moves the pointer one cell at
		// most.
		gioco.labirinto[6][7] = null;
		scorri(0, -1);
		assertPuntatore(6, 8, 1);
		scorri(0, 1);
		assertPuntatore(6, 9, 1);
	}

	@Test
	public void heldArrowKeysMoveOncePerCooldown() throws Exception {
		final Input input = Gdx.input;
		// The proxy reports DOWN as held and forwards every other call, so the screen's own
		// polling moves the pointer while the test sleeps.
		Gdx.input = Gioco.spia(Input.class, input, new Vector<String>(),
				(p, m, a) -> m.getName().equals("isKeyPressed") ? a[0].equals(Keys.DOWN) : null);
		Thread.sleep(600);
		Gdx.input = input;
		// In 600 ms the 250 ms cooldown lets through at most 3 moves, at 0, 250 and 500 ms. The
		// range 1 to 4 leaves slack for frame timing.
		int passi = 9 - gioco.posY;
		assertTrue("moved " + passi, passi >= 1 && passi <= 4);
	}

	@Test
	public void operationsApplyAndOnlyTheFadingOnesAreEntered() throws Exception {
		// A fading +3, marked by the third argument true, is entered: 1 becomes 4 and the cell
		// turns empty.
		metti(7, 9, () -> new Operazione("+", 3, true), 1);
		scorri(1, 0);
		assertPuntatore(7, 9, 4);
		assertTrue(gioco.labirinto[7][9] instanceof Vuoto);
		// Each row is operator, operand, start number and result: -4*2 = -8, -7/2 = -3 because
		// Java truncates toward zero, -7%3 = -1 because the sign follows the dividend, and 1-5 =
		// -4. The pointer stays and the tile is kept.
		String[][] casi = { { "*", "2", "-4", "-8" }, { "/", "2", "-7", "-3" }, { "%", "3", "-7", "-1" }, { "-", "5", "1", "-4" } };
		for (final String[] caso : casi) {
			metti(7, 9, () -> new Operazione(caso[0], Integer.parseInt(caso[1]), false), Integer.parseInt(caso[2]));
			scorri(1, 0);
			assertPuntatore(6, 9, Integer.parseInt(caso[3]));
			assertTrue(gioco.labirinto[7][9] instanceof Operazione);
		}
	}

	@Test
	public void aKeyFlipsOnlyTheBlocksOfItsColour() throws Exception {
		// Blocks are built on the render thread, like every tile here.
		final Blocco rosso = Gioco.sulThread(() -> new Blocco(0, true));
		final Blocco verde = Gioco.sulThread(() -> new Blocco(1, true));
		gioco.labirinto[6][8] = rosso;
		gioco.labirinto[3][3] = verde;
		// A non-fading key of colour 0 at (5, 9). Swiping into it flips the colour 0 blocks
		// without moving the pointer, and a block in state true stops the pointer.
		metti(5, 9, () -> new Switch(0, false), 1);
		scorri(0, -1);
		assertPuntatore(6, 9, 1);
		scorri(-1, 0);
		assertPuntatore(6, 9, 1);
		assertFalse(rosso.stato);
		assertTrue(verde.stato);
		scorri(0, -1);
		assertPuntatore(6, 8, 1);

		// A fading key is entered and emptied, and it flips the red block back to true.
		metti(7, 9, () -> new Switch(0, true), 1);
		scorri(1, 0);
		assertPuntatore(7, 9, 1);
		assertTrue(rosso.stato);
		assertTrue(gioco.labirinto[7][9] instanceof Vuoto);
	}

	@Test
	public void eachGatePassesOnlyTheNumbersItNames() throws Exception {
		// Each row is the gate's sign, a number it lets in and one it stops, all against 5: = lets
		// in 5 and stops 4, > lets in 6 and stops 5, and < and @ each let in 4 and stop 5.
		String[][] casi = { { "=", "5", "4" }, { ">", "6", "5" }, { "<", "4", "5" }, { "@", "4", "5" } };
		for (final String[] caso : casi) {
			metti(7, 9, () -> new Gate(caso[0], 5), Integer.parseInt(caso[2]));
			scorri(1, 0);
			assertPuntatore(6, 9, Integer.parseInt(caso[2]));
			metti(7, 9, () -> new Gate(caso[0], 5), Integer.parseInt(caso[1]));
			scorri(1, 0);
			assertPuntatore(7, 9, Integer.parseInt(caso[1]));
		}
	}

	@Test
	public void aRangeKeepsOutItsBounds() throws Exception {
		// Both bounds, 2 and 6, are refused, so the range is exclusive at each end, while 3 inside
		// it is let in.
		for (int valore : new int[] { 2, 6 }) {
			metti(7, 9, () -> new Intervallo(2, 6), valore);
			scorri(1, 0);
			assertPuntatore(6, 9, valore);
		}
		metti(7, 9, () -> new Intervallo(2, 6), 3);
		scorri(1, 0);
		assertPuntatore(7, 9, 3);
	}

	@Test
	public void restartRebuildsTheLevel() throws Exception {
		// Kept before the restart so the effects of the old board can be checked after it is
		// rebuilt.
		ParticleEffect scia = gioco.particleEffect, fiamma = gioco.particleEffect1;
		scorri(0, -1);
		scorri(0, -1);
		// reload is the on-screen restart button. Half a second of tweens lets its animation run.
		Gioco.clicca(gioco.reload);
		Gioco.avanza(gioco, 0.5f);
		assertPuntatore(6, 9, 1);
		assertTrue(gioco.labirinto[6][8] instanceof Vuoto);
		// the old trail and flame have freed their textures
		assertEquals(0, scia.getEmitters().get(0).getSprite().getTexture().getTextureObjectHandle());
		assertEquals(0, fiamma.getEmitters().get(0).getSprite().getTexture().getTextureObjectHandle());
	}

	/**
	 * Test level 61 has two short rows, the second starting with an empty cell: ",P+1,T".
	 */
	@Test
	public void aShortLevelLeavesNoOldTilesAndKeepsALeadingEmptyCell() throws Exception {
		// Cells that the short file leaves out stay null, so level 1's goal at (6, 3) is gone.
		gioca(61);
		assertEquals(null, gioco.labirinto[6][3]);
		// The leading comma gives an empty cell in column 0 instead of being dropped.
		assertTrue(gioco.labirinto[0][13] instanceof Vuoto);
		assertPuntatore(1, 13, 1);
		assertTrue(gioco.labirinto[2][13] instanceof Traguardo);
	}

	@Test
	public void backReturnsToTheMenuAndTrackNamesTheLevel() throws Exception {
		List<String> chiamate = new Vector<String>();
		Application app = Gdx.app;
		// Records the log calls made while the level starts. track logs under the tag "track", so
		// the entry reads log[track, Livello7].
		Gdx.app = Gioco.spia(Application.class, app, chiamate, null);
		try {
			gioca(7);
		} finally {
			Gdx.app = app;
		}
		assertTrue(chiamate.contains("log[track, Livello7]"));
		// BACK is sent as a key release, and keyUp's result is passed back through sulThread.
		Gioco.sulThread(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		assertTrue(MainApp.istanza.getScreen() instanceof MenuScreen);
	}

	/**
	 * Walks from (6, 9) onto a goal put at (7, 9) and plays the finish to its panel.
	 */
	void finisci() throws Exception {
		// Traguardo::new runs inside metti, on the render thread.
		metti(7, 9, Traguardo::new, 1);
		scorri(1, 0);
		assertTrue(gioco.fine);
		// 15 seconds of tweens are stepped by hand, enough to play the finish through to its
		// panel.
		Gioco.avanza(gioco, 15);
	}

	@Test
	public void theFinishStoresAFirstRatingAndOnlyABetterOneAfter() throws Exception {
		// Cleared so that this level 1 finish is the first stored rating.
		List<Integer> stelle = Common.getLivelliCompletati().getNumeroStelle();
		stelle.clear();
		finisci();
		// One step under level 1's own limits rates 3 stars, and the rating is saved to
		// Preferences as "3".
		assertEquals(Arrays.asList(3), stelle);
		assertEquals("3", new LwjglPreferences("cento.math").getString("stelle"));

		gioca(1);
		// With both limits at 0 the same single step rates no better than 3, so the stored 3 is
		// kept.
		gioco.minPassi = 0;
		gioco.maxPassi = 0;
		finisci();
		assertEquals(Arrays.asList(3), stelle);

		// The stored entry is lowered to 1. With minPassi 2 and maxPassi from the level, the
		// one-step finish then rates 2, which beats 1 and is saved.
		stelle.set(0, 1);
		gioca(1);
		gioco.minPassi = 2;
		finisci();
		assertEquals(Arrays.asList(2), stelle);
		assertEquals("2", new LwjglPreferences("cento.math").getString("stelle"));
	}

	@Test
	public void thePanelReplaysGoesOnAndBackToTheMenu() throws Exception {
		finisci();
		// reload1 replays the same level, next opens level 2 and menu returns to the menu. The
		// first two also clear the finish flag.
		Gioco.clicca(gioco.reload1);
		Gioco.avanza(gioco, 0.5f);
		assertEquals(1, gioco.numLivello);
		assertFalse(gioco.fine);

		finisci();
		Gioco.clicca(gioco.next);
		Gioco.avanza(gioco, 0.5f);
		assertEquals(2, gioco.numLivello);
		assertFalse(gioco.fine);

		finisci();
		Gioco.clicca(gioco.menu);
		Gioco.avanza(gioco, 0.5f);
		assertTrue(MainApp.istanza.getScreen() instanceof MenuScreen);

		// Filled to 59 completed entries before the last level is played.
		List<Integer> stelle = Common.getLivelliCompletati().getNumeroStelle();
		while (stelle.size() < 59) stelle.add(1);
		gioca(60);
		finisci();
		// On level 60 the next button shows data/more.png as its only image.
		assertEquals(Arrays.asList("data/more.png"), Gioco.immagini(gioco.next));
	}
}
