/*
 * Adapts the TapForTap SDK to MoPub's custom banner interface. loadBanner initializes the SDK with
 * the server-supplied "id", builds a full-width AdView, and relays the view's load and failure
 * callbacks to the stored MoPub listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.tapfortap.TapForTap;

import java.util.Map;

public class TapfortapEventBanner extends CustomEventBanner {

    private com.tapfortap.AdView adView;
    /**
     * Kept so the anonymous AdView listener can report results after loadBanner returns.
     */
    CustomEventBannerListener customEventBannerListener;

    @Override
    void loadBanner(final Context context, final CustomEventBannerListener customEventBannerListener, Map<String, Object> objectMap, Map<String, String> stringMap) {

        this.customEventBannerListener = customEventBannerListener;
        // Read from the string extras under the key "id". It is passed straight to
        // TapForTap.initialize.
        String id = stringMap.get("id");
        TapForTap.initialize(context, id);
        this.adView = new com.tapfortap.AdView(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();


        int width = metrics.widthPixels;
        // keep the 320x50 banner aspect ratio at full screen width
        int height = (int) (50.0 * (width / 320.0));
        LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(width, height);
        adView.setLayoutParams(myLayoutParams);

        this.adView.setListener(new com.tapfortap.AdView.AdViewListener() {

            @Override
            public void onReceiveAd() { // load esistente
                // Passes the ready AdView to MoPub as the banner to display.
                TapfortapEventBanner.this.customEventBannerListener.onBannerLoaded(adView);
            }

            @Override
            public void onFailToReceiveAd(String result) { // load non esistente
                // Every failure is reported as NETWORK_NO_FILL, whatever result string the SDK
                // gives.
                TapfortapEventBanner.this.customEventBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }

            @Override
            public void onTapAd() {
            }
        });



    }

    @Override
    void onInvalidate() {

    }
}
