// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.AdLoadCallback: the result of loading
// a full-screen ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
