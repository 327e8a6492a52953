/*
 * Wraps the app's default SharedPreferences in a singleton that init must set up once before any
 * other member is used. Reads go through typed getters that supply a default when a key is absent.
 * Writes go through setPref, which picks the put method by the value's runtime type and commits
 * synchronously. The remote config is stored as a Gson JSON string and read back as a model, with
 * a built-in default JSON used until one is saved. Map type, sort orders and premium flags are
 * plain int or boolean properties over fixed keys.
 */
package com.galbetro.fakegps.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.galbetro.fakegps.models.RemoteConfigModel

object PreferencesManager {
    private const val PREF_REMOTE_CONFIG = "PREF_REMOTE_CONFIG"
    private const val PREF_MAP_TYPE = "PREF_MAP_TYPE"
    private const val PREF_FAV_SORT_BY = "PREF_FAV_SORT_BY"
    private const val PREF_HISTORY_SORT_BY = "PREF_HISTORY_SORT_BY"
    private const val PREF_IS_USER_PREMIUM = "PREF_IS_USER_PREMIUM"
    private const val FORCE_CLOSE_PREMIUM = "force_close_premium"
    private const val FORCE_OPEN_PREMIUM = "force_open_premium"

    /**
     * Stays null until init runs; every accessor dereferences it with !!, so a call before init
     * throws NullPointerException.
     */
    private var pref: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        // A second init throws instead of swapping the preferences instance.
        if (pref != null) {
            throw RuntimeException("Double init our preference")
        }

        pref = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Each access creates a new Editor, so callers keep one in a local variable and put and commit
     * on that same editor.
     */
    private val editor: SharedPreferences.Editor
        get() = pref!!.edit()

    private fun setPref(
        pref: String,
        value: Any?,
    ) {
        AppLogger.w(tag(), "$pref : $value")
        val e = this.editor
        // An Enum is stored by its toString() name. A null value writes nothing but still commits.
        // Any other type, such as a model object, throws.
        when (value) {
            is Boolean -> e.putBoolean(pref, value)
            is Int -> e.putInt(pref, value)
            is Float -> e.putFloat(pref, value)
            is Long -> e.putLong(pref, value)
            is String -> e.putString(pref, value)
            is Enum<*> -> e.putString(pref, value.toString())
            null -> {}
            else -> throw RuntimeException("Attempting to save non-primitive preference")
        }

        // commit() writes to disk before returning. Its success result is ignored.
        e.commit()
    }

    fun <T> getPref(key: String): T {
        // The cast is unchecked. A missing key yields null as T, and a stored value of another
        // type only fails where the caller uses it.
        return pref!!.all[key] as T
    }

    fun getBoolean(key: String): Boolean {
        return pref!!.getBoolean(key, false)
    }

    fun getBoolean(
        key: String,
        value: Boolean,
    ): Boolean {
        return pref!!.getBoolean(key, value)
    }

    fun getLong(
        key: String,
        value: Long,
    ): Long {
        return pref!!.getLong(key, value)
    }

    fun getInt(
        key: String,
        value: Int,
    ): Int {
        return pref!!.getInt(key, value)
    }

    /**
     * Get the string.
     *
     * @param key   the pref name
     * @param value the default value
     * @return the string
     */
    fun getString(
        key: String,
        value: String,
    ): String? {
        // The default is returned only when the key is absent. A key stored with a non-String
        // value makes SharedPreferences throw ClassCastException.
        return pref!!.getString(key, value)
    }

    /**
     * Get the string.
     *
     * @param key the pref name
     * @return the string
     */
    fun getString(key: String): String? {
        return pref!!.getString(key, "")
    }

    /**
     * Get the pref.
     *
     * @param key      the key
     * @param defValue default value
     * @param <T>      the type parameter
     * @return the pref
     */
    fun <T> getPref(
        key: String,
        defValue: T?,
    ): T? {
        val pref = pref!!.all[key]
        // A stored value wins even when defValue is given; defValue is used only when the key has
        // no entry.
        return pref?.let { it as T } ?: defValue
    }

    fun remove(key: String) {
        val e = this.editor
        e.remove(key)
        e.commit()
    }

    /**
     * Parsed again on every read, so each call returns a new model. Changing that model is not
     * saved until it is passed to setRemoteConfig.
     */
    val remoteConfig: RemoteConfigModel
        get() {
            val remoteConfigString: String? =
                getPref(
                    PREF_REMOTE_CONFIG,
                    "{\"show_admob\":true,\"admob_type\":1,\"upgrade_title\":\"New version 1.0.0\",\"upgrade_message\":\"There is a new version. Please update the application immediately for a better experience.\",\"version_code\":1,\"version_name\":\"1.0.0\",\"upgrade_status\":0,\"free_version_default_runtime\":1800000,\"pro_version_default_runtime\":86400000}",
                )

            return Gson().fromJson(
                remoteConfigString,
                RemoteConfigModel::class.java,
            )
        }

    fun setRemoteConfig(remoteConfigModel: RemoteConfigModel) {
        // Stored as Gson JSON so that remoteConfig can read it back with the same field mapping.
        setPref(PREF_REMOTE_CONFIG, Gson().toJson(remoteConfigModel))
    }

    /**
     * Falls back to GoogleMap.MAP_TYPE_NORMAL until a map type has been saved.
     */
    var mapType: Int
        get() = getInt(PREF_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL)
        set(mapType) {
            setPref(PREF_MAP_TYPE, mapType)
        }

    /**
     * Both sort orders default to AppConstants.SORT_BY_DESC when nothing has been saved.
     */
    var favSortBy: Int
        get() = getInt(PREF_FAV_SORT_BY, AppConstants.SORT_BY_DESC)
        set(sort) {
            setPref(PREF_FAV_SORT_BY, sort)
        }

    var historiesSortBy: Int
        get() = getInt(PREF_HISTORY_SORT_BY, AppConstants.SORT_BY_DESC)
        set(sort) {
            setPref(PREF_HISTORY_SORT_BY, sort)
        }

    /**
     * This flag and the two force flags below all read false until they are set.
     */
    var isPremiumAccount: Boolean
        get() = getBoolean(PREF_IS_USER_PREMIUM, false)
        set(isPremiumAccount) {
            setPref(PREF_IS_USER_PREMIUM, isPremiumAccount)
        }

    var isForceClosePremium: Boolean
        get() = getBoolean(FORCE_CLOSE_PREMIUM, false)
        set(isForceClosePremium) {
            setPref(FORCE_CLOSE_PREMIUM, isForceClosePremium)
        }

    var isForceOpenPremium: Boolean
        get() = getBoolean(FORCE_OPEN_PREMIUM, false)
        set(value) {
            setPref(FORCE_OPEN_PREMIUM, value)
        }
}
