/*
 * Tests the map screen and spoofing runs. openMap fills the service and screen fields that the
 * other helpers share. It creates the service itself and builds MapsActivity with setup.
 * Robolectric only records the intents the app starts, so serviceGets and notificationAction hand
 * them to that service by hand. The two shadows make every geocoder answer the known place, and
 * they make pushed test-provider fixes readable through getLastKnownLocation, which the run tests
 * rely on. Time advances only through later and idleUntil, on Robolectric's clock, so timer checks
 * are exact to the looper step.
 */
package com.galbetro.fakegps.maps

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Dialog
import android.app.Notification
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.galbetro.fakegps.AppTest
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.repositories.DatabaseRepository
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.presentation.maps.MapsActivity
import com.galbetro.fakegps.service.SpooferService
import com.galbetro.fakegps.utils.PreferencesManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The map screen and a spoofing run, from MapsActivity started through MyApplication. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MapRunTest.PlaceGeocoder::class, MapRunTest.TestProviders::class])
class MapRunTest : AppTest() {

    /** Robolectric's geocoder answers per instance; the app makes a new one per lookup. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Ignores lng and max and always gives one address. A lat of exactly 48.85 gives PLACE,
         * any other lat appends it, so lat 1.5 gives "Rue de Rivoli, Paris 1.5"; this is how a
         * second lookup is told apart.
         */
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            listOf(Address(Locale.US).apply { setAddressLine(0, if (lat == 48.85) PLACE else "$PLACE $lat") })
    }

    /**
     * Android's location service keeps a test provider's pushed fix as its last known location;
     * Robolectric's LocationManager does nothing with test providers.
     */
    @Implements(LocationManager::class)
    class TestProviders : ShadowLocationManager() {
        /**
         * Names of the providers added, per shadowed LocationManager.
         */
        private val added = HashSet<String>()
        @Implementation fun addTestProvider(name: String, properties: android.location.provider.ProviderProperties) { added += name }
        @Implementation fun removeTestProvider(name: String) { added -= name }
        /**
         * A fix for a name that was never added, or was removed, throws. Otherwise it becomes the
         * last known location for that name, which runFeedsGps reads back.
         */
        @Implementation fun setTestProviderLocation(name: String, fix: Location) =
            if (name in added) setLastKnownLocation(name, fix) else throw IllegalArgumentException("no test provider")
    }

    companion object { const val PLACE = "Rue de Rivoli, Paris" }

    /**
     * Both fields are set only by openMap, which is why tearDown checks screen before using it.
     */
    private lateinit var service: SpooferService
    private lateinit var screen: ActivityController<MapsActivity>

    /** The map's receiver stays registered with the process-wide LocalBroadcastManager until onDestroy. */
    @After fun tearDown() {
        // Goes through the lifecycle in order, so onDestroy runs and unregisters the receiver.
        if (::screen.isInitialized) screen.pause().stop().destroy()
    }

    /**
     * mock=false opens the map with both the dev and the mock flags off. The service exists before
     * setup, so the map can reach it while it starts. The idle then runs the work the activity
     * posted.
     */
    private fun openMap(mock: Boolean = true): MapsActivity {
        AppPrefs(app).setFirstTimeLaunch(false)
        setDev(mock); setMock(mock)
        service = createSpooferService()
        screen = Robolectric.buildActivity(MapsActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return screen.get()
    }

    /**
     * Zoom is fixed at 15; moving the camera is how these tests place the pin.
     */
    private fun MapsActivity.moveTo(lat: Double, lng: Double) =
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15f))

    private fun MapsActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits for the next service action the app starts (after its address lookup; bindService's
     * intents have none), hands it to the service and returns "action lat, lng".
     */
    private fun serviceGets(): String {
        var next: Intent? = null
        idleUntil { next = shadowOf(app).nextStartedService?.takeIf { it.action != null } ?: next; next != null }
        // Flags 0 and startId 1 are always used. Missing extras read as 0.0, so a stop intent
        // reports "stop 0.0, 0.0".
        service.onStartCommand(next, 0, 1)
        ShadowLooper.idleMainLooper()
        return next!!.run { "$action ${getDoubleExtra("lat", 0.0)}, ${getDoubleExtra("lng", 0.0)}" }
    }

    /**
     * Reports which drawable resource the floating button was given: ic_stop while a run is on,
     * ic_play otherwise.
     */
    private fun MapsActivity.fabIcon() = shadowOf(findViewById<ImageView>(R.id.floating).drawable).createdFromResId

    private fun MapsActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Starts a run at the pin from the floating button. */
    private fun MapsActivity.startRun(lat: Double, lng: Double) {
        moveTo(lat, lng)
        tap(R.id.floating)
        // The action must carry the pin's exact coordinates, for example "start 1.0, 2.0".
        assertEquals("start $lat, $lng", serviceGets())
    }

    /**
     * The title and text of the latest foreground notification, for example "Fake location: 29:58
     * left | 48.85, 2.35".
     */
    private fun notice() = shadowOf(service).lastForegroundNotification.extras.let {
        "${it.getCharSequence(Notification.EXTRA_TITLE)} | ${it.getCharSequence(Notification.EXTRA_TEXT)}"
    }

    /** Fires a notification action's own PendingIntent and hands the service what the receiver started. */
    private fun notificationAction(index: Int): String {
        // Index 0 is STOP and index 1 toggles PAUSE and RESUME, as the tests show.
        val action = shadowOf(service).lastForegroundNotification.actions[index]
        action.actionIntent.send()
        // The first idle lets the sent broadcast reach its receiver; the one after delivery runs
        // the service's posted work and the map's update.
        ShadowLooper.idleMainLooper()
        deliverStartedServices(service)
        ShadowLooper.idleMainLooper()
        return action.title.toString()
    }

    /**
     * Returns an editor; nothing is stored until a caller commits it.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(app).edit()

    /** Room refuses the main thread. */
    private fun <T> db(read: DatabaseRepository.() -> T): T = Executors.newSingleThreadExecutor().run {
        // Each call gets a fresh executor, which is shut down even when the read throws; get()
        // rethrows that failure wrapped in an ExecutionException.
        try { submit<T> { GlobalContext.get().get<DatabaseRepository>().read() }.get() } finally { shutdown() }
    }

    /**
     * Moves only Robolectric's clock and runs the main-looper tasks that come due; no real time
     * passes.
     */
    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun cameraAndDeviceLocationSetThePin_deniedPermissionExplains() {
        val a = openMap(mock = false)
        // 2 is the request code of the map's location request; the results below answer with that
        // code.
        assertEquals(2, shadowOf(a).lastRequestedPermission.requestCode)
        a.moveTo(-33.86, 151.21)
        assertEquals(LatLng(-33.86, 151.21), a.viewModel.pinLatLng)
        assertEquals("-33.86, 151.21", a.findViewById<TextView>(R.id.text_latlng).text.toString())

        // A denial without a rationale shows the dialog; once the rationale flags are set, the
        // same denial gives a toast instead.
        a.onRequestPermissionsResult(2, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(a.getString(R.string.permission_denied), dialog().text(R.id.title))
        dialog().tap(R.id.txtClose)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true)
        a.onRequestPermissionsResult(2, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(a.getString(R.string.permission_location_denied), ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setLastKnownLocation(GPS_PROVIDER, Location(GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35 })
        // After the grant, the camera jumps to the last GPS fix and the pin follows the camera.
        a.onRequestPermissionsResult(2, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertEquals(LatLng(48.85, 2.35), a.map!!.cameraPosition.target)
        assertEquals(LatLng(48.85, 2.35), a.viewModel.pinLatLng)
        assertEquals("48.85, 2.35", a.findViewById<TextView>(R.id.text_latlng).text.toString())
    }

    @Test
    fun floatingButtonChecksDevAndMockThenStartsTheRun() {
        val a = openMap(mock = false)
        // The checks come in order: developer options, then mock location, then the run starts.
        a.moveTo(48.85, 2.35)
        a.tap(R.id.floating)
        assertEquals(a.getString(R.string.developer_options_disabled), dialog().text(R.id.title))
        dialog().tap(R.id.txtConfirm)
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(a).nextStartedActivity.action)

        setDev(true)
        a.tap(R.id.floating)
        assertEquals(a.getString(R.string.mock_location_disabled), dialog().text(R.id.title))
        dialog().tap(R.id.txtClose)

        setMock(true)
        a.tap(R.id.floating)
        assertEquals("start 48.85, 2.35", serviceGets())
        // History is written off the main thread, so this polls until a row appears.
        idleUntil { db { historiesDao.getHistories() }.isNotEmpty() }
        assertEquals(PLACE, db { historiesDao.getHistories() }.single().address)
        assertEquals(PLACE, a.map!!.markers.single().title)
        assertEquals(R.drawable.ic_stop, a.fabIcon())
        assertTrue(a.shown(R.id.favorite))
    }

    @Test
    fun runFeedsGpsAtItsIntervalWithItsNotificationUntilFreeRuntime() {
        // The values are stored as strings: a 2000 ms interval, altitude 120 and accuracy 3. The
        // address is hidden, so the notification text shows coordinates.
        prefs().putString("update_interval", "2000").putString("update_altitude", "120")
            .putString("update_accuracy", "3").putBoolean("show_address", false).commit()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val a = openMap()
        a.startRun(48.85, 2.35)
        // Read right after the start, so end marks when the free runtime runs out.
        val end = SystemClock.elapsedRealtime() + PreferencesManager.remoteConfig.freeVersionDefaultRuntime
        val gps = app.getSystemService(LocationManager::class.java)
        val fix = gps.getLastKnownLocation(GPS_PROVIDER)!!
        assertEquals(listOf(48.85, 2.35, 120.0, 3.0), listOf(fix.latitude, fix.longitude, fix.altitude, fix.accuracy.toDouble()))
        // The fix is unchanged after 1 s and replaced after 2 s, matching the 2000 ms interval.
        later(1000)
        assertEquals(fix.elapsedRealtimeNanos, gps.getLastKnownLocation(GPS_PROVIDER)!!.elapsedRealtimeNanos)
        later(1000)
        assertNotEquals(fix.elapsedRealtimeNanos, gps.getLastKnownLocation(GPS_PROVIDER)!!.elapsedRealtimeNanos)
        // Each UI frame steps Robolectric's clock 15 ms: times are checked to the second.
        assertTrue(notice(), notice().matches(Regex("Fake location: 29:5[78] left \\| 48.85, 2.35")))
        prefs().putBoolean("show_address", true).commit()
        // Each round moves 2 s, so the notification is rebuilt with the looked-up address.
        idleUntil { later(2000); notice().endsWith(PLACE) }
        val open = shadowOf(service).lastForegroundNotification.contentIntent
        assertEquals(MapsActivity::class.java.name, shadowOf(open).savedIntent.component!!.className)

        // Pausing stops mocking and hides the favourite button; resuming restores both.
        assertEquals("PAUSE", notificationAction(1))
        assertFalse(service.isMocking)
        assertFalse(a.shown(R.id.favorite))
        assertEquals("RESUME", notificationAction(1))
        assertTrue(service.isMocking)
        assertTrue(a.shown(R.id.favorite))

        // 1 s before end the run is still mocking; 2 s later it is past end, the service stops
        // itself and the button is back to play.
        later(end - SystemClock.elapsedRealtime() - 1000)
        assertTrue(service.isMocking)
        later(2000)
        assertFalse(service.isMocking)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(R.drawable.ic_play, a.fabIcon())
    }

    @Test
    fun aSecondStartMovesTheRunWithItsOwnAddressAndTimer() {
        val a = openMap()
        a.startRun(48.85, 2.35)
        val end = SystemClock.elapsedRealtime() + PreferencesManager.remoteConfig.freeVersionDefaultRuntime
        // Waits for the first lookup, so the second address can only come from the new start.
        idleUntil { service.fakeAddress == PLACE }
        later(60_000)
        // Sent a minute into the run with startId 2; lat 1.5 makes the geocoder answer "Rue de
        // Rivoli, Paris 1.5".
        service.onStartCommand(Intent(app, SpooferService::class.java).setAction("start")
            .putExtra("lat", 1.5).putExtra("lng", 2.5), 0, 2)
        idleUntil { later(1000); notice().endsWith("$PLACE 1.5") }
        // 2 s past the first start's end the run still mocks, because the second start restarted
        // the timer.
        later(end - SystemClock.elapsedRealtime() + 2000)
        assertTrue(service.isMocking)
    }

    @Test
    fun runStopsFromTheFloatingButtonAndFromTheNotification() {
        val a = openMap()
        a.startRun(48.85, 2.35)
        assertTrue(service.isMocking)
        a.tap(R.id.floating)
        assertEquals("stop 0.0, 0.0", serviceGets())
        assertFalse(service.isMocking)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(R.drawable.ic_play, a.fabIcon())
        assertFalse(a.shown(R.id.favorite))
        assertTrue(a.map!!.markers.isEmpty())

        a.startRun(48.85, 2.35)
        // STOP from the notification ends the run just as the floating button does.
        assertEquals("STOP", notificationAction(0))
        assertFalse(service.isMocking)
        assertEquals(R.drawable.ic_play, a.fabIcon())
        assertTrue(a.map!!.markers.isEmpty())
    }

    @Test
    fun addCoordinatesRefusesBadInputAndRestartsTheRunThere() {
        val a = openMap()
        a.startRun(1.0, 2.0)
        a.tap(R.id.add_coordinates)
        val d = dialog()
        // An out-of-range latitude and an empty field both keep the dialog open with the error
        // shown.
        for (bad in listOf("91,0", "")) {
            d.findViewById<EditText>(R.id.edt).setText(bad)
            d.tap(R.id.txtConfirm)
            assertTrue(d.isShowing && d.findViewById<View>(R.id.txtError).visibility == View.VISIBLE)
        }
        d.findViewById<EditText>(R.id.edt).setText("48.85, 2.35")
        d.tap(R.id.txtConfirm)
        assertFalse(d.isShowing)
        // New coordinates stop the current run and start a new one 500 ms later.
        assertEquals("stop 0.0, 0.0", serviceGets())
        later(500)
        assertEquals("start 48.85, 2.35", serviceGets())

        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "-33.86, 151.21"))
        a.tap(R.id.add_coordinates)
        // Paste fills the field from the clipboard, which is then confirmed like typed text.
        dialog().tap(R.id.txtPaste)
        dialog().tap(R.id.txtConfirm)
        assertEquals("stop 0.0, 0.0", serviceGets())
        later(500)
        assertEquals("start -33.86, 151.21", serviceGets())
        assertTrue(service.isMocking)
    }

    @Test
    fun openMapShowsTheRunningPointElseThePinElseTheMapsApp() {
        val a = openMap()
        a.tap(R.id.open_map)
        // With no pin and no run this opens the store page; a pin gives a maps link; during a run
        // the running point wins over the pin.
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(a).nextStartedActivity.dataString)
        a.moveTo(1.5, 2.5)
        a.tap(R.id.open_map)
        assertEquals("http://maps.google.com/maps?q=loc:1.5,2.5", shadowOf(a).nextStartedActivity.dataString)
        a.startRun(48.85, 2.35)
        a.moveTo(1.5, 2.5)
        a.tap(R.id.open_map)
        assertEquals("http://maps.google.com/maps?q=loc:48.85,2.35", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun mapTypeComesFromThePreferenceAndTheDialogSavesAndAppliesIt() {
        // Set before the map opens, so the map takes it when created.
        PreferencesManager.mapType = GoogleMap.MAP_TYPE_TERRAIN
        val a = openMap()
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, a.map!!.mapType)
        a.tap(R.id.map_type)
        dialog().tap(R.id.radio_hybrid)
        dialog().tap(R.id.txtConfirm)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, PreferencesManager.mapType)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.map!!.mapType)
    }

    @Test
    fun favouriteWhileRunningNeedsANameAndKeepsTheAddress() {
        val a = openMap()
        a.startRun(48.85, 2.35)
        idleUntil { service.fakeAddress == PLACE }
        a.tap(R.id.favorite)
        val d = dialog()
        val name = d.findViewById<EditText>(R.id.edt)
        // Typing and then clearing takes the field from non-empty to empty, which is when the
        // error and the disabled confirm are checked.
        name.setText("x")
        name.setText("")
        assertFalse(d.findViewById<View>(R.id.txtConfirm).isEnabled)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.txtError).visibility)
        name.setText("Louvre")
        d.tap(R.id.txtConfirm)
        // The save finishes off the main thread; the toast marks it done.
        idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.msg_save_favourite_successfully) }
        val saved = db { favouriteDao.getFavourites() }.single()
        // The address is the one the run looked up; the coordinates are the run's own.
        assertEquals(listOf("Louvre", PLACE, 48.85, 2.35), listOf(saved.name, saved.address, saved.lat, saved.lng))
    }

    @Test
    fun shareSendsThePinsCoordinates() {
        val a = openMap()
        a.tap(R.id.layout_share)
        // The camera has not moved yet, so there is no pin to share.
        assertEquals(a.getString(R.string.error_location_is_null), ShadowToast.getTextOfLatestToast())
        a.moveTo(48.85, 2.35)
        a.tap(R.id.layout_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${Intent.ACTION_SEND} 48.85, 2.35", "${send.action} ${send.getStringExtra(Intent.EXTRA_TEXT)}")
    }

    @Test
    fun enableDevPromptWhileMockIsNotAllowed_gpsOffPromptOnResume() {
        val a = openMap(mock = false)
        // The prompt shows while mocking is not allowed.
        assertTrue(a.shown(R.id.layout_enable_dev))
        a.tap(R.id.enable_dev)
        dialog().tap(R.id.txtConfirm)
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(a).nextStartedActivity.action)

        setDev(true); setMock(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(GPS_PROVIDER, false)
        // GPS is off, and pause and resume make the map check again: the prompt hides and the
        // location dialog opens.
        screen.pause().resume()
        assertFalse(a.shown(R.id.layout_enable_dev))
        assertEquals(a.getString(R.string.enable_location_dialog), dialog().text(R.id.txt))
        dialog().tap(R.id.txtConfirm)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }
}
