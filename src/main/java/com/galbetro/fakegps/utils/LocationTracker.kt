package com.galbetro.fakegps.utils

import android.content.Context
import android.location.Location
import android.os.Build
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

/**
 * Reports the fused provider's last known location to the listener, after checking location
 * permissions on newer releases.
 */
class LocationTracker(
    private val context: Context,
    private val locationListener: LocationListener,
) {
    private var mFusedLocationProviderClient: FusedLocationProviderClient

    interface LocationListener {
        /**
         * Called with the latitude and longitude of the last known location
         */
        fun onLocationChanged(latLng: LatLng)

        /**
         * Called when the user denies the location permission
         */
        fun onPermissionDenied(message: String)

        /**
         * Called when the location permissions have to be requested
         */
        fun onRequestLocationPermissions()
    }

    fun lastLocation() {
        val task = mFusedLocationProviderClient.lastLocation
        // A null location, meaning no recent fix, produces no callback, and a failed task is never
        // reported to the listener.
        task.addOnSuccessListener { location: Location? ->
            AppLogger.e(tag(), "addOnSuccessListener: $location")
            location?.let {
                locationListener.onLocationChanged(LatLng(location.latitude, location.longitude))
            }
        }
    }

    /**
     * From **Build.VERSION_CODES.M**, asks for the location permissions if they are missing.
     * Otherwise gets the last location with **[LocationTracker.lastLocation]**
     */
    fun detectPermission() {
        // Runtime permissions start with Marshmallow; earlier releases grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.hasLocationPermissions()) {
                lastLocation()
            } else {
                this.locationListener.onRequestLocationPermissions()
            }
        } else {
            lastLocation()
        }
    }

    /**
     * Runs after the property declaration, so the client is assigned here.
     */
    init {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    }
}
