/*
 * A non-cancelable dialog that shows a coin count passed in its arguments and asks the user to
 * turn on notifications. Tapping open first runs PushHelper's permission check, whose callback
 * shows a loading dialog and fetches the FCM token. Success closes this dialog, while failure
 * leaves it open and may show a toast. The companion helpers add it under its class-name tag after
 * removing any added instance under that tag.
 */
package com.melvilia.ala.notify

import app.account.AccountInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.databinding.DialogRemindCoinNotifycationBinding
import com.belrovio.account.UserInfo
import app.push.PushHelper
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper

class RemindNotificationCoinDialogFragment : AbsBaseDialogFragment() {

    companion object {

        /**
         * Does nothing unless the tag maps to an added instance of this class. commitNow removes
         * it synchronously, so the removal is finished before a following add.
         */
        fun dismissByTag(fm: FragmentManager, tag: String = RemindNotificationCoinDialogFragment::class.java.name) {
            (fm.findFragmentByTag(tag) as? RemindNotificationCoinDialogFragment)?.takeIf {
                it.isAdded
            }?.let {
                fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }

        /**
         * 展示提醒对话框
         */
        fun showWithCoin(fragmentManager: FragmentManager, coin: Int): RemindNotificationCoinDialogFragment {
            dismissByTag(fragmentManager)
            // The coin goes in the arguments bundle, which the framework keeps when it recreates
            // the fragment.
            val fragment = RemindNotificationCoinDialogFragment().apply {
                arguments = bundleOf(
                    "coin" to coin
                )
            }
            fragmentManager.beginTransaction()
                .add(fragment, RemindNotificationCoinDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            // The transaction is committed asynchronously, so the returned fragment may not be
            // added yet.
            return fragment
        }

    }

    lateinit var binding: DialogRemindCoinNotifycationBinding

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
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
        binding = DialogRemindCoinNotifycationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // Back press and outside touches do not close it; only ivClose or a successful token fetch
        // does.
        isCancelable = false
        binding.tvCoin.text = getCoinCount().toString()
        binding.tvOpen.setOnDebouncedClickListener {
            requestOpen()
        }
        binding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
    }

    fun getCoinCount(): Int {
        // Yields 0 when there are no arguments or they carry no coin key.
        return arguments?.getInt("coin", 0)?:0
    }

    fun getUserInfo(): UserInfo? {
        return AccountInfo.getUserInfo()
    }

    fun requestOpen() {
        // The server request is made only from the callback passed to ensureNotificationPermission.
        PushHelper.ensureNotificationPermission(requireActivity(), {
            requestFromServer()
        })
    }

    fun requestFromServer() {
        LoadingDialogFragment.showLoadingDialog(childFragmentManager)
        PushHelper.fetchFcmTokenWithCallback { result, code, message ->
            if (!isAdded) return@fetchFcmTokenWithCallback
            LoadingDialogFragment.dismissByTag(childFragmentManager)
            if (result) {
                dismissAllowingStateLoss()
            } else {
                // A failure with a null code or a null or blank message shows nothing, and the
                // dialog stays open for another try.
                if(code != null && message != null && !message.isBlank()) {
                    ToastHelper.show(message)
                }
            }
        }
    }


}
