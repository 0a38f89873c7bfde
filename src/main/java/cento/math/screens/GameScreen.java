package cento.math.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of the menu, the level picker and the board: a stage and the tweens that animate it.
 */
public abstract class GameScreen implements Screen {

	public TweenManager manager;
	protected Stage stage;

	public void init() {
		manager = new TweenManager();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
