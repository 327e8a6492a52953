/*
 * Shows a bottom sheet menu for one location, with up to three text lines and rows for start,
 * edit, share, open map and delete. newInstance packs the title, two subtitles and the edit flag
 * into the fragment's arguments, and onViewCreated reads them back, so they outlive a system
 * re-creation of the fragment. Each action row calls the matching DialogListener method, if a
 * listener is set, and then dismisses the sheet; the close row only dismisses. The listener is a
 * plain field, not an argument, so the caller must set it after creating the fragment, and it is
 * not restored when the fragment is re-created.
 */
package com.galbetro.fakegps.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galbetro.fakegps.databinding.BottomSheetLocationMenuBinding

class BottomSheetLocationMenuFragment : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_SUB1_TITLE = "subTitle"
        private const val ARG_SUB2_TITLE = "subTitle2"
        private const val ARG_SHOW_EDIT = "show_edit"
        fun newInstance(
            title: String,
            subTitle1: String,
            subTitle2: String,
            showEdit: Boolean
        ): BottomSheetLocationMenuFragment {
            val fragment = BottomSheetLocationMenuFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_EDIT, showEdit)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_SUB1_TITLE, subTitle1)
            args.putString(ARG_SUB2_TITLE, subTitle2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetLocationMenuBinding

    interface DialogListener {
        fun onStart()
        fun onEdit()
        fun onShare()
        fun onOpenMap()
        fun onDelete()
    }

    var listener: DialogListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetLocationMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle and a missing key both give false.
        val showEdit = arguments?.getBoolean(ARG_SHOW_EDIT,false) ?: false
        binding.edit.show(showEdit)
        // titleString is null when there are no arguments at all, so isNullOrEmpty covers both
        // that case and an empty title.
        val titleString = arguments?.getString(ARG_TITLE,"")
        binding.title.text = titleString
        binding.title.show(!titleString.isNullOrEmpty())
        val subTitleString = arguments?.getString(ARG_SUB1_TITLE,"")
        binding.subTitle1.text = subTitleString
        binding.subTitle1.show(!subTitleString.isNullOrEmpty())
        val subTitleString2 = arguments?.getString(ARG_SUB2_TITLE,"")
        binding.subTitle2.text = subTitleString2
        binding.subTitle2.show(!subTitleString2.isNullOrEmpty())
        binding.start.click {
            // The listener runs before dismiss, while the sheet is still attached; with no
            // listener set, the tap only dismisses.
            listener?.onStart()
            dismiss()
        }
        binding.edit.click {
            listener?.onEdit()
            dismiss()
        }
        binding.share.click {
            listener?.onShare()
            dismiss()
        }
        binding.openMap.click {
            listener?.onOpenMap()
            dismiss()
        }
        binding.delete.click {
            listener?.onDelete()
            dismiss()
        }
        binding.close.click {
            dismiss()
        }
    }
}
