/*
 * Shows a two-button confirmation bottom sheet whose message and button labels come from the
 * arguments that newInstance stores. onViewCreated reads them with requireArguments, so the
 * fragment must be given arguments, and newInstance does that; a bare instance throws
 * IllegalStateException. Only the positive button notifies the listener, through onPositive,
 * before dismissing; the negative button just dismisses.
 */
package com.galbetro.fakegps.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galbetro.fakegps.databinding.BottomSheetConfirmDialogBinding

class ConfirmFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetConfirmDialogBinding

    interface DialogListener {
        fun onPositive()
    }

    /**
     * Set directly or through setDialogListener; both write this same field, so a later call
     * replaces an earlier listener.
     */
    var listener: DialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetConfirmDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // getString returns null for any key that newInstance did not store.
        val message = requireArguments().getString(ARG_MESSAGE)
        val positiveName = requireArguments().getString(ARG_POSITIVE)
        val negativeName = requireArguments().getString(ARG_NEGATIVE)
        binding.message.text = message
        binding.positive.text = positiveName
        binding.negative.text = negativeName
        binding.positive.click {
            // onPositive runs before dismiss; if no listener is set, the positive button only
            // closes the sheet.
            listener?.onPositive()
            dismiss()
        }
        binding.negative.click {
            dismiss()
        }

    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"
        fun newInstance(
            message: String,
            positiveText: String,
            negativeText: String
        ): ConfirmFragment {
            val fragment = ConfirmFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE, positiveText)
            args.putString(ARG_NEGATIVE, negativeText)
            fragment.arguments = args
            return fragment
        }
    }

    fun setDialogListener(event: DialogListener) {
        listener = event
    }

}
