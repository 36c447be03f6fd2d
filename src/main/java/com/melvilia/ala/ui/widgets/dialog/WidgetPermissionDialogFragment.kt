/*
 * Shows a centered dialog about widget permission with a "no reminders" toggle, a confirm button
 * and a cancel button. Callers use the companion show, which builds the fragment, stores the two
 * callbacks and adds it under TAG with an immediate commit. The companion dismiss finds it again
 * by that same TAG. The toggle writes straight to AppPrefs on each tap, while confirm and cancel
 * close the dialog first and then run their callback.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.melvilia.ala.databinding.LayoutWidgetPermissionDialogFragmentBinding
import i1.AppPrefs
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils

class WidgetPermissionDialogFragment : AbsBaseDialogFragment() {
    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Width is the screen width less the dp_64 dimension; for example, if dp_64 resolves to
        // 192 px on a 1080 px screen, the width is 888. The -2 height is the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        val width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_64)
        return AbsBaseDialogFragment.DialogSize(width, -2, Gravity.CENTER)
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(com.belrovio.base.R.style.DialogWindowAnimationZoom, com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary)
    }

    override fun getTheme(): Int {
        return com.garnera.res.R.style.CommonDialog
    }

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutWidgetPermissionDialogFragmentBinding

    /**
     * Set by show and held only as plain fields, not in the fragment arguments, so a fragment the
     * system recreates has both null and its buttons then only dismiss.
     */
    var confirmAction: (()->Unit)? = null
    var cancelAction: (()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutWidgetPermissionDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The row's selected state stands in for a checkbox and starts from the stored preference.
        // It is saved on every tap, so the choice is kept even when the user then cancels.
        binding.rbNoReminders.isSelected = AppPrefs.isWidgetPermissionNoReminders
        binding.llNoReminders.setOnClickListener(DebouncedClickListener {
            binding.rbNoReminders.isSelected = !binding.rbNoReminders.isSelected
            AppPrefs.isWidgetPermissionNoReminders = binding.rbNoReminders.isSelected
        })
        binding.tvConfirm.setOnClickListener(DebouncedClickListener {
            // Dismissal is requested before the callback runs, so a callback that opens another
            // dialog or screen does so after this one has begun closing.
            dismissAllowingStateLoss()
            confirmAction?.invoke()
        })
        binding.tvCancel.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            cancelAction?.invoke()
        })
    }

    companion object {
        val TAG: String = WidgetPermissionDialogFragment::class.java.name

        fun dismiss(fragmentManager: FragmentManager) {
            val dialog = fragmentManager.findFragmentByTag(TAG)
            if (dialog is WidgetPermissionDialogFragment && dialog.isAdded) {
                fragmentManager.beginTransaction()
                    .remove(dialog)
                    .commitNowAllowingStateLoss()
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            cancelable : Boolean = false,
            confirmAction : (()->Unit)? = null,
            cancelAction: (()->Unit)? = null,
        ) {
            val dialog = WidgetPermissionDialogFragment()
            dialog.confirmAction = confirmAction
            dialog.cancelAction = cancelAction
            // Defaults to false, so back presses and outside touches leave the dialog open and
            // only the two buttons close it.
            dialog.isCancelable = cancelable

            // commitNowAllowingStateLoss adds the dialog synchronously and does not throw if the
            // host has already saved its state.
            fragmentManager.beginTransaction()
                .add(dialog, TAG)
                .commitNowAllowingStateLoss()
        }
    }
}
