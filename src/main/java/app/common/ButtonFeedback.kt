/*
 * Gives a button press feedback: an optional scale animation driven by an inflated animator,
 * followed by an optional click sound looked up in the app config. The sound path is a chain of
 * early returns, so any missing piece (setting, config, sound entry, cached file) silently skips
 * only the sound. The animation has already started by then.
 */
package app.common

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common2.findActivity
import app.config.AppViewModel
import com.garnera.base.utils.ext.startAnimatorBound
import com.melvilia.ala.R
import i1.AppPrefs
import model.SoundScene

/**
 * 按钮点击反馈：缩放动画与点击音效。
 */
object ButtonFeedback {

    /**
     * 播放缩放动画并支持按需驱动按钮音效。
     */
    fun playFeedback(
        view: View,
        withAnim: Boolean = true,
        withSound: Boolean = true,
        isSilent: Boolean = false
    ) {
        if (withAnim) {
            val animator = AnimatorInflater.loadAnimator(
                view.context,
                R.animator.button_scale_anim
            ) as ValueAnimator
            // Each animation frame copies the animator's current float value onto the view's
            // scale.
            animator.addUpdateListener { applyScale(view, it) }
            animator.startAnimatorBound(view)
        }
        if (withSound) {
            // Sound plays when the sound setting is on, or when isSilent is true; the same flag is
            // then passed on as force.
            if (!AppPrefs.isSoundOn && !isSilent) return
            val config = AppViewModel.getAppConfigInfo() ?: return
            val resources = config.soundResources ?: return
            // Only the first config entry for the ClickButton scene is used.
            val sound = resources.find { it.soundScene == SoundScene.ClickButton } ?: return
            val activity = view.context.findActivity() as? FragmentActivity
            // A null result from the cache lookup ends the method without sound; the activity may
            // be null when the view's context has none.
            val file = FileCacheManager.getCachedFile(
                sound.soundURL,
                LoadPolicy.Sound,
                activity
            ) ?: return
            AudioPlayer.playAudio(Uri.fromFile(file), force = isSilent)
        }
    }

    /**
     * 将动画插值结果同步到按钮缩放属性。
     */
    private fun applyScale(view: View, animation: ValueAnimator) {
        // Both axes get the same value, so the button scales uniformly.
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
