/*
 * Shows a non-cancelable dialog with a plant image named by the "icon" argument. Its open button
 * closes the dialog, then asks for notification permission and fetches a push token through
 * PushHelper. The dialog is gone before the token request, so the loading dialog lives in the
 * activity's fragment manager. showAdPrompt saves that manager in hostFragmentManager before
 * requestReward can run. The companion replaces any instance under the class-name tag before
 * adding a new one.
 */
package com.melvilia.ala.scheme.notify

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.databinding.DialogRemindPlantNotifycationBinding
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.push.PushHelper
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper

class RemindNotificationPlantDialogFragment : AbsBaseDialogFragment() {

    companion object {

        /**
         * Removal commits at once, so the old dialog is gone before this add. The add may be
         * dropped if state is already saved.
         */
        fun showPlantDialog(fragmentManager: FragmentManager, icon: String): RemindNotificationPlantDialogFragment {
            removeFragment(fragmentManager)
            val f = RemindNotificationPlantDialogFragment()
            f.arguments = bundleOf("icon" to icon)
            fragmentManager.beginTransaction().add(f, RemindNotificationPlantDialogFragment::class.java.name).commitAllowingStateLoss()
            return f
        }

        fun removeFragment(
            fm: FragmentManager,
            tag: String = RemindNotificationPlantDialogFragment::class.java.name,
        ) {
            val f = fm.findFragmentByTag(tag)
            (f as? RemindNotificationPlantDialogFragment)?.takeIf { it.isAdded }?.also {
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }
    }

    override fun getDialogSize() = DialogSize(ScreenUtils.getScreenWidth() - 80.intDpToPxFloat().toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    private lateinit var binding: DialogRemindPlantNotifycationBinding

    /**
     * Set only in showAdPrompt; if requestReward read it earlier, it would throw an
     * uninitialized-property error.
     */
    private lateinit var hostFragmentManager: FragmentManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRemindPlantNotifycationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Null when the arguments or the key are absent.
     */
    private val iconName: String?
        get() = arguments?.getString("icon")

    private fun setupViews() {
        // Back presses and outside taps won't close it.
        isCancelable = false

        binding.ivPlant.loadImage(iconName, size = ImageSize.S)

        binding.tvOpen.setOnDebouncedClickListener {
            // The dialog closes before the permission request. showAdPrompt then calls
            // requireActivity right after dismiss, so it relies on the fragment still being
            // attached at that point.
            dismiss()
            showAdPrompt()
        }
        binding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
    }

    private fun showAdPrompt() {
        val activity = requireActivity()
        hostFragmentManager = activity.supportFragmentManager
        PushHelper.requestNotificationPermission(activity, {
            requestReward()
        })
    }

    private fun requestReward() {
        // The loader goes into the activity's manager rather than childFragmentManager, because
        // this dialog has already been dismissed.
        LoadingDialogFragment.showLoadingDialog(hostFragmentManager)
        // On a failure with a null status or a blank message, the loader is hidden and nothing
        // else is shown.
        PushHelper.fetchFcmTokenWithCallback { success, status, message ->
            LoadingDialogFragment.dismissByTag(hostFragmentManager)
            if (success) {
                dismiss()
            } else if (status != null && !message.isNullOrBlank()) {
                // Show the returned message only when a status came back
                ToastHelper.show(message)
            }
        }
    }
}
