/*
 * A non-cancelable dialog asking the user to enable notifications, with an avatar animation for
 * the account's first pet. The open button runs PushHelper's permission check. From its callback a
 * loading dialog is shown while the FCM token is fetched. On success the dialog closes; on failure
 * it stays open and may toast the message. show and dismissByTag share the class-name tag, so show
 * first clears any added instance before adding a new one.
 */
package com.melvilia.ala.notify

import app.account.AccountInfo
import app.pet.animation.PetAnimationRepo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.databinding.DialogRemindNotifycationBinding
import com.belrovio.account.UserInfo
import com.belrovio.ext.playAnimation
import enums.AnimationKind
import app.push.PushHelper
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper

class RemindNotificationDialogFragment : AbsBaseDialogFragment() {

    companion object {

        fun dismissByTag(fm: FragmentManager, tag: String = RemindNotificationDialogFragment::class.java.name) {
            (fm.findFragmentByTag(tag) as? RemindNotificationDialogFragment)?.takeIf {
                it.isAdded
            }?.let {
                // commitNow finishes the removal before returning, ahead of the add that show
                // commits next.
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }

        /**
         * 展示提醒对话框
         */
        fun show(fragmentManager: FragmentManager): RemindNotificationDialogFragment {
            dismissByTag(fragmentManager)
            val fragment = RemindNotificationDialogFragment()
            // commitAllowingStateLoss does not throw if the host's state is already saved. The
            // commit runs later, so the returned fragment may not be added yet.
            fragmentManager.beginTransaction()
                .add(fragment, RemindNotificationDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }

    }

    lateinit var binding: DialogRemindNotifycationBinding

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Width is the screen width less the value intDpToPxFloat returns for 80, truncated to
        // Int; height wraps the content.
        return AbsBaseDialogFragment.DialogSize(
            width = ScreenUtils.getScreenWidth() - 80.intDpToPxFloat().toInt(),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            primaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom,
            secondaryAnimations = com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogRemindNotifycationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        isCancelable = false

        val userInfo = getUserInfo()
        // Only the first pet is used. With no user info, null pets or an empty list, no animation
        // is started. The source is looked up by that pet's breed for the RemindNotification kind,
        // and the loop count is set to Int.MAX_VALUE.
        userInfo?.pets?.getOrNull(0)?.let { pet ->
            binding.animAvatar.setLoop(Int.MAX_VALUE)
            binding.animAvatar.playAnimation(
                PetAnimationRepo.getAnimationSource(pet.petBreed, AnimationKind.RemindNotification)
            )
        }

        binding.tvOpen.setOnDebouncedClickListener {
            requestOpen()
        }
        binding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
    }

    private fun getUserInfo(): UserInfo? {
        return AccountInfo.getUserInfo()
    }

    private fun requestOpen() {
        // The server request is made only from the callback passed to ensureNotificationPermission.
        PushHelper.ensureNotificationPermission(requireActivity(), {
            requestFromServer()
        })
    }

    private fun requestFromServer() {
        LoadingDialogFragment.showLoadingDialog(childFragmentManager)
        PushHelper.fetchFcmTokenWithCallback { result, code, message ->
            if (!isAdded) return@fetchFcmTokenWithCallback
            LoadingDialogFragment.dismissByTag(childFragmentManager)
            if (result) {
                // Uses the AllowingStateLoss variant because the callback may run after the host
                // has saved its state.
                dismissAllowingStateLoss()
            } else {
                if(code != null && message != null && !message.isBlank()) {
                    ToastHelper.show(message)
                }
            }
        }
    }


}
