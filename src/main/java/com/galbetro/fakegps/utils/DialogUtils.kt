/*
 * Builds two untitled dialogs from layout resources, both with transparent window backgrounds.
 * infoPopup shows a centered, full-width message with one button that cancels it.
 * showCongratulationDialog sets its window width to 85% of the screen, wires the close view to the
 * listener and returns the dialog without showing it, so the caller must call show and dismiss it.
 */
package com.galbetro.fakegps.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.galbetro.fakegps.R

object DialogUtils {

    @JvmStatic
    fun infoPopup(context: Context?, text: String?, buttonName: String?,  cancelable: Boolean = true){
        // context must be non-null; a null throws NullPointerException here.
        val dialog = Dialog(context!!)
        // Android requires this before setContentView, which is why the order is fixed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_dialog)
        dialog.setCancelable(cancelable)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)

        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val txtOK = dialog.findViewById<TextView>(R.id.txtOK)
        val txtMessage = dialog.findViewById<TextView>(R.id.txt)
        txtMessage.text = text
        txtOK.text = buttonName

        txtOK.click {
            dialog.cancel()
        }
        dialog.show()
    }

    @JvmStatic
    fun showCongratulationDialog(activity: Activity, listener: CongratulationListener): Dialog{
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bottom_sheet_congratulation)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The width is in pixels: on a 1080-pixel-wide screen, 1080*85/100 gives 918. Multiplying
        // before dividing keeps integer division from losing precision.
        dialog.window?.setLayout(activity.screenSize.x*85/100, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A tap on the close view only calls onDismiss and does not close the dialog, so the
        // listener must dismiss it.
        dialog.findViewById<View>(R.id.close).click {
            listener.onDismiss()
        }

        return dialog
    }

    // listeners
    interface CongratulationListener {
        fun onDismiss()
    }
}
