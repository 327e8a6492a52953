/*
 * Robolectric tests of the launch paths. They cover the splash screen online with a working and a
 * failing ads server, the splash offline with its Bad Connection dialog, and the first-launch
 * detour through onboarding. The online tests point RestAdapter at a server through the
 * fakegps.server.url property and always clear it in finally, so later tests fall back to the
 * default. Time is advanced by idling the main looper by hand, which is how the four-second splash
 * delay is measured.
 */
package com.galbetro.fakegps

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.isConfig.onboarding.view.activity.OnBoardingActivity
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.presentation.maps.MapsActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    /** The launcher's intent for this app, as the manifest's MAIN/LAUNCHER entry resolves it. */
    private fun startSplash(): SplashScreen {
        // Asserting the resolved class first makes a manifest change fail here, before any splash
        // logic runs.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreen::class.java.name, intent.component!!.className)
        // setup() drives the activity through create, start and resume, so the splash's start work
        // has run when this returns.
        return Robolectric.buildActivity(SplashScreen::class.java, intent).setup().get()
    }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * consumes one start and gives null when none is left.
     */
    private fun started(from: android.app.Activity): String? =
        shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun onlineStartSavesAdsSettingsAndOpensMapAfterFourSeconds() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(
            """{"select_ads":"admob","reward_admob":"r-1","inter_admob":"i-1","banner_admob":"b-1"}"""))
        // Port 0 lets the system pick a free port, and the property is set from the real URL
        // before the splash starts.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("fakegps.server.url", server.url("/").toString())
        try {
            val splash = startSplash()
            // Waits up to five seconds for the request, proving the splash asked for ads.json.
            assertEquals("/ads.json", server.takeRequest(5, SECONDS)!!.path)
            val ads = AdsPref(app)
            idleUntil { ads.adMobBannerId == "b-1" }
            assertEquals("r-1", ads.adMobRewardId)
            assertEquals("i-1", ads.adMobInterId)

            // 3900 ms of idling starts nothing, and the further 100 ms opens the map, pinning the
            // delay at 4000 ms.
            ShadowLooper.idleMainLooper(3900, MILLISECONDS)
            assertNull(started(splash))
            ShadowLooper.idleMainLooper(100, MILLISECONDS)
            assertEquals(MapsActivity::class.java.name, started(splash))
            assertTrue(splash.isFinishing)
        } finally {
            System.clearProperty("fakegps.server.url")
            server.shutdown()
        }
    }

    @Test
    fun onlineStartWhoseAdsRequestFailsStillOpensMapAfterFourSeconds() {
        // Points at a port where the ads request fails, as the test's name expects.
        System.setProperty("fakegps.server.url", "http://127.0.0.1:1/")
        try {
            val splash = startSplash()
            var next: String? = null
            // The failure arrives at no fixed moment, so each round idles 4000 ms and checks for a
            // start until one appears.
            idleUntil { ShadowLooper.idleMainLooper(4000, MILLISECONDS); next = started(splash); next != null }
            assertEquals(MapsActivity::class.java.name, next)
        } finally {
            System.clearProperty("fakegps.server.url")
        }
    }

    @Test
    fun offlineStartShowsBadConnectionDialogWhoseButtonsOpenMap() {
        // A null active network sends the splash down its offline path; each button is tried on a
        // new splash.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            val splash = startSplash()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals("Bad Connection",
                dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog.getButton(button).performClick()
            // Runs the work the click posted, so the start of the map is recorded before the
            // check.
            ShadowLooper.idleMainLooper()
            assertEquals(MapsActivity::class.java.name, started(splash))
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun firstLaunchGoesThroughOnboardingOnceThenStraightToMap() {
        // Android does not go on to start an activity that finished in onCreate.
        val first = Robolectric.buildActivity(MapsActivity::class.java).create().get()
        // Declared as Intent rather than Intent?, so a missing start fails here with a
        // NullPointerException.
        val toOnboarding: Intent = shadowOf(first).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        assertTrue(first.isFinishing)

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        onboarding.findViewById<Button>(R.id.btn_get_started).performClick()
        // The click alone has written the flag by this point.
        assertFalse(AppPrefs(app).isFirstTimeLaunch())
        assertEquals(MapsActivity::class.java.name, started(onboarding))
        assertTrue(onboarding.isFinishing)

        createSpooferService()
        val later = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        assertFalse(later.isFinishing)
        // Drains every recorded start until null; none of them may be the onboarding screen.
        assertTrue(generateSequence { started(later) }.none { it == OnBoardingActivity::class.java.name })
    }
}
