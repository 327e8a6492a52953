/*
 * Broadcast receiver that turns notification actions into start commands for SpooferService.
 */
package com.galbetro.fakegps.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.tag

/**
 * Receives the Stop / Pause / Resume actions of the service's notification and passes each one,
 * with its "lat"/"lng" extras when the notification put them, back to SpooferService.
 */
class SpooferReceiverListener : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        AppLogger.w(tag(), "onReceive $action")
        // A null context or action ends here after logging; any action other than the three below
        // is ignored.
        if (context == null || action == null) return
        when (action) {
            SpooferService.ACTION_STOP,
            SpooferService.ACTION_PAUSE,
            SpooferService.ACTION_RESUME -> {
                val serviceIntent = Intent(context, SpooferService::class.java)
                serviceIntent.action = action
                // Extras are copied only when present, so the service never gets a 0.0 that the
                // notification did not send.
                if (intent.hasExtra("lat")) {
                    serviceIntent.putExtra("lat", intent.getDoubleExtra("lat", 0.0))
                }
                if (intent.hasExtra("lng")) {
                    serviceIntent.putExtra("lng", intent.getDoubleExtra("lng", 0.0))
                }
                // startForegroundService delivers the command even while the app is in the
                // background; on newer Android the service must then call startForeground
                // promptly.
                ContextCompat.startForegroundService(context, serviceIntent)
            }
        }
    }
}
