/*
 * Shows a full-screen, bottom-anchored dialog that plays a muted, looping guide video from a local
 * cache, and closes along one of two paths: confirm or skip. Once the container has been measured,
 * PreDrawRunnable sizes it to the video's aspect ratio. The player follows the fragment lifecycle:
 * it is paused in onPause, resumed in onResume only if it is paused, and released in
 * onDestroyView. Every exit first dismisses the dialog, then invokes one callback, then clears
 * both callbacks.
 */
package com.melvilia.ala.ui.widgets.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentManager
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.dialog.MyComponentDialog
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.res.R
import com.melnolia.player.MediaInfo
import com.melvilia.ala.databinding.LayoutPinPermissionDialogFragmentBinding
import app.config.AppViewModel
import app.common2.ResourceUtils
import toast.ToastHelper
import app.player.MediaPlayerImpl
import app.player.MediaType
import app.player.PlaybackState
import app.player.MediaPlayer2

class PinPermissionDialogFragment : AbsBaseDialogFragment() {
    companion object {

        /**
         * Commits with state loss allowed and tags the fragment with the class name. The instance
         * is returned so the caller can assign skipAction and confirmAction on it.
         */
        fun show(fm: FragmentManager): PinPermissionDialogFragment {
            return PinPermissionDialogFragment().also {
                fm.beginTransaction()
                    .add(it, PinPermissionDialogFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    private lateinit var binding: LayoutPinPermissionDialogFragmentBinding

    /**
     * Set only by setupVideo when a cached video exists; otherwise it stays null and the lifecycle
     * calls below do nothing.
     */
    var player: MediaPlayer2? = null

    /**
     * Invoked only by a tap on touchOutside; confirmAction covers the setting button, the close
     * icon and the back key.
     */
    var skipAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MyComponentDialog(requireContext(), theme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The dialog is not cancelable, so the back key is handled here as a confirm and
            // consumed by returning true; all other keys fall through.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss()
                    confirmAction?.invoke()
                    clearCallbacks()
                    true
                } else {
                    false
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutPinPermissionDialogFragmentBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onDestroyView() {
        // Released before super so the player lets go of binding.renderView while the view still
        // exists, and nulled so that a later pause or resume has nothing to act on.
        player?.let { it.release(true) }
        player = null
        super.onDestroyView()
    }

    override fun getDialogSize(): AbsBaseDialogFragment.DialogSize {
        return AbsBaseDialogFragment.DialogSize(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM,
        )
    }

    /**
     * Reads binding, so this is valid only after onCreateView has assigned it.
     */
    override fun getDialogStyle(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            ResourceUtils.getColor(R.color.white),
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView
        )
    }

    override fun onPause() {
        super.onPause()
        player?.pause(true)
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a paused player, so a player that is still preparing or never started gets
        // no resume call.
        player?.takeIf { it.currentState == PlaybackState.Paused }?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing the callbacks after invoking them means a second tap or back press that slips
        // in before dismissal finishes finds nothing left to run.
        binding.sflPermissionSetting.setOnClickListener(
            DebouncedClickListener {
                dismissAllowingStateLoss()
                confirmAction?.invoke()
                clearCallbacks()
            }
        )

        binding.ivClose.setOnClickListener(
            DebouncedClickListener {
                dismissAllowingStateLoss()
                confirmAction?.invoke()
                clearCallbacks()
            }
        )

        binding.touchOutside.setOnClickListener(
            DebouncedClickListener {
                dismissAllowingStateLoss()
                skipAction?.invoke()
                clearCallbacks()
            }
        )

        // Width-to-height ratio of the guide video, 9:16 when its size is unknown
        val videoInfo = AppViewModel.shortcutGuideVideo
        val width = videoInfo?.width ?: 0
        val height = videoInfo?.height ?: 0
        // For example, 1080×1920 gives 0.5625; a missing video or any zero dimension falls back to
        // the same 9/16.
        val aspectRatio = if (width != 0 && height != 0) {
            width.toFloat() / height.toFloat()
        } else {
            9 / 16f
        }
        // The container has no measured height until layout, so its width is set just before the
        // first draw, and only then is the container made visible.
        OneShotPreDrawListener.add(
            binding.renderViewContainer,
            PreDrawRunnable(binding.renderViewContainer, aspectRatio, binding)
        )

        setupVideo()
    }

    private fun setupVideo() {
        val videoInfo = AppViewModel.shortcutGuideVideo
        val localCache = videoInfo?.getCacheUrl()
        // Without video info or a cache URL, the user sees an error toast and the dialog stays
        // open with no player.
        if (videoInfo == null || localCache == null) {
            ToastHelper.show(R.string.toast_data_error)
            return
        }
        val player = MediaPlayerImpl()
        this.player = player
        player.setDataSource(
            MediaInfo(
                mediaType = MediaType.Video,
                contentUrl = localCache,
                width = videoInfo.width,
                height = videoInfo.height,
            )
        )
        player.setRenderView(binding.renderView)
        player.setLooping(true)
        player.setVolume(0.0f, 0.0f)
        player.prepare()
    }

    private fun clearCallbacks() {
        skipAction = null
        confirmAction = null
    }
}
