/*
 * Defines a banner adapter whose load and invalidate hooks are both empty, so it never requests an
 * ad.
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public class ApplovinEventBanner extends CustomEventBanner {
    @Override
    void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> objectMap, Map<String, String> stringMap) {

    }

    @Override
    void onInvalidate() {

    }
}
