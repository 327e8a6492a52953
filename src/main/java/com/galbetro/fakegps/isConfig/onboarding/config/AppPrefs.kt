/*
 * A single flag in the app_prefs file, read when the app decides whether to show onboarding and
 * written by OnBoardingActivity.
 */
package com.galbetro.fakegps.isConfig.onboarding.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers whether the onboarding screen has been finished. Until it has, isFirstTimeLaunch is
 * true.
 */
class AppPrefs(context: Context) {

    private val pref: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun isFirstTimeLaunch(): Boolean {
        // The default true means a fresh install, with no key saved yet, counts as a first launch.
        return pref.getBoolean(KEY_FIRST_TIME_LAUNCH, true)
    }

    /**
     * commit() writes synchronously, so the next launch reads the new value even if the process
     * ends right after.
     */
    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        pref.edit().putBoolean(KEY_FIRST_TIME_LAUNCH, isFirstTime).commit()
    }

    companion object {
        private const val PREF_NAME = "app_prefs"
        private const val KEY_FIRST_TIME_LAUNCH = "is_first_time_launch"
    }
}
