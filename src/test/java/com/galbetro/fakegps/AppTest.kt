/*
 * Gives every Robolectric test here a shared base that runs against the real MyApplication. The
 * before and after hooks bracket each test: the before hook points the remote config URL property
 * away from any server, and the after hook clears it and resets the singletons that would
 * otherwise carry one test's application into the next. A test that opens the map calls
 * createSpooferService before building MapsActivity, so the bind finds a service. After acting, it
 * calls deliverStartedServices or idleUntil so that queued starts and background work catch up.
 */
package com.galbetro.fakegps

import android.app.AppOpsManager
import android.content.ComponentName
import android.os.Process
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galbetro.fakegps.service.SpooferService
import com.galbetro.fakegps.utils.PreferencesManager
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the app's tests: each test starts through MyApplication (Koin, Room, preferences); the
 * process-wide state that outlives a test (Koin, PreferencesManager, LocalBroadcastManager) is reset
 * after it.
 */
abstract class AppTest {
    /** No test reaches the stand-in server that may run on this machine unless it points there itself. */
    @Before
    fun pointRemoteConfigAtNoServer() {
        System.setProperty("firebase.remoteconfig.url", "http://127.0.0.1:1/remote_config.json")
    }

    @After
    fun resetProcessState() {
        // Cleared first so that a server URL set by one test cannot reach the next test's fetches.
        System.clearProperty("firebase.remoteconfig.url")
        // Koin refuses a second start in the same process, so each test's new application could
        // not start its own context without this.
        stopKoin()
        // Sets PreferencesManager's pref field back to null through reflection, so the next test
        // does not reuse the previous application's preferences object.
        PreferencesManager::class.java.getDeclaredField("pref").apply { isAccessible = true }
            .set(PreferencesManager, null)
        // Its receivers (screens a test left open) would hear the next test's broadcasts.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }
            .set(null, null)
    }

    /**
     * Robolectric creates the application named in the manifest, so this cast holds only while
     * that class is MyApplication.
     */
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * Robolectric binds no service by itself: the map's bindService gets this created SpooferService,
     * and [deliverStartedServices] hands it the intents the app starts it with.
     */
    fun createSpooferService(): SpooferService {
        // The service is created but never started, so onStartCommand runs only through
        // deliverStartedServices.
        val service = Robolectric.buildService(SpooferService::class.java).create().get()
        // Registers the service's binder for this component, so a bindService for SpooferService
        // connects to this instance; it must be called before the activity that binds is set up.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SpooferService::class.java), service.onBind(null)
        )
        return service
    }

    /** Developer options on or off: Android answers the app's Secure read from Global, Robolectric does not. */
    fun setDev(on: Boolean) = listOf(Settings.Global::putInt, Settings.Secure::putInt)
        .forEach { it(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (on) 1 else 0) }

    /** Whether this app is the mock location app. */
    fun setMock(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )

    /**
     * Drains the starts the shadow application recorded, in order, passing each to the service
     * with flags 0 and start id 1, and returns once the queue is empty.
     */
    fun deliverStartedServices(service: SpooferService) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            service.onStartCommand(intent, 0, 1)
        }
    }

    /** Runs the main looper and waits for work on Rx's io threads until [done] holds. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        // Each pass drains the main looper and then tests done. With the defaults this makes about
        // 500 passes of 10 ms before check throws IllegalStateException; the sleep gives io
        // threads time to finish.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
