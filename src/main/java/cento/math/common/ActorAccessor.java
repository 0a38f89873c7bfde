/*
 * Lets the tween engine read and write an Actor's properties as float arrays. getValues fills in
 * the start values for a tween type and returns how many there are, and setValues writes the
 * interpolated ones back. Types 1 and 2 read and write the same x,y pair.
 */
package cento.math.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types of the screens: 1 and 2 position x,y, 3 scale x,y, 4 rotation, 5 alpha and 6 colour
 * r,g,b on a 0-255 scale.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

	public static final int POSIZIONE = 1;
	public static final int POSIZIONE_GRUPPO = 2;
	public static final int SCALA = 3;
	public static final int ROTAZIONE = 4;
	public static final int OPACITA = 5;
	public static final int COLORE = 6;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		Color c = target.getColor();
		switch (tweenType) {
		case POSIZIONE:
		case POSIZIONE_GRUPPO:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case SCALA:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case ROTAZIONE:
			returnValues[0] = target.getRotation();
			return 1;
		case OPACITA:
			returnValues[0] = c.a;
			return 1;
		// Colour channels are scaled up by 255 here and divided back in setValues, so a red of 0.5
		// tweens from 127.5. Alpha is left out and carried over unchanged when the colour is
		// written.
		case COLORE:
			returnValues[0] = c.r * 255;
			returnValues[1] = c.g * 255;
			returnValues[2] = c.b * 255;
			return 3;
		// An unknown type reports -1 values, and setValues leaves the actor untouched for it.
		default:
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		Color c = target.getColor();
		switch (tweenType) {
		case POSIZIONE:
		case POSIZIONE_GRUPPO:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case SCALA:
			target.setScale(newValues[0], newValues[1]);
			break;
		case ROTAZIONE:
			target.setRotation(newValues[0]);
			break;
		// Goes through Common.setOpacity, which keeps the current r, g and b and changes only
		// alpha.
		case OPACITA:
			Common.setOpacity(target, newValues[0]);
			break;
		case COLORE:
			target.setColor(newValues[0] / 255, newValues[1] / 255, newValues[2] / 255, c.a);
			break;
		}
	}
}
