/*
 * Tests three rules directly, without opening the map: the coordinate parser, the remaining-time
 * format, and how the service's actions change its state. The service test drives one service
 * through start, pause, resume and stop, advancing Robolectric's clock between them. Its receiver
 * stands in for the map, recording each action broadcast on the app's local channel.
 */
package com.galbetro.fakegps.maps

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galbetro.fakegps.AppTest
import com.galbetro.fakegps.service.SpooferService
import com.galbetro.fakegps.utils.AppUtils.formatTimeRemaining
import com.galbetro.fakegps.utils.isValidLatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The rules the map and the run rest on: coordinate input, time left, the service's states. */
@RunWith(RobolectricTestRunner::class)
class RunRulesTest : AppTest() {

    @Test
    fun isValidLatLng_takesPairsInRangeWithSignsAndRefusesTheRest() {
        // Accepted: a comma with optional spaces, signs, and bounds included at ±90 and ±180.
        for (ok in listOf("48.85, 2.35", "-33.86,151.21", "90,-180", " -90 , 180 "))
            assertTrue(ok, ok.isValidLatLng())
        // Rejected: out of range by as little as 0.1, a missing or extra part, two dots, an inner
        // minus, and hemisphere letters.
        for (bad in listOf("91,0", "0,180.5", "-90.1,0", "", "48.85", "1,2,", ",2", "1.2.3,4", "1-2,3", "48.85N, 2.35E"))
            assertFalse(bad, bad.isValidLatLng())
    }

    @Test
    fun formatTimeRemaining_showsHoursOnlyWhenThereAreAndDropsWholeDays() {
        // Under an hour the format is mm:ss. 3,725,000 ms is 1 h 2 min 5 s, so hours appear.
        // 90,000,000 ms is 25 h and shows 01:00:00, with the whole day dropped.
        assertEquals("00:59", formatTimeRemaining(59_000))
        assertEquals("30:00", formatTimeRemaining(1_800_000))
        assertEquals("01:02:05", formatTimeRemaining(3_725_000))
        assertEquals("23:59:59", formatTimeRemaining(86_399_999))
        assertEquals("01:00:00", formatTimeRemaining(90_000_000))
    }

    @Test
    fun service_startPauseResumeStop_setIsMockingKeepTheTimeLeftAndTellTheMap() {
        val heard = mutableListOf<String?>()
        val map = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard += intent.getStringExtra("action") }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(map, IntentFilter("com.galbetro.fakegps.Spoofer"))
        val service = createSpooferService()
        // Always sends coordinates 1.5, 2.5 with startId 1, then runs the posted work.
        fun send(action: String) {
            service.onStartCommand(Intent(app, SpooferService::class.java).setAction(action)
                .putExtra("lat", 1.5).putExtra("lng", 2.5), 0, 1)
            ShadowLooper.idleMainLooper()
        }
        fun title() = shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

        send("start")
        assertTrue(service.isMocking)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        send("pause")
        // While paused the title is frozen: it is the same 60 s later.
        val paused = title()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertFalse(service.isMocking)
        assertEquals(paused, title())
        send("resume")
        assertTrue(service.isMocking)
        // Resumed with the 29 minutes left, not a new 30: 10 s before that end it still runs.
        ShadowLooper.idleMainLooper(29 * 60 - 10, TimeUnit.SECONDS)
        assertTrue(title(), service.isMocking && title().startsWith("Fake location: 00:"))
        // The latitude holds during the run and stop resets it to 0.0.
        assertEquals(1.5, service.latitude, 0.0)
        send("stop")
        assertFalse(service.isMocking)
        assertEquals(0.0, service.latitude, 0.0)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // One broadcast per action, in the order sent.
        assertEquals(listOf("start", "pause", "resume", "stop"), heard)
        LocalBroadcastManager.getInstance(app).unregisterReceiver(map)
    }
}
