package cento.math;

import static org.junit.Assert.assertTrue;

import cento.math.screens.GameScreen;
import cento.math.screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;

/**
 * Runs the game in a real LWJGL window (Xvfb in CI) and steps on its render thread.
 */
public final class Gioco {

	static {
		// the game's Preferences go to target/home, away from the player's own
		String home = System.getProperty("user.home");
		System.setProperty("user.home", new File("target/home").getAbsolutePath());
		LwjglFiles.externalPath.length();
		System.setProperty("user.home", home);
	}

	/**
	 * Starts the game and waits for the menu.
	 */
	public static void avvia() throws Exception {
		Assume.assumeFalse("libGDX 0.9.9 ships desktop natives for x86 only",
				System.getProperty("os.arch").matches("aarch64|arm.*"));
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = true;
		cfg.forceExit = false;
		new LwjglApplication(new MainApp(), cfg);
		for (int i = 0; !(MainApp.istanza != null && MainApp.istanza.getScreen() instanceof MenuScreen); i++) {
			assertTrue("the menu shows", i < 600);
			Thread.sleep(100);
		}
	}

	/**
	 * Runs passo on the render thread and returns its result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T sulThread(final Callable<T> passo) throws Exception {
		final Object[] esito = new Object[2];
		final CountDownLatch fatto = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					esito[0] = passo.call();
				} catch (Throwable t) {
					esito[1] = t;
				}
				fatto.countDown();
			}
		});
		assertTrue(fatto.await(60, TimeUnit.SECONDS));
		if (esito[1] instanceof Exception) throw (Exception) esito[1];
		if (esito[1] != null) throw (Error) esito[1];
		return (T) esito[0];
	}

	/**
	 * Plays the screen's tweens forward by the given seconds, on the render thread.
	 */
	public static void avanza(final GameScreen schermo, final float secondi) throws Exception {
		sulThread(() -> {
			for (float t = 0; t < secondi; t += 0.05f) schermo.manager.update(0.05f);
			return null;
		});
	}

	/**
	 * Taps the middle of the actor through the input processor the screen installed.
	 */
	public static void clicca(final Actor attore) throws Exception {
		sulThread(() -> {
			Vector2 p = attore.localToStageCoordinates(new Vector2(attore.getWidth() / 2, attore.getHeight() / 2));
			attore.getStage().stageToScreenCoordinates(p);
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) p.x, (int) p.y, 0, 0);
			input.touchUp((int) p.x, (int) p.y, 0, 0);
			return null;
		});
	}

	/**
	 * The asset names of the textures the group's images show, depth first.
	 */
	public static List<String> immagini(Actor attore) {
		List<String> nomi = new ArrayList<String>();
		if (attore instanceof Image && ((Image) attore).getDrawable() instanceof TextureRegionDrawable) {
			Texture t = ((TextureRegionDrawable) ((Image) attore).getDrawable()).getRegion().getTexture();
			nomi.add(MainApp.istanza.assets.getAssetFileName(t));
		}
		if (attore instanceof Group) {
			for (Actor figlio : ((Group) attore).getChildren()) nomi.addAll(immagini(figlio));
		}
		return nomi;
	}

	/**
	 * A proxy of tipo that records each call as "name[arguments]" in chiamate and answers with
	 * what risposte returns, or, where that is null, with reale (a default value when reale is null).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T spia(Class<T> tipo, final T reale, final List<String> chiamate, final InvocationHandler risposte) {
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[] { tipo }, (proxy, metodo, argomenti) -> {
			chiamate.add(metodo.getName() + Arrays.toString(argomenti == null ? new Object[0] : argomenti));
			Object risposta = risposte == null ? null : risposte.invoke(proxy, metodo, argomenti);
			if (risposta != null) return risposta;
			if (reale != null) return metodo.invoke(reale, argomenti);
			Class<?> r = metodo.getReturnType();
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}
}
