/*
 * Handles a received broadcast by logging a boot-completed warning only; it starts nothing and
 * reads neither context nor intent.
 */
package com.galbetro.fakegps.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galbetro.fakegps.utils.AppLogger
import com.galbetro.fakegps.utils.tag

class BootCompletedReceiverListener : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.w(tag(), "Boot Completed")
    }
}
