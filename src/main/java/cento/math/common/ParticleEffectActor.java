/*
 * Puts a particle effect on a scene2d stage. setEffect starts it, act advances it by the frame
 * time and draw renders it with the stage's batch, so setEffect must come before the first act or
 * draw.
 */
package cento.math.common;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws and updates a ParticleEffect on the stage.
 */
public class ParticleEffectActor extends Actor {

	private ParticleEffect effect;

	public void setEffect(ParticleEffect effect) {
		this.effect = effect;
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
