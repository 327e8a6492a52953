/*
 * Walks the user through turning on developer options and allowing mock locations, then shows a
 * success state once both are in place. onCreate inflates the layout, wires the two buttons to the
 * matching system settings screens and either requests a banner or collapses its slot. onResume
 * re-reads the device state every time the screen comes back to the front, so the prompt text, the
 * About phone button and the visible section follow whatever the user changed in those settings
 * screens.
 */
package com.galbetro.fakegps.presentation.settings

import android.os.Bundle
import android.view.MenuItem
import com.galbetro.fakegps.R
import com.galbetro.fakegps.databinding.ActivityInstructionsBinding
import com.galbetro.fakegps.isConfig.isAdsConfig
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.presentation.base.BaseActivity
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.canMockLocation
import com.galbetro.fakegps.utils.click
import com.galbetro.fakegps.utils.gone
import com.galbetro.fakegps.utils.isDevMode
import com.galbetro.fakegps.utils.openAboutPhone
import com.galbetro.fakegps.utils.openDevOptions
import com.galbetro.fakegps.utils.show

class InstructionsActivity : BaseActivity() {

    override var adsConfig: isAdsConfig? = null
    override var adsPref: AdsPref? = null

    private lateinit var binding: ActivityInstructionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adsPref = AdsPref(this)
        adsConfig = isAdsConfig(this@InstructionsActivity)

        binding.btnOpenDevOptions.click {
            openDevOptions()
        }
        binding.btnOpenAboutPhone.click {
            openAboutPhone()
        }

        if (PreferencesManager.remoteConfig.showAdmob && !PreferencesManager.isPremiumAccount) {
            // adsConfig is assigned a few lines above, so the non-null assertion holds here. The
            // banner is requested only when remote config enables AdMob and the account is not
            // premium.
            adsConfig!!.showBanner(this@InstructionsActivity, binding.adslay)
        } else {
            binding.adslay.gone()
        }
    }

    /**
     * The checks run here rather than in onCreate so that returning from the system settings
     * screens refreshes the view without recreating the activity.
     */
    override fun onResume() {
        super.onResume()

        if (isDevMode()) {
            binding.textStepEnableMsg.setText(R.string.enable_dev_options_msg)
            binding.btnOpenAboutPhone.gone()
        } else {
            binding.textStepEnableMsg.setText(R.string.disable_dev_options_msg)
            binding.btnOpenAboutPhone.show()
        }

        // The success state needs both developer options and the mock-location permission; without
        // them the setting steps show again.
        if (isDevMode() && canMockLocation()) {
            binding.imageChecked.show()
            binding.textChecked.show()
            binding.layoutSetting.gone()
        } else {
            binding.imageChecked.gone()
            binding.textChecked.gone()
            binding.layoutSetting.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes this screen, and the call still falls through to the superclass
            // result.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
