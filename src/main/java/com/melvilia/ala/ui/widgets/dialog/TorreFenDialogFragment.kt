/*
 * Shows a full-screen dialog, anchored at the bottom, that guides the user to add a home-screen
 * widget by hand while a looping guide video plays. The widget info arrives as a JSON string in
 * the fragment arguments and is parsed lazily on first use. onViewCreated logs an impression,
 * wires the buttons, sizes the video box and then starts the player. The player is paused and
 * resumed with the fragment and released when the view is destroyed. Tapping pin stores the
 * pending widget, then either opens a floating window that continues the video from its current
 * position, or first asks for the overlay permission.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.SystemDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setWidth
import com.garnera.base.utils.ext.viewLifecycleScope
import com.garnera.permission.PermissionLite
import com.melnolia.player.MediaInfo
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutTorreFenDialogFragmentBinding
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.config.AppViewModel
import app.torrefen.TorreFenFloatingWindow
import kotlinx.coroutines.launch
import app.player.MediaPlayer2
import app.player.MediaPlayerImpl
import app.player.MediaType
import app.player.PlaybackState
import app.common2.ResourceUtils
import toast.ToastHelper

/** 手动创建桌面组件指引弹窗。 */
class TorreFenDialogFragment : AbsBaseDialogFragment() {

