// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.MobileAds: there is no ad service
// here, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Unlike the SDK, initializes nothing.
     */
    public static void initialize(Context context) {
        // Nothing to connect to: every later ad load fails on its own.
    }
}
