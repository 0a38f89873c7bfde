package cento.math;

import aurelienribon.tweenengine.Tween;

import cento.math.common.ActorAccessor;
import cento.math.screens.LoadingScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The game: loads every asset behind LoadingScreen, which then hands over to the menu.
 */
public class MainApp extends Game {

	/**
	 * Shows the platform's wall of comments; the desktop start leaves the handler null.
	 */
	public interface CommentiDialogHandler {
		void showWall();
	}

	public static MainApp istanza;
	public static CommentiDialogHandler commentiDialogHandler;

	public AssetManager assets;

	/**
	 * Names a screen or level the player opened, in the application's log.
	 */
	public static void track(String nome) {
		Gdx.app.log("track", nome);
	}

	@Override
	public void create() {
		istanza = this;
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// the menu's eyes follow paths of four waypoints
		Tween.setWaypointsLimit(4);
		setScreen(new LoadingScreen(this));
	}
}
