/*
 * Runs TapfortapEventBanner.loadBanner with chosen server extras and checks what its listener
 * reports, recording each callback in one list that each test reads.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class TapfortapEventBannerTest {

	/**
	 * Holds views and error codes in arrival order, so tests can check both what came back and how
	 * often.
	 */
	private final List<Object> risposte = new ArrayList<Object>();

	private void carica(Map<String, String> serverExtras) {
		new TapfortapEventBanner().loadBanner(RuntimeEnvironment.getApplication(),
				new CustomEventBanner.CustomEventBannerListener() {
					@Override
					public void onBannerLoaded(View bannerView) {
						risposte.add(bannerView);
					}

					@Override
					public void onBannerFailed(MoPubErrorCode errorCode) {
						risposte.add(errorCode);
					}
				}, new HashMap<String, Object>(), serverExtras);
	}

	@Test
	public void withAnIdTheBannerLoadsAtScreenWidthBy320To50() {
		carica(Collections.singletonMap("id", "cento"));
		View banner = (View) risposte.get(0);
		assertEquals(400, banner.getLayoutParams().width);
		// The qualifiers give a 400-pixel-wide mdpi screen, and 400 × 50 / 320 is 62.5, so 62 is
		// expected.
		assertEquals(62, banner.getLayoutParams().height);
	}

	@Test
	public void withoutAnIdTheFailureIsNoFill() {
		carica(new HashMap<String, String>());
		// Comparing the whole list also checks that no view arrived with the failure.
		assertEquals(Collections.singletonList(MoPubErrorCode.NETWORK_NO_FILL), risposte);
	}
}
