/*
 * Persists the ads settings in the ads_setting file, one key per JSON field, apart from AppPrefs'
 * file. saveAds writes all nine values through one editor. The three getters return the AdMob ids
 * that isAdsConfig and the start test read back.
 */
package com.galbetro.fakegps.isConfig.rest

import android.content.Context
import android.content.SharedPreferences

/**
 * The ads settings fetched at start, kept in their own preference file. Before anything is saved
 * every id reads as an empty string.
 */
class AdsPref(context: Context) {

    private val pref: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * A null id is stored as an empty string. apply() writes in the background; reads on this
     * process see the new values at once.
     */
    fun saveAds(
        selectAds: String?,
        gdprChildDirected: Boolean,
        interval: Int,
        rewardAdmob: String?,
        interAdmob: String?,
        bannerAdmob: String?,
        admobOpenads: String?,
        maxInterst: Int,
        maxBanner: Int
    ) {
        // All puts share one editor, so the keys change together when apply runs; a null string
        // never reaches the file.
        pref.edit()
            .putString(KEY_SELECT_ADS, selectAds ?: "")
            .putBoolean(KEY_GDPR_CHILD_DIRECTED, gdprChildDirected)
            .putInt(KEY_INTERVAL, interval)
            .putString(KEY_REWARD_ADMOB, rewardAdmob ?: "")
            .putString(KEY_INTER_ADMOB, interAdmob ?: "")
            .putString(KEY_BANNER_ADMOB, bannerAdmob ?: "")
            .putString(KEY_ADMOB_OPENADS, admobOpenads ?: "")
            .putInt(KEY_MAX_INTERST, maxInterst)
            .putInt(KEY_MAX_BANNER, maxBanner)
            .apply()
    }

    val adMobRewardId: String
        get() = pref.getString(KEY_REWARD_ADMOB, "") ?: ""

    val adMobInterId: String
        get() = pref.getString(KEY_INTER_ADMOB, "") ?: ""

    val adMobBannerId: String
        get() = pref.getString(KEY_BANNER_ADMOB, "") ?: ""

    companion object {
        private const val PREF_NAME = "ads_setting"
        private const val KEY_SELECT_ADS = "select_ads"
        private const val KEY_GDPR_CHILD_DIRECTED = "gdpr_child_directed"
        private const val KEY_INTERVAL = "interval"
        private const val KEY_REWARD_ADMOB = "reward_admob"
        private const val KEY_INTER_ADMOB = "inter_admob"
        private const val KEY_BANNER_ADMOB = "banner_admob"
        private const val KEY_ADMOB_OPENADS = "admob_openads"
        private const val KEY_MAX_INTERST = "max_interst"
        private const val KEY_MAX_BANNER = "max_banner"
    }
}
