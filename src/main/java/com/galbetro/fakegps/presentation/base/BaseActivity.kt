/*
 * Base for screens that show ads and sell the one in-app product that removes them. onCreate
 * creates the ad preferences and config, and loads interstitial and rewarded ads only for
 * non-premium users. It then opens a billing connection with this activity as both the purchase
 * listener and the connection listener. Once setup reports OK, queryPurchases fetches the product
 * details and caches the match in sku, which doUpgrade needs before it can launch the purchase
 * flow. onPurchasesUpdated marks the account premium and either restarts at the map screen or, for
 * an item already owned, finishes with RESULT_OK.
 */
package com.galbetro.fakegps.presentation.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.galbetro.fakegps.R
import com.galbetro.fakegps.isConfig.isAdsConfig
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.models.PurchaseItem
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.DialogUtils
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.isNetworkAvailable
import com.galbetro.fakegps.utils.isNotNull
import com.galbetro.fakegps.utils.tag
import com.galbetro.fakegps.utils.toast

abstract class BaseActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Runtime simple class name of the concrete subclass, set first in onCreate so logs name the
     * screen that wrote them.
     */
    lateinit var tags: String
    /**
     * Set to null when a load fails and once an ad has shown, so a non-null value is a loaded ad
     * not yet displayed.
     */
    private var mRewardedAd: RewardedAd? = null
    open var adsPref: AdsPref? = null
    open var adsConfig: isAdsConfig? = null

    private lateinit var billingClient: BillingClient

    // Item Premium SKU Product ID
    private var itemSKUKey: String? = null
    /**
     * Stays null until the details query returns an entry whose sku equals itemSKUKey; doUpgrade
     * reads it to choose between launching billing and showing an error popup.
     */
    private var sku: SkuDetails? = null

    // Loading
    private var dialogLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tags = this::class.java.simpleName
        adsPref = AdsPref(this)
        adsConfig = isAdsConfig(this)
        AppLogger.e(tags, "onCreate: $tags")
        // The premium flag is read only here at creation, so an activity that is already open
        // keeps its loaded ads after a purchase sets the flag.
        if (!PreferencesManager.isPremiumAccount) {
            loadInterstitialAd()
            loadRewardedVideoAd()
        }

        itemSKUKey = "fakegps_premium_remove_ad"
        // Purchase results come back to onPurchasesUpdated and connection events to
        // onBillingSetupFinished and onBillingServiceDisconnected, because this activity is both
        // listeners.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this).build()
        billingClient.startConnection(this)
    }

    private fun loadRewardedVideoAd() {
        // Returns without loading if adsPref has not been created yet.
        val adsPref = adsPref ?: return
        RewardedAd.load(
            this,
            adsPref.adMobRewardId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.e(TAG, "RewardedAd: " + adError.message)
                    mRewardedAd = null
                }

                // The ad is stored and its callbacks are attached at once, so showing it later
                // triggers the reload in onAdShowedFullScreenContent.
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    AppLogger.e(TAG, "RewardedAd: Ad was loaded.")
                    mRewardedAd = rewardedAd
                    setRewardedAdCallback()
                }
            })
    }

    private fun setRewardedAdCallback() {
        if (mRewardedAd == null) return
        // Every callback only logs except the showed case, which chains the next load.
        mRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                AppLogger.e(TAG, "RewardedAd: onAdClicked.")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AppLogger.e(TAG, "RewardedAd: onAdImpression.")
            }

            override fun onAdDismissedFullScreenContent() {
                AppLogger.e(TAG, "RewardedAd: Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AppLogger.e(TAG, "RewardedAd: Ad failed to show.")
            }

            // A rewarded ad can be shown once, so the reference is dropped and a fresh ad is
            // loaded as soon as this one appears.
            override fun onAdShowedFullScreenContent() {
                AppLogger.e(TAG, "RewardedAd: Ad showed fullscreen content.")
                mRewardedAd = null
                loadRewardedVideoAd()
            }
        }
    }

    /**
     * Loading and showing interstitials are handed to isAdsConfig; both do nothing while adsConfig
     * is null.
     */
    private fun loadInterstitialAd() {
        adsConfig?.loadInters(this)
    }

    fun showAdMob() {
        adsConfig?.showInterst(this)
    }

    override fun onDestroy() {
        // Closes the billing connection that onCreate opened.
        billingClient.endConnection()
        super.onDestroy()
    }

    // <editor-fold defaultstate="collapsed" desc="Purchase">
    //PurchaseUpdateListener
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        // Any purchase result first hides the loading dialog that doUpgrade showed before it
        // launched the flow.
        showLoading(false)
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    for (purchase in it) {
                        AppLogger.e(tag(), "purchase originalJson: " + purchase.originalJson)
                        // Parses each purchase's raw JSON so its productId can be compared with
                        // the single product sold here; purchases of any other product are
                        // skipped.
                        val itemPurchases = Gson().fromJson(purchase.originalJson, PurchaseItem::class.java)
                        if (itemSKUKey == itemPurchases.productId) {
                            setPremiumAccount()
                            // The dialog cannot be cancelled, so leaving it goes through
                            // onDismiss, which restarts the app into MapsActivity.
                            DialogUtils.showCongratulationDialog(this,object :DialogUtils.CongratulationListener{
                                override fun onDismiss() {
                                    restartApp()
                                }

                            }).apply {
                                setCancelable(false)
                                show()
                            }
                        }
                    }
                }
            }
            // An owned item marks the account premium without a dialog, returns RESULT_OK to the
            // caller and ends this screen.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED->{
                setPremiumAccount()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    //BillingClientStateListener
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        AppLogger.e(tag(), "onBillingSetupFinished")
        val responseCode = billingResult.responseCode
        // Details are fetched only after a successful connection; on any other code sku stays null
        // and doUpgrade shows the error popup.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        AppLogger.e(tag(), "onBillingServiceDisconnected")
    }

    /**
     * Showing builds a new transparent dialog that cannot be cancelled; hiding dismisses only the
     * last dialog built, and only while it is showing. If show() throws, dialogLoading is set to
     * null, so a later hide does nothing.
     */
    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            dialogLoading = Dialog(this)
            dialogLoading!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogLoading?.setContentView(R.layout.dialog_loading)
            dialogLoading?.setCancelable(false)
            dialogLoading?.setCanceledOnTouchOutside(false)
            dialogLoading?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            try {
                dialogLoading?.show()
            } catch (e: Exception) {
                e.printStackTrace()
                dialogLoading = null
            }
        } else {
            if (dialogLoading.isNotNull()) {
                if (dialogLoading?.isShowing == true) {
                    try {
                        dialogLoading?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setPremiumAccount() {
        // All three flags are set together on both a fresh purchase and an already owned item.
        PreferencesManager.isPremiumAccount = true
        PreferencesManager.isForceClosePremium = true
        PreferencesManager.isForceOpenPremium = true
    }

    private fun restartApp() {
        val i = Intent(this,MapsActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so MapsActivity starts with
        // no old screens behind it, and finish ends this one as well.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        finish()
    }

    private fun queryPurchases() {
        val params = SkuDetailsParams.newBuilder()
        // The list holds only itemSKUKey, which onCreate sets before it starts the connection, so
        // the key is in place when setup finishes.
        val skuList = listOf(itemSKUKey)
        params
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
        // Without a network, no query is made and only a toast is shown, so sku stays unset.
        if (isNetworkAvailable()) {
            billingClient.querySkuDetailsAsync(
                params.build()
            ) { _: BillingResult?, skuDetailsList: List<SkuDetails>? ->
                skuDetailsList?.let {
                    for (skuDetails in it) {
                        AppLogger.e(
                            tag(),
                            "skuDetails: " + skuDetails.originalJson
                        )
                        // The query result code is not checked; a null list leaves sku unchanged,
                        // and only an entry matching itemSKUKey is cached.
                        if (itemSKUKey == skuDetails.sku) {
                            sku = skuDetails
                        }
                    }
                }
            }
        } else {
            toast(R.string.error_no_internet)
        }
    }

    /**
     * Starts the purchase only after queryPurchases has cached sku; the loading dialog stays up
     * until onPurchasesUpdated hides it.
     */
    fun doUpgrade() {
        AppLogger.e(tag(), "doUpgrade: $sku")
        if (sku.isNotNull()) {
            showLoading(true)
            AppLogger.e(tag(), "launchBillingFlow")
            billingClient.launchBillingFlow(
                this@BaseActivity,
                BillingFlowParams.newBuilder().setSkuDetails(sku!!).build()
            )
        } else
            DialogUtils.infoPopup(
                this,
                getString(R.string.something_wrong_try_later),
                getString(R.string.close),
                false
            )
    }
    // </editor-fold>

    companion object{
        private const val TAG = "BaseActivity"
        const val INTERSTITIAL_AD = 1
        const val REWARDED_AD = 2
    }
}
