package cento.math.common;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * A shared rate limit: held arrow keys move the pointer at most once per interval.
 */
public class CoolDown {

	private static final long INTERVALLO = 250;
	private static CoolDown sharedInstance;
	private long ultimo;

	public static CoolDown getSharedInstance() {
		if (sharedInstance == null) sharedInstance = new CoolDown();
		return sharedInstance;
	}

	/**
	 * True, and the interval restarts, when the last valid call is at least INTERVALLO ms old.
	 */
	public boolean checkValidity() {
		long ora = TimeUtils.millis();
		if (ora - ultimo < INTERVALLO) return false;
		ultimo = ora;
		return true;
	}
}
