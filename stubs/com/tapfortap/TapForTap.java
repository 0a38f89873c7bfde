/*
 * Stand-in for the TapForTap SDK's start: the ad network can't be had here. It keeps the id the
 * app was started with, which the stand-in AdView checks.
 */
package com.tapfortap;

import android.content.Context;

public class TapForTap {

	static String apiKey;

	public static void initialize(Context context, String apiKey) {
		TapForTap.apiKey = apiKey;
	}
}
