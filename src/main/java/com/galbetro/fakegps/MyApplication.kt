/*
 * Initialises app-wide services at process start: the ads SDK, a static Application reference, the
 * preferences helper, then Koin with the database and view model modules.
 */
package com.galbetro.fakegps

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.galbetro.fakegps.di.databaseModule
import com.galbetro.fakegps.di.viewModelModule
import com.galbetro.fakegps.utils.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application() {
    companion object {
        /**
         * Set only in onCreate, so get() returns null before that has run.
         */
        private var app: MyApplication? = null

        @JvmStatic
        fun get(): MyApplication? {
            return app
        }
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(applicationContext)

        app = this
        PreferencesManager.init(this)

        startKoin {
            androidContext(this@MyApplication)
            modules(listOf(databaseModule, viewModelModule))
        }
    }
}
