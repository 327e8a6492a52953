/*
 * Loads and shows AdMob ads for the screen that owns this object. loadInters fetches an
 * interstitial in the background into mInterstitialAd. showInterst consumes that ad and reports
 * the outcome through the IsAdsListener set earlier, and a dismissal starts the next load. The
 * usual order is initAds, then loadInters, then showInterst at some later point. showBanner works
 * on its own, placing a fixed-size banner and toggling its container's visibility.
 */
package com.galbetro.fakegps.isConfig

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.utils.AppLogger

/**
 * Interstitial and banner ads for one screen, with the ad unit ids saved in AdsPref.
 * An interstitial is shown at most once: after it is shown (or fails to show) it is dropped, and
 * after it is dismissed the next one is loaded.
 */
class isAdsConfig(context: Context) {

    /**
     * The ids are read from AdsPref each time a load starts, not when this object is made.
     */
    private val adsPref = AdsPref(context)
    /**
     * Non-null only between onAdLoaded and the moment the ad is shown or fails to show.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Read at callback time, so a listener set later still hears the callbacks of an ad already on
     * screen.
     */
    private var listener: IsAdsListener? = null

    fun setIsAdsListener(listener: IsAdsListener?) {
        this.listener = listener
    }

    fun initAds(activity: Activity) {
        MobileAds.initialize(activity)
    }

    fun loadInters(activity: Activity) {
        // Returns at once; until onAdLoaded runs, showInterst finds no ad. If loads overlap,
        // whichever callback comes last decides the field.
        InterstitialAd.load(
            activity,
            adsPref.adMobInterId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    AppLogger.e(TAG, "InterstitialAd: Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.e(TAG, "InterstitialAd: " + adError.message)
                    mInterstitialAd = null
                }
            })
    }

    /**
     * With a loaded interstitial the listener hears onShow when it is shown and onClose when it
     * is dismissed; without one (or when it fails to show) it hears onNotShow.
     */
    fun showInterst(activity: Activity) {
        // The local keeps the null check and the show on the same object even if a callback
        // changes the field in between.
        val ad = mInterstitialAd
        if (ad == null) {
            listener?.onNotShow()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AppLogger.e(TAG, "InterstitialAd: Ad showed fullscreen content.")
                // Cleared on show, so a second showInterst before the next load hears onNotShow.
                mInterstitialAd = null
                listener?.onShow()
            }

            override fun onAdDismissedFullScreenContent() {
                AppLogger.e(TAG, "InterstitialAd: Ad was dismissed.")
                listener?.onClose()
                // Starts the next load with the same activity; the new ad is usable only after its
                // own onAdLoaded.
                loadInters(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AppLogger.e(TAG, "InterstitialAd: Ad failed to show.")
                // No load starts on this path, so later shows hear onNotShow until loadInters is
                // called again.
                mInterstitialAd = null
                listener?.onNotShow()
            }
        }
        ad.show(activity)
    }

    /**
     * Puts a banner into the layout in place of anything it held. The layout is shown when the
     * banner loads and hidden when it fails.
     */
    fun showBanner(activity: Activity, layout: ViewGroup) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adsPref.adMobBannerId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                AppLogger.e(TAG, "Banner: Ad was loaded.")
                layout.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                AppLogger.e(TAG, "Banner: " + adError.message)
                layout.visibility = View.GONE
            }
        }
        // Drops any earlier banner, so repeated calls keep one AdView in the layout.
        layout.removeAllViews()
        layout.addView(adView)
        // Loading starts only after the listener is set and the view is in the layout, so neither
        // load callback is missed.
        adView.loadAd(AdRequest.Builder().build())
    }

    interface IsAdsListener {
        fun onShow()
        fun onClose()
        fun onNotShow()
    }

    companion object {
        private const val TAG = "isAdsConfig"
    }
}
