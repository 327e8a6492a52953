/*
 * Shows a fixed web page from AppConstants in an activity with an up arrow, and closes the screen
 * when that arrow is pressed.
 */
package com.galbetro.fakegps

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.galbetro.fakegps.utils.AppConstants

/**
 * Shows the privacy policy page in a WebView; links inside it open in the same WebView.
 */
class PrivacyPolicy : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webView = findViewById<WebView>(R.id.web_view)
        // Without a client set, WebView hands navigations to an outside browser instead of loading
        // them here.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(AppConstants.PRIVACY_POLICY_LINK)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up ends this activity rather than moving to a parent; the super call still runs
                // and its value is returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
