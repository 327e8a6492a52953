/*
 * Checks the settings and instructions screens. Each preference click is read back as the intent
 * the activity started. Edit-text preferences are checked for their ranges both through the change
 * listener alone and through their own dialog, which also stores the value. The instructions
 * screen is paused and resumed after each change to developer options or mock location made with
 * the base class helpers, so that it re-checks its ready state.
 */
package com.galbetro.fakegps

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.galbetro.fakegps.presentation.settings.InstructionsActivity
import com.galbetro.fakegps.presentation.settings.SettingsActivity
import com.galbetro.fakegps.utils.AppConstants
import com.galbetro.fakegps.utils.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * Builds the settings activity and runs it through resume; the preference fragment is then
     * found by its container id.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun <T : Preference> SettingsActivity.pref(key: String): T =
        (supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat)
            .findPreference<T>(key)!!

    /**
     * Robolectric records started activities instead of launching them, so this returns the intent
     * the click produced.
     */
    private fun SettingsActivity.clickPref(key: String): Intent {
        pref<Preference>(key).performClick()
        return shadowOf(this).nextStartedActivity
    }

    /** Types [value] into the preference's own edit dialog and presses OK. */
    private fun SettingsActivity.enter(key: String, value: String) {
        pref<EditTextPreference>(key).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsOpenTheirScreensAndShowTheVersion() {
        val a = settings()
        assertEquals(InstructionsActivity::class.java.name, a.clickPref("instructions").component?.className)
        a.clickPref("manage_notifications").let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(app.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        a.clickPref("rate").let {
            assertEquals("com.android.vending", it.`package`)
            assertEquals(AppConstants.GOOGLE_PLAY_LINK, it.dataString)
        }
        // The privacy policy intent is used to build the activity, which then loads the policy
        // link into its WebView.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java, a.clickPref("privacy_policy")).setup().get()
        assertEquals(AppConstants.PRIVACY_POLICY_LINK, shadowOf(policy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        a.clickPref("feedback").let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals("mailto:", it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        }
        // One click turns the switch off and stores false under the same key.
        a.pref<SwitchPreferenceCompat>("show_address").performClick()
        assertFalse(PreferencesManager.getBoolean("show_address", true))
        assertEquals(a.getString(R.string.format_version, "fakegps-1.5 (7)"), a.pref<Preference>("version").summary)
    }

    @Test
    fun updateValuesOutsideTheirRangesAreRefusedWithAToastAndTheStoredValueKept() {
        val a = settings()
        // Accepted values must pass the change listener. Each refused value, entered through the
        // dialog, must show the key's invalid toast and leave stored unchanged. For example,
        // update_interval accepts 200 and 3000, so both bounds are inclusive, and refuses 199,
        // 3001, an empty value and "-".
        fun check(key: String, stored: String, accepted: List<String>, refused: List<String>, msg: Int) {
            val p = a.pref<EditTextPreference>(key)
            accepted.forEach { assertTrue(it, p.callChangeListener(it)) }
            refused.forEach {
                // Reset so that the toast read next belongs to this value.
                ShadowToast.reset()
                a.enter(key, it)
                assertEquals(it, a.getString(msg), ShadowToast.getTextOfLatestToast())
                assertEquals(stored, PreferencesManager.getString(key))
            }
        }
        check("update_interval", "1000", listOf("200", "3000"), listOf("199", "3001", "", "-"), R.string.pref_update_interval_msg_invalid)
        check("update_altitude", "65", listOf("1", "4000"), listOf("0", "4001", "", "-"), R.string.pref_update_altitude_msg_invalid)
        check("update_accuracy", "1", listOf("1", "5"), listOf("0", "6", "", "-"), R.string.pref_update_accuracy_msg_invalid)
        // callChangeListener stores nothing, so 5 is entered through the dialog to show that an
        // accepted value is saved.
        a.enter("update_accuracy", "5")
        assertEquals("5", PreferencesManager.getString("update_accuracy"))
    }

    @Test
    fun rateFallsBackToTheBrowserAndFeedbackWithoutMailAppSaysSo() {
        // Registers only a browser that views https and turns activity checking on, so a start
        // with no matching activity fails. Rate then falls back to a browser intent with no
        // package, and feedback, finding no mail app, shows a toast.
        val browser = ComponentName("org.browser", "org.browser.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        shadowOf(app).checkActivities(true)
        val a = settings()
        a.clickPref("rate").let {
            assertNull(it.`package`)
            assertEquals(AppConstants.GOOGLE_PLAY_LINK, it.dataString)
        }
        a.pref<Preference>("feedback").performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun instructionsOpenSystemScreensAndAreReadyOnlyWithDevOptionsAndMockLocation() {
        // The controller is kept so that pause and resume can re-run the screen's checks after
        // each change to the settings.
        val controller = Robolectric.buildActivity(InstructionsActivity::class.java).setup()
        val a = controller.get()
        fun visible(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
        fun ready() = visible(R.id.image_checked) && visible(R.id.text_checked) && !visible(R.id.layout_setting)
        a.findViewById<View>(R.id.btn_open_dev_options).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(a).nextStartedActivity.action)
        a.findViewById<View>(R.id.btn_open_about_phone).performClick()
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertFalse(ready())

        // Mock location alone is not enough. Developer options alone are not enough either, though
        // they hide the about-phone button. Only both together show the ready state.
        setMock(true)
        controller.pause().resume()
        assertFalse(ready())
        setMock(false)
        setDev(true)
        controller.pause().resume()
        assertFalse(ready())
        assertFalse(visible(R.id.btn_open_about_phone))
        setMock(true)
        controller.pause().resume()
        assertTrue(ready())
    }
}
