/*
 * Stand-in for the TapForTap SDK's banner view: the ad network can't be had here. It serves a
 * blank ad: once a listener is set it answers onReceiveAd when TapForTap was started with a
 * non-empty id, and onFailToReceiveAd otherwise.
 */
package com.tapfortap;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public interface AdViewListener {
		void onReceiveAd();

		void onFailToReceiveAd(String reason);

		void onTapAd();
	}

	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		if (TapForTap.apiKey != null && TapForTap.apiKey.length() > 0) listener.onReceiveAd();
		else listener.onFailToReceiveAd("TapForTap was started without an id");
	}
}
