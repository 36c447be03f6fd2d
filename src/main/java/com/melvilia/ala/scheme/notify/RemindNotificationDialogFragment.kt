/*
 * Shows a non-cancelable dialog that plays the user's first pet animation. Its open button asks
 * for notification permission through PushHelper and then fetches a push token. It takes no
 * arguments, and the companion replaces any instance under the class-name tag. The open button
 * runs showAdPrompt, whose permission callback runs requestReward, and that keeps a loading dialog
 * in the child fragment manager until the token callback returns; on success it closes this
 * dialog.
 */
package com.melvilia.ala.scheme.notify

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import enums.AnimationKind
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.databinding.DialogRemindNotifycationBinding
import com.belrovio.account.UserInfo
import com.belrovio.ext.playAnimation
import pet.PetAnimationRepo
import app.push.PushHelper
import com.blankj.utilcode.util.ScreenUtils
import app.account.AccountInfo
import toast.ToastHelper

class RemindNotificationDialogFragment : AbsBaseDialogFragment() {

    companion object {

        /**
         * Removal commits at once, so the old instance is gone before the new add. The add may be
         * dropped if the host state is already saved.
         */
        fun showDialog(fragmentManager: FragmentManager): RemindNotificationDialogFragment {
            removeFragment(fragmentManager)
            val f = RemindNotificationDialogFragment()
            fragmentManager.beginTransaction().add(f, RemindNotificationDialogFragment::class.java.name).commitAllowingStateLoss()
            return f
        }

        fun removeFragment(
            fm: FragmentManager,
            tag: String = RemindNotificationDialogFragment::class.java.name,
        ) {
            // Only an added fragment of this class under the tag is removed; otherwise nothing
            // happens.
            val f = fm.findFragmentByTag(tag)
            (f as? RemindNotificationDialogFragment)?.takeIf { it.isAdded }?.also {
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * If intDpToPxFloat maps 80 to 240, a 1080-pixel screen gives an 840-pixel width.
     */
    override fun getDialogSize() = DialogSize(ScreenUtils.getScreenWidth() - 80.intDpToPxFloat().toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    private lateinit var binding: DialogRemindNotifycationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRemindNotifycationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    private val userInfo: UserInfo?
        get() = AccountInfo.getUserInfo()

    private fun setupViews() {
        // Only ivClose or a successful token fetch closes the dialog; back presses and outside
        // taps do not.
        isCancelable = false

        // With no user info or an empty pet list the avatar stays unanimated. Otherwise the first
        // pet's breed picks the RemindNotification source, which is looped Int.MAX_VALUE times.
        userInfo?.pets?.getOrNull(0)?.let { pet ->
            binding.animAvatar.setLoop(Int.MAX_VALUE)
            binding.animAvatar.playAnimation(PetAnimationRepo.getAnimationSource(pet.petBreed, AnimationKind.RemindNotification), autoPlay = true)
        }
        binding.tvOpen.setOnDebouncedClickListener {
                showAdPrompt()
        }
        binding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
    }

    private fun showAdPrompt() {
        PushHelper.requestNotificationPermission(requireActivity(), {
            requestReward()
        })
    }

    private fun requestReward() {
        LoadingDialogFragment.showLoadingDialog(childFragmentManager)
        // Returns early if the fragment is detached, since the child manager would be unusable
        // then. A failure with a null status or a blank message only hides the loader.
        PushHelper.fetchFcmTokenWithCallback { success, status, message ->
            if (!isAdded) return@fetchFcmTokenWithCallback
            LoadingDialogFragment.dismissByTag(childFragmentManager)
            if (success) {
                dismissAllowingStateLoss()
            } else if (status != null && !message.isNullOrBlank()) {
                // Show the returned message only when a status came back
                ToastHelper.show(message)
            }
        }
    }
}
