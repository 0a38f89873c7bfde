/*
 * Wraps a GestureDetector whose only handler is a fling callback. That callback calls exactly one
 * of the listener's four methods.
 */
package cento.math.common;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a fling into one of four directions, by its stronger axis.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

	public interface DirectionListener {
		void onLeft();

		void onRight();

		void onUp();

		void onDown();
	}

	public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
		super(new GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				// The larger absolute speed wins. On a tie such as (300, -300) the vertical branch
				// runs and reports up.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0) directionListener.onRight();
					else directionListener.onLeft();
				} else if (velocityY > 0) {
					// screen y grows downwards
					directionListener.onDown();
				} else {
					directionListener.onUp();
				}
				// Returns the adapter's default answer, so the fling is not reported as handled.
				return super.fling(velocityX, velocityY, button);
			}
		});
	}
}
