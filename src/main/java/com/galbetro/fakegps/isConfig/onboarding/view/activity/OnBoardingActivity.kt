/*
 * One-screen onboarding whose only button ends it.
 */
package com.galbetro.fakegps.isConfig.onboarding.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.galbetro.fakegps.R
import com.galbetro.fakegps.isConfig.onboarding.config.AppPrefs
import com.galbetro.fakegps.presentation.maps.MapsActivity

/**
 * Shown on the first launch. "Get started" clears the first-launch flag, so later launches go
 * straight to the map, and then opens the map.
 */
class OnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        findViewById<Button>(R.id.btn_get_started).setOnClickListener {
            // Written before the map starts, because MapsActivity sends first launches back here,
            // as the start test shows; finish() then keeps the back button on the map from
            // returning here.
            AppPrefs(this).setFirstTimeLaunch(false)
            startActivity(Intent(this, MapsActivity::class.java))
            finish()
        }
    }
}
