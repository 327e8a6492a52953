/*
 * Registers the GPS provider as a test provider and pushes made-up fixes into it. A caller sets
 * latitude, longitude, bearing and speed, then calls mockLocation for each update.
 * initializeGpsSpoofing must run first so that the test provider exists, and stop removes it
 * again. Failures in setup and teardown only print a stack trace, while mockLocation reports
 * success as a Boolean.
 */
package com.galbetro.fakegps.service

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.canMockLocation

class LocationSpoofer(private val context: Context) {
    private var locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val provider = LocationManager.GPS_PROVIDER
    var latitude = 0.0
    var longitude = 0.0
    var bearing = 1f
    var speed:Float = 0.01f


    fun initializeGpsSpoofing() {
        // Without mock permission no test provider is added, so later mockLocation calls have
        // nothing to write to.
        if (!context.canMockLocation()) return
        try {
            // The provider's accuracy is a Criteria class (fine or coarse); the preference's metres
            // go into each fix (mockLocation).
            locationManager.addTestProvider(provider, false, false, false,
                false, true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE)
            locationManager.setTestProviderEnabled(provider, true)
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            locationManager.removeTestProvider(provider)
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun mockLocation():Boolean {
        val altitudePref = PreferencesManager.getString("update_altitude", "65")
        val accuracyPref = PreferencesManager.getString("update_accuracy", "1")
        try {
            val location = Location(provider)
            location.latitude = latitude
            location.longitude = longitude
            location.altitude = altitudePref!!.toDouble()
            location.bearing = bearing
            location.accuracy =  accuracyPref!!.toFloat()
            // Both wall-clock time and elapsed-realtime nanos are set, because
            // setTestProviderLocation rejects a Location that lacks either as incomplete.
            location.time = System.currentTimeMillis()
            location.speed = speed
            location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // These three accuracy fields exist only from API 26 (O), hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                location.bearingAccuracyDegrees = 0.1f
                location.verticalAccuracyMeters = 0.1f
                location.speedAccuracyMetersPerSecond = 0.01f
            }
            locationManager.setTestProviderLocation(provider, location)
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

}
