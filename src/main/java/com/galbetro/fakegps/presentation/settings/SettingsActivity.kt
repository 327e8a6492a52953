/*
 * Hosts the app's preference screen. The activity requests a banner and, only on first creation,
 * adds a PreferenceFragmentCompat that inflates root_preferences. The fragment finds each
 * preference by key and attaches two kinds of handlers. Click handlers open other screens, the
 * notification settings, the rating flow or an email chooser. Change listeners parse the numeric
 * entries and return false to keep the old value when input is out of range. Bind listeners limit
 * what each edit dialog accepts. If a key is absent from the XML, its lookup returns null and the
 * safe calls leave that preference without a handler.
 */
package com.galbetro.fakegps.presentation.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.MenuItem
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.galbetro.fakegps.PrivacyPolicy
import com.galbetro.fakegps.R
import com.galbetro.fakegps.databinding.SettingsActivityBinding
import com.galbetro.fakegps.isConfig.isAdsConfig
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.presentation.base.BaseActivity
import com.galbetro.fakegps.utils.openAppNotificationsSettings
import com.galbetro.fakegps.utils.rate
import com.galbetro.fakegps.utils.toast
import com.galbetro.fakegps.utils.getVersionCode
import com.galbetro.fakegps.utils.getVersionName

class SettingsActivity : BaseActivity() {
    private lateinit var binding: SettingsActivityBinding

    override var adsConfig: isAdsConfig? = null
    override var adsPref: AdsPref? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adsPref = AdsPref(this)
        adsConfig = isAdsConfig(this@SettingsActivity)
        // Unlike the instructions screen, the banner is requested here on every creation, with no
        // remote-config or premium check.
        adsConfig!!.showBanner(this@SettingsActivity, binding.adslay)

        // After a configuration change the fragment manager restores the existing fragment by
        // itself, so adding it again only when there is no saved state avoids replacing it with a
        // fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        /**
         * A getter, so the text is rebuilt on every read. requireContext throws if the fragment is
         * detached. trimIndent removes the shared indentation and the leading and trailing blank
         * lines, keeps the blank line before the closing sentence and then a final newline is
         * appended.
         */
        private val feedbackBody: String
            get() = """
                Please do not modify or delete the following information.
                Device Name: ${Build.MANUFACTURER} ${Build.MODEL}
                OS Version: ${Build.VERSION.SDK_INT}
                App Version ${requireContext().getVersionName()}(${requireContext().getVersionCode()})
                
                Please let me know your feedback.
            """.trimIndent() + "\n"

        /**
         * ACTION_SENDTO with a bare mailto: URI limits matches to email apps. The recipient,
         * subject and body go in extras. If starting the chooser throws ActivityNotFoundException,
         * a toast is shown instead.
         */
        private fun sendEmail() {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_email_feedback_template))
                putExtra(Intent.EXTRA_TEXT, feedbackBody)
            }
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (e: ActivityNotFoundException) {
                requireContext().toast("There are no email clients installed.")
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            val p = preferenceManager
            val pInstruction = p.findPreference<Preference>("instructions")
            // Returning true marks the click as handled.
            pInstruction?.setOnPreferenceClickListener {
                startActivity(Intent(requireContext(), InstructionsActivity::class.java))
                true
            }

            val pManageNotifications = p.findPreference<Preference>("manage_notifications")
            pManageNotifications?.setOnPreferenceClickListener {
                // Needs an attached activity. requireActivity throws otherwise, which cannot
                // happen while the preference is on screen.
                requireActivity().openAppNotificationsSettings()
                true
            }

            val pInterval = p.findPreference<EditTextPreference>("update_interval")
            pInterval?.setOnPreferenceChangeListener { _, newValue ->
                //newValue type is Object, but stored value is String
                val str = newValue as String
                // Empty input, or a lone minus sign, becomes 0, which is outside the range and is
                // rejected.
                val v = str.toIntOrNull() ?: 0
                // The bounds are inclusive. For example, 150 shows the toast and returns false, so
                // the stored value stays as it was, while 200 and 3000 are accepted.
                if (v in 200..3000) {
                    true
                } else {
                    context.toast(R.string.pref_update_interval_msg_invalid)
                    false
                }
            }
            pInterval?.setOnBindEditTextListener { editText ->
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            }

            val pAltitude = p.findPreference<EditTextPreference>("update_altitude")
            pAltitude?.setOnPreferenceChangeListener { _, newValue ->
                //newValue type is Object, but stored value is String
                val str = newValue as String
                // Parsing works the same as for the interval: empty or unparsable text becomes 0
                // and fails the 1..4000 check. Something like 5000 fits the four-character filter
                // but is still rejected here.
                val v = str.toIntOrNull() ?: 0
                if (v in 1..4000) {
                    true
                } else {
                    context.toast(R.string.pref_update_altitude_msg_invalid)
                    false
                }
            }
            pAltitude?.setOnBindEditTextListener { editText ->
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            }

            val pAccuracy = p.findPreference<EditTextPreference>("update_accuracy")
            pAccuracy?.setOnPreferenceChangeListener { _, newValue ->
                //newValue type is Object, but stored value is String
                val str = newValue as String
                val v = str.toIntOrNull() ?: 0
                // Inclusive 1 to 5. With the one-character filter below, only a single digit or a
                // minus sign can be typed, and 0, 6 to 9 and the minus sign are rejected.
                if (v in 1..5) {
                    true
                } else {
                    context.toast(R.string.pref_update_accuracy_msg_invalid)
                    false
                }
            }
            pAccuracy?.setOnBindEditTextListener { editText ->
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            }

            val pRate = p.findPreference<Preference?>("rate")
            pRate?.setOnPreferenceClickListener {
                // Opens the app rating flow through the shared context extension.
                requireContext().rate()
                true
            }

            val pPrivacy = p.findPreference<Preference>("privacy_policy")
            pPrivacy?.setOnPreferenceClickListener {
                startActivity(Intent(requireContext(), PrivacyPolicy::class.java))
                true
            }

            val pFeedback = p.findPreference<Preference?>("feedback")
            pFeedback?.setOnPreferenceClickListener {
                sendEmail()
                true
            }

            val pVersion = p.findPreference<Preference>("version")
            // The summary combines the version name with the version code in parentheses and
            // passes the result into the format_version string.
            pVersion?.summary = getString(R.string.format_version, "${requireContext().getVersionName()} (${requireContext().getVersionCode()})")
        }
    }
}
