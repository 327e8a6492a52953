/*
 * Checks the premium purchase flow and how the map reacts to remote config. A MockWebServer on
 * localhost answers every request with a JSON object whose remote_config field holds the served
 * string, and openMap points the fetch URL property either at it or at an address with no server.
 * No store is connected, so purchases are fed straight into MapsActivity.onPurchasesUpdated. The
 * results are read from the shown dialogs, the ad layout and the started intents.
 */
package com.galbetro.fakegps

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.PreferencesManager
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class PremiumAndRemoteConfigTest : AppTest() {
    private val server = MockWebServer()
    /**
     * Read by the dispatcher each time a request arrives, so every openMap call can serve a
     * different config.
     */
    private var served = ""

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            // Gson encodes served as a JSON string, so the config arrives as text inside the outer
            // object; "not json" is served the same way.
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody(Gson().toJson(mapOf("remote_config" to served)))
        }
        // Port 0 lets the system choose a free port; server.url then reports it.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stopServer() {
        System.clearProperty(URL)
        server.shutdown()
    }

    /**
     * With the defaults, ads are shown, the version code is 7 and the upgrade status is 1. For
     * example, config(versionCode = 8, status = 2) gives version_code 8 and upgrade_status 2, with
     * TITLE as the upgrade title.
     */
    private fun config(showAdmob: Boolean = true, versionCode: Int = 7, status: Int = 1) =
        """{"show_admob":$showAdmob,"version_code":$versionCode,"upgrade_status":$status,"upgrade_title":"$TITLE"}"""

    /** Opens the map with the server serving [remoteConfig] (none: no server) and waits for its fetches. */
    private fun openMap(remoteConfig: String?, intent: Intent? = null): MapsActivity {
        served = remoteConfig ?: ""
        System.setProperty(URL, if (remoteConfig == null) "http://127.0.0.1:1/" else server.url("/").toString())
        // Forgets the dialogs from earlier openMap calls, so upgradeDialog sees only this map's
        // dialogs.
        ShadowDialog.reset()
        AppPrefs(app).setFirstTimeLaunch(false)
        createSpooferService()
        val map = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        // Fetches run one after another: once this one is done, the map's have been answered.
        val last = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // idleUntil keeps the main looper running while the fetch completes; the extra idle then
        // runs whatever the map posted when it got the result.
        idleUntil { last.isComplete }
        ShadowLooper.idleMainLooper()
        return map
    }

    /**
     * True only when the ad layout holds exactly one child and that child is an AdView.
     */
    private fun MapsActivity.banner() = findViewById<ViewGroup>(R.id.adslay).let {
        it.childCount == 1 && it.getChildAt(0) is AdView
    }

    /**
     * Returns the last shown dialog titled TITLE, or null; a dialog without a title view yields
     * null text and is skipped.
     */
    private fun upgradeDialog() = ShadowDialog.getShownDialogs()
        .lastOrNull { it.findViewById<TextView>(R.id.title)?.text == TITLE }

    private fun text(dialog: android.app.Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /**
     * Delivers one purchase of product, built from its JSON and a signature, with the given
     * response code (OK by default), as the billing library would.
     */
    private fun MapsActivity.buy(product: String, code: Int = BillingResponseCode.OK) = onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(code).build(),
        listOf(Purchase("""{"packageName":"com.galbetro.fakegps","orderId":"GPA.1","productId":"$product","purchaseToken":"t"}""", "sig"))
    )

    @Test
    fun upgradeWithoutStoreFailsAndABoughtUpgradeRestartsAnAdFreeMap() {
        val map = openMap(null)
        // With no store connected, upgrade shows the error dialog and leaves the account free.
        map.findViewById<View>(R.id.upgraded).performClick()
        assertEquals(map.getString(R.string.something_wrong_try_later), text(ShadowDialog.getLatestDialog(), R.id.txt))
        assertFalse(PreferencesManager.isPremiumAccount)

        // A successful premium purchase marks the account premium and shows a dialog whose close
        // button restarts the map in a new, cleared task.
        map.buy("fakegps_premium_remove_ad")
        assertTrue(PreferencesManager.isPremiumAccount)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()
        val restart = shadowOf(map).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        assertTrue(map.isFinishing)

        // The map reopened from the restart intent hides the upgrade button and the ad layout,
        // with no AdView inside it.
        val premium = openMap(config(), restart)
        assertEquals(View.GONE, premium.findViewById<View>(R.id.upgraded).visibility)
        assertEquals(View.GONE, premium.findViewById<View>(R.id.adslay).visibility)
        assertFalse(premium.banner())
    }

    @Test
    fun onlyASuccessfulPurchaseOfThePremiumProductPays() {
        val map = openMap(null)
        // The wrong product with OK and the right product with USER_CANCELED both leave the
        // account free and show no dialog with a close button.
        map.buy("another_product")
        map.buy("fakegps_premium_remove_ad", BillingResponseCode.USER_CANCELED)
        assertFalse(PreferencesManager.isPremiumAccount)
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.close) != null })
    }

    @Test
    fun remoteConfigShowsTheBannerAndOffersANewerVersionFromTheStore() {
        // Version code 8 is above the app's 7, and status 1 gives an offer that can be put off
        // with "later". Confirming opens the store page and finishes the map.
        val map = openMap(config(versionCode = 8, status = 1))
        assertTrue(map.banner())
        val dialog = upgradeDialog()!!
        assertEquals(map.getString(R.string.later), text(dialog, R.id.txtClose))
        dialog.findViewById<View>(R.id.txtConfirm).performClick()
        shadowOf(map).nextStartedActivity.let {
            assertEquals("com.android.vending", it.`package`)
            assertEquals(AppConstants.GOOGLE_PLAY_LINK, it.dataString)
        }
        assertTrue(map.isFinishing)
    }

    @Test
    fun onlyANewerVersionCodeWithStatusOneOrTwoAsksForAnUpdate() {
        // Status 2 gives an update/close dialog that cannot be cancelled.
        val forced = openMap(config(versionCode = 8, status = 2))
        val dialog = upgradeDialog()!!
        assertEquals(forced.getString(R.string.update), text(dialog, R.id.txtConfirm))
        assertEquals(forced.getString(R.string.close), text(dialog, R.id.txtClose))
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.txtConfirm).performClick()
        assertEquals("com.android.vending", shadowOf(forced).nextStartedActivity.`package`)

        // No dialog when the version code equals the app's 7, or when the status is 0 or 3.
        openMap(config(versionCode = 7, status = 1))
        assertNull(upgradeDialog())
        openMap(config(versionCode = 8, status = 0))
        assertNull(upgradeDialog())
        openMap(config(versionCode = 8, status = 3))
        assertNull(upgradeDialog())
    }

    @Test
    fun bannerFollowsShowAdmobFromTheServedSavedOrBuiltInConfig() {
        // With no server, the built-in config shows the banner. Once a served show_admob false has
        // been saved, a later failed fetch and an unparsable body both keep that saved false. A
        // served true brings the banner back.
        assertTrue(openMap(null).banner())
        val hidden = openMap(config(showAdmob = false))
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.adslay).visibility)
        assertFalse(hidden.banner())
        assertFalse(PreferencesManager.remoteConfig.showAdmob)
        assertFalse(openMap(null).banner())
        assertFalse(openMap("not json").banner())
        assertTrue(openMap(config(showAdmob = true)).banner())
    }

    companion object {
        private const val URL = "firebase.remoteconfig.url"
        private const val TITLE = "Version 9"
    }
}
