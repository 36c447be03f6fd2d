/*
 * Shows a non-cancelable, centered dialog with an icon. Tapping open asks for notification
 * permission and then fetches a push token. The companion's show removes any existing instance
 * under the class-name tag before adding a new one, and passes the icon in the arguments that
 * iconUrl reads back. onCreateView must assign binding before onViewCreated runs setupViews, which
 * reads it. While the token request runs, a loading dialog sits in childFragmentManager until the
 * callback removes it.
 */
package com.melvilia.ala.notify

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.push.PushHelper
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.utils.ext.intDpToPxFloat
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.widget.LoadingDialogFragment
import com.melvilia.ala.databinding.DialogRemindPlantNotifycationBinding
import app.imageloader.ImageSize
import app.imageloader.loadImage
import com.blankj.utilcode.util.ScreenUtils
import toast.ToastHelper

/**
 * 通知栏种植引导弹窗
 */
class RemindNotificationPlantDialogFragment : AbsBaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: DialogRemindPlantNotifycationBinding

    private fun setupViews() {
        setCancelable(false)
        binding.ivPlant.loadImage(iconUrl, size = ImageSize.S)
        binding.tvOpen.setOnDebouncedClickListener { checkLoginThenLoad() }
        binding.ivClose.setOnDebouncedClickListener { dismiss() }
    }

    private fun checkLoginThenLoad() {
        // loadPlantData runs only through onGranted; if permission is refused, the dialog stays
        // open and nothing is fetched.
        PushHelper.ensureNotificationPermission(requireActivity(), onGranted = { loadPlantData() })
    }

    private fun loadPlantData() {
        LoadingDialogFragment.showLoadingDialog(childFragmentManager)
        PushHelper.fetchFcmTokenWithCallback { success, code, errorMsg ->
            if (!isAdded) return@fetchFcmTokenWithCallback
            LoadingDialogFragment.dismissByTag(childFragmentManager)
            // On a failure without both a code and a non-blank message, nothing is shown and the
            // dialog stays open.
            if (success) {
                // 成功处理
                dismissAllowingStateLoss()
            } else if (code != null && !errorMsg.isNullOrBlank()) {
                // 失败处理：有错误码和错误信息时提示
                ToastHelper.show(errorMsg)
            }
        }
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        // Width is the screen width less 80dp in total, e.g. a 1080px screen at density 3 gives
        // 1080 - 240 = 840px.
        return AbsBaseDialogFragment.DialogSize(
            (ScreenUtils.getScreenWidth() - 80.intDpToPxFloat().toInt()),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    override fun getWindowAnimations(): AbsBaseDialogFragment.WindowAnimations {
        return AbsBaseDialogFragment.WindowAnimations(
            com.belrovio.base.R.style.DialogWindowAnimationZoom,
            com.belrovio.base.R.style.DialogWindowAnimationZoom_Secondary
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogRemindPlantNotifycationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, icon: String): RemindNotificationPlantDialogFragment {
            // Removes any previous instance first, so the tag never refers to two dialogs at once.
            dismissByTag(fragmentManager)
            val fragment = RemindNotificationPlantDialogFragment()
            val args = bundleOf(
                "icon" to icon
            )
            fragment.arguments = args
            fragmentManager.beginTransaction().add(fragment, RemindNotificationPlantDialogFragment::class.java.name)
                .commitAllowingStateLoss()

            return fragment
        }

        fun dismissByTag(fm: FragmentManager, tag: String = RemindNotificationPlantDialogFragment::class.java.name) {
            (fm.findFragmentByTag(tag)  as? RemindNotificationPlantDialogFragment)?.also {
                if(it.isAdded){
                    // commitNow applies the removal at once, so show's following add goes to a
                    // manager that no longer holds the old dialog.
                    fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
                }
            }

        }
    }

    /**
     * Null when no arguments were set, as when the fragment is created without show.
     */
    val iconUrl: String?
        get() = arguments?.getString("icon")

}
