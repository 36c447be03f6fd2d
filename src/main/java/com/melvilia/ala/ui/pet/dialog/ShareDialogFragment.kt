/*
 * Shows a bottom-anchored share sheet driven by a ShareModel passed through the arguments.
 * onViewCreated logs an impression and, when a model is present, wires the share view. Each
 * platform click is logged, then it either copies the model's url to the clipboard or shares its
 * text via ShareUtil and reports the Boolean outcome to onResult. Cancelling the dialog reports
 * false. Without a model nothing is wired, so onResult is never called.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common2.ResourceUtils
import app.logging.Logger
import app.share.SharePlatform
import app.share.ShareUtil
import toast.ToastHelper
import com.blankj.utilcode.util.ClipboardUtils
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.cancelIfActive
import com.melvilia.ala.databinding.LayoutInviteFriendsDialogBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import kotlinx.coroutines.Job

/**
 * 分享弹窗，入参为 [ShareModel]。
 */
class ShareDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutInviteFriendsDialogBinding
    /**
     * Receives ShareUtil.share's result for the non-copy platforms and false on cancel; copying
     * the link doesn't call it.
     */
    var onResult: ((Boolean) -> Unit)? = null
    private var pendingJob: Job? = null

    /**
     * Reads binding, so this is valid only after onCreateView has run.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            statusBarColor = 0,
            navigationBarColor = ResourceUtils.getColor(com.garnera.res.R.color.white),
            statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarStyle = FragmentUiConfig.Style.Light,
            fullScreen = true,
            fitsSystemWindows = false,
            navigationBarView = binding.navigationBarView
        )
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutInviteFriendsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any pendingJob that is still active once the view is destroyed.
        cancelJob()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged even when shareModel is null, in which case the scene is null.
        StatisticsCenter.track("invite_friends_dialog_impr", mapOf(
            "scene" to shareModel?.scene
        ))
        bindPlatformItems()
    }

    private fun cancelJob() {
        pendingJob?.let {
            it.cancelIfActive()
            // Clearing the reference makes a repeated call a no-op.
            pendingJob = null
        }
    }

    private val shareModel: ShareModel?
        get() = if (Build.VERSION.SDK_INT > 33) {
            arguments?.getParcelable("model", ShareModel::class.java)
        } else {
            arguments?.getParcelable("model")
        }

    private fun bindPlatformItems() {
        // An absent model leaves the share items without a click handler.
        shareModel ?: return

        binding.shareView.setOnItemClick {
            // This when is an exhaustive expression, so adding a SharePlatform value requires a
            // new branch here.
            val name = when (it) {
                SharePlatform.Copy -> "copyLink"
                SharePlatform.LINE -> "LINE"
                SharePlatform.Facebook -> "Facebook"
                SharePlatform.Instagram -> "Instagram"
                SharePlatform.More -> "system"
            }
            StatisticsCenter.track("invite_friends_dialog_click", mapOf(
                "platform" to name,
                "scene" to shareModel?.scene
            ))
            Logger.debug(className, "shareModel=${this.shareModel}")

            when (it) {
                SharePlatform.Copy -> {
                    ClipboardUtils.copyText(this.shareModel?.url)
                    // The dialog stays open, and onResult isn't called after copying.
                    ToastHelper.show(com.melvilia.ala.R.string.toast_copy_success)
                }
                else -> {
                    val activity = requireActivity()
                    // The dialog isn't dismissed after sharing; the outcome goes only to onResult.
                    val ret = ShareUtil.share(activity, this.shareModel?.text, it)
                    onResult?.invoke(ret)
                }
            }
        }

        val dialog = dialog
        if (dialog != null) {
            // Fires only on cancel, such as a back press or an outside tap, and not on a
            // programmatic dismiss, reporting false.
            dialog.setOnCancelListener { onResult?.invoke(false) }
        }
    }

    companion object {
        fun create(fragmentManager: FragmentManager, model: ShareModel?): ShareDialogFragment {
            return ShareDialogFragment().also {
                it.arguments = bundleOf("model" to model)
                fragmentManager
                    .beginTransaction()
                    .add(it, ShareDialogFragment::class.java.name)
                    .commitNowAllowingStateLoss()
            }
        }
    }
}
