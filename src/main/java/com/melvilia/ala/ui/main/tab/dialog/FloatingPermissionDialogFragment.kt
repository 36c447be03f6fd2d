/*
 * Shows a dialog that asks the user to grant the floating-window permission while a muted, looping
 * guide video plays. show() removes any earlier instance, asks AppViewModel to load the guide
 * video, and adds the dialog under its class-name tag. onViewCreated wires the buttons and sizes
 * the texture view to the video's aspect ratio. It then builds the player, which onPause and
 * onResume pause and resume and onDestroyView releases. dismissCallback gets true only after the
 * permission request comes back granted; any other dismissal reports false.
 */
package com.melvilia.ala.ui.main.tab.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.permission.PermissionLite
import com.melnolia.player.MediaInfo
import com.melvilia.ala.R
import com.melvilia.ala.databinding.DialogFloatingPermissionBinding
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.config.AppViewModel
import app.imageloader.AppScope
import app.player.MediaPlayer2
import app.player.MediaPlayerImpl
import app.player.MediaType
import app.player.PlaybackState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastHelper
import com.garnera.res.R as ResR
import com.belrovio.base.R as BaseR

class FloatingPermissionDialogFragment : AbsBaseDialogFragment() {
    private lateinit var binding: DialogFloatingPermissionBinding
   /**
    * Receives true when the Open button's permission request succeeds and false when the dialog is
    * closed or dismissed without it.
    */
   var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Reads binding.textureView, so it must run after onCreateView. onViewCreated calls it after
     * initView. With no guide video or no URL it shows an error toast and leaves player null, so
     * the safe calls in onPause, onResume and onDestroyView do nothing.
     */
    private fun initVideoPlayer() {
        val video = AppViewModel.floatingGuideVideo
        val videoUrl = video?.url
        if (video == null || videoUrl == null) {
            ToastHelper.show(ResR.string.toast_data_error)
            return
        }
        player = MediaPlayerImpl().also {
            val mediaInfo = MediaInfo(
                mediaType = MediaType.Video,
                contentUrl = videoUrl,
                width = video.width,
                height = video.height,
            )
            // Inside also, this is the fragment, so the fragment field is set here, while it is
            // the new player.
            this.mediaInfo = mediaInfo
            it.setDataSource(mediaInfo)
            it.setRenderView(binding.textureView)
            it.setLooping(true)
            // Zero volume on both channels plus looping makes the guide repeat silently for as
            // long as the dialog is shown.
            it.setVolume(0f, 0f)
            it.prepare()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFloatingPermissionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            fullScreen = true,
            fitsSystemWindows = true
        )
    }

    override fun getDialogSize(): DialogSize {
        // The dialog is the screen width less the dp_64 inset, centred. A 1080 px screen with the
        // inset at 168 px gives a 912 px wide dialog.
        val width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(ResR.dimen.dp_64)
        return DialogSize(width = width, height = ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }
    override fun getWindowAnimations(): WindowAnimations {
        return WindowAnimations(
            primaryAnimations = BaseR.style.DialogWindowAnimationZoom,
            secondaryAnimations = BaseR.style.DialogWindowAnimationZoom_Secondary,
        )
    }
    /**
     * Stays null until initVideoPlayer succeeds, and is set back to null in onDestroyView.
     */
    private var player :MediaPlayer2?= null
    private var mediaInfo :MediaInfo?= null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVideoPlayer()
    }
    override fun onDestroyView() {
        // The references are cleared after release, so a later onPause or onResume cannot reach
        // the released player.
        player?.release(false)
        player = null
        mediaInfo = null
        super.onDestroyView()
    }
    private fun initView() {
        binding.ivClose.setOnDebouncedClickListener {
            dismissAllowingStateLoss()
            // This reports false here, and onDismiss will also invoke the callback when the
            // dismissal completes.
            dismissCallback?.invoke(false)
        }
        binding.tvOpen.setOnDebouncedClickListener {
            // lifecycleScope ties the suspended permission request to the fragment and cancels it
            // when the fragment is destroyed.
            lifecycleScope.launch {
                StatisticsCenter.logEvent("feature_permission_request", mapOf("permission" to "floating"))
                val result = PermissionLite.requestFloatWindowPermissionAwait(requireActivity())
                // The result is logged as 1 when granted and 2 otherwise.
                StatisticsCenter.logEvent("feature_permission_result", mapOf("permission" to "floating", "result" to if(result) 1 else 2))
                // On denial the dialog stays open, so the user can tap Open again.
                if (result) {
                    val callback = dismissCallback
                    // The callback is cleared before dismissing because onDismiss invokes
                    // dismissCallback with false. With the field already null, only true reaches
                    // the caller.
                    dismissCallback = null
                    dismissAllowingStateLoss()
                    callback?.invoke(true)
                }
            }
        // Runs outside the dialog's lifecycle so the tip keeps showing after the settings screen opens
        AppScope.launch {
            ToastHelper.show(R.string.toast_floating_permission_tips)
            delay(3000)
            ToastHelper.show(R.string.toast_floating_permission_tips)
            }
        }
        val video = AppViewModel.floatingGuideVideo
        val width = video?.width ?: 0
        val height = video?.height ?: 0
        // Falls back to 9:16 when the guide video has no size
        val aspectRatio = if (width !=0 && height !=0) {
            width.toFloat() / height
        }else {
            9f / 16
        }
        // The texture view height is (screen width minus dp_112) divided by the aspect ratio. With
        // a 1080 px screen, the inset at 294 px and the 9:16 fallback, this gives 786 / 0.5625 =
        // 1397 px.
        val realHeight = ((ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset2(ResR.dimen.dp_112)) / aspectRatio).toInt()
        binding.textureView.setHeight(realHeight)
    }

    override fun onPause() {
        super.onPause()
        player?.pause(true)
    }

    override fun onResume() {
        super.onResume()
        player?.let {
            // The player is resumed only from the Paused state, so one that is still preparing or
            // has no player is left alone.
            if (it.currentState == PlaybackState.Paused) {
                it.resume()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This also runs when a cancelable dialog is cancelled by back or an outside touch, so
        // those paths report false too.
        dismissCallback?.invoke(false)
    }
    companion object {
        /**
         * commitNowAllowingStateLoss removes the old instance synchronously, so it is gone before
         * show() adds a new one under the same tag, even after state is saved.
         */
        fun removeExisting(fm: FragmentManager, tag: String = FloatingPermissionDialogFragment::class.java.name) {
            val fragment = fm.findFragmentByTag(tag) as? FloatingPermissionDialogFragment
            if (fragment != null && fragment.isAdded) {
                fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }
        }

        fun show(fm: FragmentManager, cancelable: Boolean = false): FloatingPermissionDialogFragment {
            removeExisting(fm)
            // The load is requested before the view exists, and initVideoPlayer reads the video
            // later. If it is still null then, the toast appears instead of the video.
            AppViewModel.loadFloatingGuideVideoIfNeed()
            return FloatingPermissionDialogFragment().apply {
                isCancelable = cancelable
                fm.beginTransaction().add(this, FloatingPermissionDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }
}
