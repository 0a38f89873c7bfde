/*
 * Wraps the libGDX Preferences named "cento.math". The sound and vibration switches default to on,
 * and each setter flushes at once so the value survives a quit. Level progress is cached in one
 * static LivelliCompletati that is filled from a comma list on first read. Callers change its list
 * and then call setLivelliCompletati to write it back. The rest are small helpers for actors and
 * disposable resources.
 */
package cento.math.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

/**
 * Settings and saved progress, kept in the game's Preferences across runs, and small helpers for
 * actors and resources.
 */
public class Common {

	/**
	 * Null until the first getLivelliCompletati call. After that the same object is returned, so a
	 * change to its list made by one caller is seen by every other.
	 */
	private static LivelliCompletati livelliCompletati;

	private static Preferences preferenze() {
		return Gdx.app.getPreferences("cento.math");
	}

	public static boolean getSoundOn() {
		return preferenze().getBoolean("suoni", true);
	}

	public static void setSound(boolean on) {
		preferenze().putBoolean("suoni", on);
		preferenze().flush();
	}

	public static boolean getVibrazioneOn() {
		return preferenze().getBoolean("vibrazioni", true);
	}

	public static void setVibrazione(boolean on) {
		preferenze().putBoolean("vibrazioni", on);
		preferenze().flush();
	}

	/**
	 * Stars per completed level, read once from the saved "stelle" list, e.g. "3,1,2".
	 */
	public static LivelliCompletati getLivelliCompletati() {
		if (livelliCompletati == null) {
			livelliCompletati = new LivelliCompletati();
			// A missing or empty entry splits to a single empty string, which the length check
			// skips, so the list stays empty. Each piece must be a decimal integer for
			// Integer.valueOf.
			for (String stelle : preferenze().getString("stelle", "").split(",")) {
				if (stelle.length() > 0) livelliCompletati.getNumeroStelle().add(Integer.valueOf(stelle));
			}
		}
		return livelliCompletati;
	}

	/**
	 * Saves the progress held by getLivelliCompletati().
	 */
	public static void setLivelliCompletati() {
		// Rebuilds the comma list, so [3, 1, 2] is saved as "3,1,2" and an empty list as the empty
		// string.
		StringBuilder stelle = new StringBuilder();
		for (Integer numero : getLivelliCompletati().getNumeroStelle()) {
			if (stelle.length() > 0) stelle.append(',');
			stelle.append(numero);
		}
		preferenze().putString("stelle", stelle.toString());
		preferenze().flush();
	}

	/**
	 * Puts the pivot for scaling and rotation at the centre, so a 40x20 actor gets origin (20,
	 * 10).
	 */
	public static void centraOrigine(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void setOpacity(Actor actor, float alpha) {
		Color c = actor.getColor();
		actor.setColor(c.r, c.g, c.b, alpha);
	}

	/**
	 * Null is skipped, so a resource that was never created can be passed.
	 */
	public static void dispose(Disposable risorsa) {
		if (risorsa != null) risorsa.dispose();
	}
}