    companion object {

        /**
         * Serializes the widget under the "widgetInfo" key and adds the fragment with
         * commitAllowingStateLoss, so the call does not throw after the host has saved its state.
         */
        fun show(fm: FragmentManager, widgetInfo: BaseWidgetInfo): TorreFenDialogFragment {
            return TorreFenDialogFragment().apply {
                arguments = bundleOf("widgetInfo" to BaseWidgetInfo.toJsonString(widgetInfo))
            }.also {
                fm.beginTransaction()
                    .add(it, TorreFenDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Set in onCreateView; getDialogStyle reads it, so that call only works once the view is
     * inflated.
     */
    private lateinit var binding: LayoutTorreFenDialogFragmentBinding

    /** 传递进来的组件信息 */
    private val widgetInfoLazy = lazy { WidgetManager.parseWidgetInfo(arguments?.getString("widgetInfo")) }
    /**
     * May be null when parsing fails, in which case statistics are skipped and null is stored as
     * the pending widget.
     */
    private val widgetInfo get() = widgetInfoLazy.value

    /**
     * Created together with mediaInfo in loadGuideVideo and cleared in onDestroyView; both stay
     * null when no cached guide video exists.
     */
    private var player: MediaPlayer2? = null
    private var mediaInfo: MediaInfo? = null


    override fun getDialogStyle() = FragmentUiConfig(
        0,
        ResourceUtils.getColor(com.garnera.res.R.color.white),
        FragmentUiConfig.Style.Light,
        FragmentUiConfig.Style.Light,
        true,
        false,
        navigationBarView = binding.navigationBarView,
    )

    override fun getDialogSize() = AbsBaseDialogFragment.DialogSize(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
        Gravity.BOTTOM,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LayoutTorreFenDialogFragmentBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    /**
     * Releases the player before the view and its render surface go away, and nulls the fields so
     * no later callback touches a released player.
     */
    override fun onDestroyView() {
        player?.release(true)
        player = null
        mediaInfo = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback while the fragment is not in front, for example after the task is moved
        // to the back.
        player?.pause(true)
    }

    override fun onResume() {
        super.onResume()
        // Resumes only from the Paused state, so a player in any other state is left alone.
        player?.takeIf { it.currentState == PlaybackState.Paused }?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression is logged only when widget info was parsed.
        widgetInfo?.let { info ->
            StatisticsCenter.logEvent(
                "manual_pin_widget_impr",
                mapOf(
                    "widget_type" to info.widgetType.value,
                    "widget_code" to info.widgetCode.value,
                    "widget_size" to info.widgetSize.value,
                )
            )
        }
        bindViews()
        loadGuideVideo()
    }

    /** 加载引导视频 */
    private fun loadGuideVideo() {
        // Without a guide video or a cached URL a toast is shown and no player is created; the
        // buttons are still bound.
        val guideVideoInfo = AppViewModel.widgetGuideVideo
        val videoUrl: String? = guideVideoInfo?.getCacheUrl()
        if (guideVideoInfo == null || videoUrl == null) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else {
            player = MediaPlayerImpl()
            mediaInfo = MediaInfo(
                mediaType = MediaType.Video, contentUrl = videoUrl,
                width = guideVideoInfo.width, height = guideVideoInfo.height,
            )
            player!!.setDataSource(mediaInfo!!)
            player!!.setRenderView(binding.renderView)
            player!!.setLooping(true)
            // Starts at volume 0; applyMuteState right after sets the real volume.
            player!!.setVolume(0f, 0f)
            player!!.prepare()
        }
        // 默认非静音
        binding.ivAudio.isSelected = false
        // ivAudio has just been unselected, so this sets volume 1 and overrides the 0 set before
        // prepare; with no player it does nothing.
        applyMuteState()
    }

    private fun bindViews() {
        binding.tvDesc.text = ResourceUtils.getString(
            R.string.text_pin_tutorial_desc,
            ResourceUtils.getString3(R.string.app_name)
        )

        // Both the outside area and the close button dismiss, allowing state loss so the dismissal
        // does not throw after the state is saved.
        binding.touchOutside.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        binding.ivClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        binding.sflPinWidget.setOnClickListener(DebouncedClickListener {
            widgetInfo?.let { info ->
                StatisticsCenter.logEvent(
                    "manual_pin_widget_click",
                    mapOf(
                        "widget_type" to info.widgetType.value,
                        "widget_code" to info.widgetCode.value,
                        "widget_size" to info.widgetSize.value,
                    )
                )
            }

            // The pending widget is stored before either branch, so it stays set even if the
            // permission is later refused.
            WidgetManager.setPendingPinWidgetInfo(widgetInfo)
            requireContext().let { ctx ->
                if (PermissionLite.canDrawOverlays(ctx)) {                //如果有显示悬浮窗权限
                    pinAndMinimize()
                } else {                                //没有则走申请逻辑
                    showFloatPermissionDialog()
                }
            }
        })

        binding.sflAudio.setOnClickListener(DebouncedClickListener {
            // Selected means muted: each tap flips the volume between 1 and 0 through
            // applyMuteState.
            binding.ivAudio.isSelected = !binding.ivAudio.isSelected
            applyMuteState()
        })

        // 拿预览视频的宽高比
        val guideVideoInfo = AppViewModel.widgetGuideVideo
        val intWidth = guideVideoInfo?.width ?: 0
        val intHeight = guideVideoInfo?.height ?: 0
        // Falls back to 9:16 when either side is missing or zero, which also avoids dividing by
        // zero; a 720 by 1280 video gives 0.5625.
        val ratio = intWidth.takeIf { it != 0 && intHeight != 0 }?.let {
            return@let it.toFloat() / intHeight
        } ?: (9f / 16f) //预览视频的宽高比

        // Runs once before the first draw, when measuredHeight is known; a 1000 px tall container
        // with ratio 0.5625 becomes 562 px wide, because toInt truncates, and is then made
        // visible.
        binding.renderViewContainer.doOnPreDraw {
            val height = it.measuredHeight
            val width = (height * ratio).toInt()
            it.setWidth(width)
            it.isVisible = true
        }
    }

    /** 关闭弹窗，显示悬浮窗并将当前任务移到后台 */
    private fun pinAndMinimize() {
        dismissAllowingStateLoss()

        // The fields are copied to locals; if either is null, only a toast is shown and the task
        // stays in front.
        val player = player
        val mediaInfo = mediaInfo
        if (player == null || mediaInfo == null) {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        } else {
            // The current playback position is handed to the floating window, so the video goes on
            // from the same point.
            val position = player.position
            TorreFenFloatingWindow.show(mediaInfo, position)
            //移动当前页面到后台
            requireActivity().moveTaskToBack(true)
        }
    }

    /** 显示提示申请悬浮窗权限 */
    private fun showFloatPermissionDialog() {
        // Uses the child fragment manager, so the prompt is tied to this dialog.
        SystemDialogFragment.show(
            fm = childFragmentManager,
            message = ResourceUtils.getString3(R.string.text_play_with_bg_tips),
            confirmText = ResourceUtils.getString3(R.string.text_permission_setting),
            onConfirm = {
                viewLifecycleScope.launch {
                    val ctx = requireActivity()
                    // Runs in the view lifecycle scope, so waiting for the result is cancelled if
                    // the view is destroyed; pinAndMinimize runs only when the request reports
                    // success.
                    if (PermissionLite.requestFloatWindowPermissionAwait(ctx)) {
                        pinAndMinimize()
                    }
                }
            },
        )
    }

    /** 根据静音按钮的选中状态设置音量 */
    private fun applyMuteState() {
        // Reads the selection state on every call, so a tap and the initial setup go through the
        // same path; with no player nothing changes.
        if (binding.ivAudio.isSelected) {
            player?.setVolume(0f, 0f)
        } else {
            player?.setVolume(1f, 1f)
        }
    }
}
