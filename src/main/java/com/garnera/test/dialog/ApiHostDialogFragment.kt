/*
 * A test dialog chooses the API host type (Debug, Release or Custom) and a custom host string, and
 * saves both to TestConfigCenter. hostType starts from the stored type and is changed by checkbox
 * clicks through updateSelection. Confirm checks for a host when Custom is chosen, writes the
 * values, dismisses the dialog and then calls onHostSelected. show adds the fragment synchronously
 * and returns it.
 */
package com.garnera.test.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SizeUtils
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.test.TestConfigCenter
import com.belrovio.test.databinding.LayoutApiHostDialogFragmentBinding
import toast.ToastHelper
import app.common2.ResourceUtils
import configtype.ApiHostType

class ApiHostDialogFragment: DialogFragment() {

    private lateinit var viewBinding: LayoutApiHostDialogFragmentBinding
    /**
     * Working selection; it is written to TestConfigCenter only on confirm, so cancelling leaves
     * the configuration unchanged.
     */
    private var hostType = TestConfigCenter.apiHostType

    /**
     * Called only after a confirm, never on cancel or on outside-touch dismissal.
     */
    var onHostSelected: ((ApiHostType) -> Unit)? = null

    /**
     * Clears all three boxes and then checks the matching one, so the checkboxes act like radio
     * buttons.
     */
    private fun updateSelection(apiHostType: ApiHostType) {
        hostType = apiHostType
        viewBinding.debugCheckBox.isChecked = false
        viewBinding.releaseCheckBox.isChecked = false
        viewBinding.customCheckBox.isChecked = false
        when (hostType) {
            ApiHostType.Debug -> viewBinding.debugCheckBox.isChecked = true
            ApiHostType.Release -> viewBinding.releaseCheckBox.isChecked = true
            ApiHostType.Custom -> viewBinding.customCheckBox.isChecked = true
        }
    }

    override fun getTheme(): Int {
        return com.belrovio.base.R.style.CommonDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = LayoutApiHostDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog exists by then; one flag controls both back-press and
        // outside-touch cancelling.
        dialog?.setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)
        dialog?.window?.let {
            val attributes = it.attributes
            // A fixed width of 327dp, converted to pixels; the height follows the content.
            attributes.width = SizeUtils.dp2px(327f)
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSelection(hostType)
        viewBinding.debugCheckBox.setOnClickListener(DebouncedClickListener {
            updateSelection(ApiHostType.Debug)
        })
        viewBinding.releaseCheckBox.setOnClickListener(DebouncedClickListener {
            updateSelection(ApiHostType.Release)
        })
        viewBinding.customCheckBox.setOnClickListener(DebouncedClickListener {
            updateSelection(ApiHostType.Custom)
        })
        // A null stored host shows as empty text.
        viewBinding.hostEditText.setText(TestConfigCenter.customHost ?: "")
        viewBinding.clearImage.setOnClickListener(DebouncedClickListener {
            viewBinding.hostEditText.setText("")
            viewBinding.hostEditText.setSelection(0)
        })
        viewBinding.cancelText.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        viewBinding.confirmText.setOnClickListener(DebouncedClickListener {
            // The empty check applies only to Custom, and whitespace-only text passes it but is
            // saved as empty after the trim below.
            if (viewBinding.customCheckBox.isChecked) {
                val host = viewBinding.hostEditText.text
                if (host.isNullOrEmpty()) {
                    ToastHelper.show(ResourceUtils.getString(com.belrovio.test.R.string.text_api_custom_host_empty))
                    return@DebouncedClickListener
                }
            }
            TestConfigCenter.apiHostType = hostType
            // The trimmed host is saved whatever type is chosen.
            TestConfigCenter.customHost = viewBinding.hostEditText.text?.trim()?.toString() ?: ""
            dismissAllowingStateLoss()
            // The callback runs after the dismiss call.
            onHostSelected?.invoke(hostType)
        })
    }

    companion object {
        private val TAG: String = ApiHostDialogFragment::class.java.name

        /**
         * commitNowAllowingStateLoss adds the fragment immediately, even after state is saved; the
         * returned instance lets the caller set onHostSelected before any confirm click.
         */
        fun show(fm: FragmentManager,  cancelable: Boolean = true): ApiHostDialogFragment {
            val fragment = ApiHostDialogFragment().apply {
                isCancelable = cancelable
            }
            fm.beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss()
            return fragment
        }
    }

}
