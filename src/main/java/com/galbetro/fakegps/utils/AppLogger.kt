/*
 * Wraps android.util.Log so that all four levels stay silent until setEnable(true) is called, and
 * drop null messages.
 */
package com.galbetro.fakegps.utils

import android.util.Log

object AppLogger {
    /**
     * Starts false, so nothing is logged until setEnable(true) runs.
     */
    private var isEnable = false

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    fun d(tag: String?, text: String?) {
        // A null text is skipped even while logging is on.
        if (isEnable && text != null)
            Log.d(tag, text)
    }

    fun e(tag: String?, text: String?) {
        if (isEnable && text != null)
            Log.e(tag, text)
    }

    fun w(tag: String?, text: String?) {
        if (isEnable && text != null)
            Log.w(tag, text)
    }

    fun i(tag: String?, text: String?) {
        if (isEnable && text != null)
            Log.i(tag, text)
    }
}
