/*
 * Overlays a full-screen guide layer on an activity. The constructor adds a GuideLayout to the
 * activity's content frame, and the layer is removed again when the activity is destroyed. Callers
 * pass HighLight values to showHighLight, which forwards them to the layer through its message
 * queue. They use fadeIn and fadeOut to animate the layer in and out. The layer stays attached
 * between highlights, so one instance can step through several of them.
 */
package com.belrovio.newguide

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garnera.base.utils.ext.hide
import com.garnera.base.utils.ext.show
import com.belrovio.base.R
import guide.GuideBuilder

@SuppressLint("StaticFieldLeak")
class GuideContext(builder: GuideBuilder) {

    val activity = builder.activity
    var highLights = builder.highLights

    /**
     * The content frame is the parent for the overlay. If it is null the init block throws, so
     * construction needs an activity whose content view already exists.
     */
    private var contentLayout: FrameLayout? = activity.findViewById(android.R.id.content)
    private var guideLayout: GuideLayout? = null

    init {
        val decorView = contentLayout ?: throw IllegalArgumentException("decorView is null")
        val context = decorView.context
        guideLayout = GuideLayout(context)
        guideLayout?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT on both sides makes the overlay cover the whole content area, and as the
        // last child added it sits above the existing views.
        decorView.addView(guideLayout)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // 清理引用
                removeGuideLayout()
            }
        })
    }

    fun removeGuideLayout() {
        guideLayout?.hide()
        guideLayout?.removeAllViews()
        val parent = guideLayout?.parent
        if (parent is ViewGroup) {
            parent.removeView(guideLayout)
        }
    }

    fun showHighLight(highLight: HighLight) {
        // Posting puts setHighLight on the view's message queue on the UI thread, so callers do
        // not need to be on that thread themselves.
        guideLayout?.post {
            guideLayout?.setHighLight(highLight)
        }
    }

    fun fadeIn() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_alpha_visible)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {
                // Showing the layer at the start of the animation and resetting alpha to 1 undoes
                // a previous fadeOut, which left alpha at 0.
                guideLayout?.show()
                guideLayout?.alpha = 1f
            }

        })
        guideLayout?.startAnimation(animation)
    }

    fun fadeOut() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_alpha_gone)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Only alpha is set to 0 after the fade and visibility is left unchanged, which is
                // why fadeIn resets alpha as well as calling show.
                guideLayout?.alpha = 0f
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        guideLayout?.startAnimation(animation)
    }
}
