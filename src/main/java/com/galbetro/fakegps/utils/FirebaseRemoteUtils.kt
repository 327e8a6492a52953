/*
 * Fetches the remote config JSON, turns it into a RemoteConfigModel, caches it in
 * PreferencesManager and passes it to the listener. The JSON key depends on the package name. With
 * no network, a failed fetch, or a value that doesn't parse, the listener gets the config last
 * cached by PreferencesManager instead. Each of these branches ends in exactly one
 * onRemoteConfigSuccess call, made on the main thread.
 */
package com.galbetro.fakegps.utils

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galbetro.fakegps.models.RemoteConfigModel

object FirebaseRemoteUtils {
    private const val REMOTE_CONFIG = "remote_config"
    private const val REMOTE_CONFIG_DEV = "remote_config_dev"

    /**
     * The listener may be null, in which case the config is still fetched and cached but nobody is
     * notified; the callback is tied to the activity, so it can be dropped if the activity stops
     * before the fetch completes.
     */
    fun checkFirebaseRemote(
        activity: Activity,
        listener: FirebaseRemoteListener?,
    ) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val settings =
            FirebaseRemoteConfigSettings.Builder()
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(settings)
        // Offline, no fetch is attempted and the cached config is returned right away.
        if (activity.isNetworkAvailable()) {
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity) { task: Task<Boolean?> ->
                    if (task.isSuccessful) {
                        // Only the exact release package id reads REMOTE_CONFIG; any other id, for
                        // example "com.galbetro.fakegps.debug", reads REMOTE_CONFIG_DEV.
                        val key: String =
                            if (activity.packageName == "com.galbetro.fakegps") {
                                REMOTE_CONFIG
                            } else {
                                REMOTE_CONFIG_DEV
                            }
                        AppLogger.e(tag(), "key: $key")
                        val remoteConfigString = firebaseRemoteConfig.getString(key)
                        AppLogger.e(tag(), "remoteConfigString: $remoteConfigString")
                        // Gson returns null for an empty value, and a value that isn't the model's
                        // JSON is taken as none: both fall through to the cached config instead of
                        // overwriting it.
                        val remoteConfigModel = try {
                            Gson().fromJson(remoteConfigString, RemoteConfigModel::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        if (remoteConfigModel != null) {
                            // Saved before notifying, so any later PreferencesManager.remoteConfig
                            // read returns this same fetched value.
                            PreferencesManager.setRemoteConfig(remoteConfigModel)
                            listener?.onRemoteConfigSuccess(remoteConfigModel)
                        } else {
                            listener?.onRemoteConfigSuccess(PreferencesManager.remoteConfig)
                        }
                    } else {
                        // A failed fetch is still reported as success, carrying the cached config.
                        listener?.onRemoteConfigSuccess(PreferencesManager.remoteConfig)
                    }
                }
        } else {
            listener?.onRemoteConfigSuccess(PreferencesManager.remoteConfig)
        }
    }

    interface FirebaseRemoteListener {
        /**
         * on remote config success.
         *
         * @param remoteConfig the remote config model
         */
        fun onRemoteConfigSuccess(remoteConfig: RemoteConfigModel?)
    }
}
