/*
 * Shows a dialog that lets the user pick one of three CountryType values with check boxes and
 * saves the pick to TestConfigCenter when the user confirms. The countryType field starts with the
 * stored value when the fragment is constructed, and its setter keeps the three boxes in step with
 * it. onViewCreated first syncs the boxes, then wires the clicks. Confirm stores the value,
 * dismisses the dialog and then passes the value to callback. Cancel dismisses without touching
 * the stored value, whatever was clicked.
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
import com.garnera.test.TestConfigCenter
import com.belrovio.test.databinding.LayoutCountryTypeDialogFragmentBinding
import configtype.CountryType

class CountryTypeDialogFragment : DialogFragment() {

    companion object {
        private val TAG = CountryTypeDialogFragment::class.java.name

        /**
         * commitNowAllowingStateLoss attaches the dialog before this returns, so the caller can
         * set callback on the returned instance right away.
         */
        fun show(fm: FragmentManager, cancelable: Boolean = true): CountryTypeDialogFragment {
            val dialog = CountryTypeDialogFragment()
            dialog.isCancelable = cancelable
            fm.beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss()
            return dialog
        }
    }

    lateinit var viewBinding: LayoutCountryTypeDialogFragmentBinding
    var callback: ((CountryType) -> Unit)? = null
    /**
     * The initializer does not run the setter. The setter reads viewBinding, so assigning this
     * before onCreateView would throw UninitializedPropertyAccessException.
     */
    private var countryType = TestConfigCenter.countryType
        set(value) {
            field = value
            // Every box is cleared first so that at most one ends up checked. For a value other
            // than the three listed, the else branch leaves all boxes unchecked.
            viewBinding.systemCheckBox.isChecked = false
            viewBinding.chinaCheckBox.isChecked = false
            viewBinding.otherCheckBox.isChecked = false
            when (value) {
                CountryType.System -> {
                    viewBinding.systemCheckBox.isChecked = true
                }

                CountryType.China -> {
                    viewBinding.chinaCheckBox.isChecked = true
                }

                CountryType.Other -> {
                    viewBinding.otherCheckBox.isChecked = true
                }

                else -> {}
            }
        }

    override fun getTheme(): Int = com.belrovio.base.R.style.CommonDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutCountryTypeDialogFragmentBinding.inflate(inflater, container, false).apply { viewBinding = this }.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The isCancelable set in show() controls both the back key and touches outside the
            // dialog.
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(isCancelable)
        }
        dialog?.window?.let { window ->
            window.attributes.apply {
                // The width is fixed at 327dp, for example 981 px at density 3, and the height
                // wraps the content.
                width = SizeUtils.dp2px(327f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // Assigning the attributes back to the window is what makes the new size take
                // effect.
                window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the setter so the check boxes show the current selection.
        countryType = countryType
        viewBinding.systemCheckBox.setOnClickListener(DebouncedClickListener {
            countryType = CountryType.System
        })
        viewBinding.chinaCheckBox.setOnClickListener(DebouncedClickListener {
            countryType = CountryType.China
        })
        viewBinding.otherCheckBox.setOnClickListener(DebouncedClickListener {
            countryType = CountryType.Other
        })
        viewBinding.cancelText.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        viewBinding.confirmText.setOnClickListener(DebouncedClickListener {
            // Only this path writes to TestConfigCenter. The callback runs after the dismiss, so
            // it receives the value that was just stored.
            TestConfigCenter.countryType = countryType
            dismissAllowingStateLoss()
            callback?.invoke(countryType)
        })
    }
}
