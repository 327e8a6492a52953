// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.LoadAdError: why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Every load here fails: an invalid request without an ad unit id, else no fill (no ad service). */
    public static LoadAdError forLoad(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: the ad unit id is missing.", "com.google.android.gms.ads");
        }
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No fill: no ad service is available here.", "com.google.android.gms.ads");
    }
}
