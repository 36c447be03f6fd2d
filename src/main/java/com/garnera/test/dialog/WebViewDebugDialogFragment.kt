/*
 * Shows a dialog with a URL text field and hands the entered text to callback when the user
 * confirms. show() attaches the dialog right away, and onStart applies the cancelable flag and a
 * 327dp width. Cancel only dismisses. Confirm dismisses and calls callback only when the input is
 * not blank. Otherwise it shows a toast and the dialog stays open.
 */
package com.garnera.test.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SizeUtils
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getTextString
import com.belrovio.test.databinding.LayoutWebviewDebugDialogFragmentBinding
import toast.ToastHelper

class WebViewDebugDialogFragment : DialogFragment() {

    companion object {
        private val TAG = WebViewDebugDialogFragment::class.java.name

        /**
         * Because the commit is immediate, callers can assign callback on the returned dialog
         * right after this call.
         */
        fun show(fm: FragmentManager, cancelable: Boolean = true): WebViewDebugDialogFragment {
            val dialog = WebViewDebugDialogFragment()
            dialog.isCancelable = cancelable
            fm.beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss()
            return dialog
        }
    }

    lateinit var binding: LayoutWebviewDebugDialogFragmentBinding
    /**
     * Invoked at most once per confirm, and only with non-blank input.
     */
    var callback: ((String) -> Unit)? = null

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutWebviewDebugDialogFragmentBinding.inflate(inflater, container, false)
            .apply { binding = this }.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(isCancelable)
        }
        dialog?.window?.let { window ->
            window.attributes.apply {
                // Same sizing as the country dialog: 327dp wide, with the height wrapping the
                // content.
                width = SizeUtils.dp2px(327f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clCancel.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.clConfirm.setOnClickListener(DebouncedClickListener {
            val input = binding.etUrl.getTextString(true)
            // isNotBlank rejects both empty text and text that is only whitespace, such as three
            // spaces.
            if (input.isNotBlank()) {
                // The dialog is dismissed before callback runs.
                dismissAllowingStateLoss()
                callback?.invoke(input)
            } else {
                ToastHelper.show(com.belrovio.test.R.string.text_test_input_debug_url)
            }
        })
    }
}
