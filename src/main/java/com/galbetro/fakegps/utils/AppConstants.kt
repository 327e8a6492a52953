/*
 * Holds the app's shared constant values: preference keys, outside page addresses, permission
 * request codes, sort-order codes, broadcast action and extra keys, the location permissions to
 * ask for, a default map zoom, a maps app package name and version-check levels.
 */
package com.galbetro.fakegps.utils

import android.Manifest

object AppConstants {
    const val PREF_FAV_SORT_BY = "PREF_FAV_SORT_BY"
    const val PREF_HISTORY_SORT_BY = "PREF_HISTORY_SORT_BY"
    const val PREF_MAP_TYPE = "PREF_MAP_TYPE"
    const val PREF_IS_USER_PREMIUM = "PREF_IS_USER_PREMIUM"
    const val PREF_REMOTE_CONFIG = "PREF_REMOTE_CONFIG"
    const val PREF_FORCE_OPEN_PREMIUM = "force_open_premium"
    const val PREF_FORCE_CLOSE_PREMIUM = "force_close_premium"

    const val PRIVACY_POLICY_LINK = "https://developer.example/fake-gps-privacy-policy/"
    const val GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=com.galbetro.fakegps"
    const val GOOGLE_DEV_LINK = "https://play.google.com/store/apps/developer?id=EXAMPLEDEV"

    /**
     * The two request codes differ, so a result callback can tell a location permission result
     * from a settings result.
     */
    const val REQUEST_PERMISSION_LOCATION = 2
    const val REQUEST_PERMISSION_SETTINGS = 3

    const val SORT_BY_DESC = 1
    const val SORT_BY_ASC = 2
    const val SORT_BY_AZ = 3
    const val SORT_BY_ZA = 4

    const val INTENT_FILTER = "com.galbetro.fakegps.Spoofer"
    const val EXTRA_ACTION = "action"
    const val EXTRA_LAT = "lat"
    const val EXTRA_LNG = "lng"

    /**
     * This is a val, not a const, because Kotlin arrays can't be compile-time constants; it is one
     * shared array, so writing into it changes it for every caller.
     */
    val LOCATION_PERMISSIONS_REQUIRED = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    const val MAP_ZOOM_DEFAULT = 15f
    const val GOOGLE_MAP_PACKAGE_NAME = "com.google.android.apps.maps"

    const val CHECK_VERSION_RECOMMEND = 1
    const val CHECK_VERSION_FORCE = 2
}
