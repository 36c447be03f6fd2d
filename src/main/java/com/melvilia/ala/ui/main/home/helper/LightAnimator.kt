/*
 * Repeatedly sweeps a view across its parent by animating a horizontal margin, then hides the view
 * between sweeps. start cancels any earlier run and launches a coroutine in the owner's
 * lifecycleScope. That coroutine waits 2 seconds and then builds a 1-second ValueAnimator that
 * restarts itself after each end while running stays true. stop clears that flag and cancels both
 * the coroutine and the animator. stop also runs on ON_DESTROY, so nothing keeps animating once
 * the owner is gone. running, animationJob and animator are shared between start, stop and the
 * animator's listeners.
 */
package com.melvilia.ala.ui.main.home.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garnera.base.utils.ext.setHorizontalMargins
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LightAnimator(
    private val owner: LifecycleOwner,
    private val parent: ViewGroup,
    private val view: View,
) {

    init {
        // Stop the animation once the owner is destroyed
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer is removed first so it does not outlive the destroyed owner.
                    source.lifecycle.removeObserver(this)
                    stop()
                }
            }
        }
        owner.lifecycle.addObserver(observer)
    }

    /**
     * Only start sets this, and only stop clears it; onAnimationEnd reads it to decide whether to
     * loop.
     */
    private var running: Boolean = false
    private var animator: ValueAnimator? = null
    private var animationJob: Job? = null

    fun start() {
        // Clearing the previous run first keeps a second start call from leaving two loops driving
        // the same view.
        stop()

        animationJob = owner.lifecycleScope.launch {
            // Keep the view hidden (but laid out) until the first sweep starts.
            view.isInvisible = true

            // This delay is cancellable, so calling stop within these 2 seconds means no animator
            // is ever built.
            delay(2000L)

            running = true

            // For example, a 100px view in a 1080px parent animates from -100 to 1180, starting
            // fully off one edge and ending past the other.
            val outViewGoneTranslationX = -1 * view.measuredWidth
            val outViewInTranslationX = parent.measuredWidth + view.measuredWidth
            val ta = ValueAnimator.ofInt(
                outViewGoneTranslationX,
                outViewInTranslationX,
            )
            ta.duration = 1000L

            ta.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.isVisible = true
                    view.setHorizontalMargins(outViewGoneTranslationX, 0)
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.isInvisible = true
                    view.setHorizontalMargins(0, 0)
                    if (running) {
                        // Reusing the same animator with a start delay gives a 2-second hidden
                        // pause between sweeps.
                        ta.startDelay = 2000L
                        ta.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    view.isInvisible = true
                    view.setHorizontalMargins(0, 0)
                }
            })
            ta.addUpdateListener { ta ->
                val marginV = ta.animatedValue as Int
                view.setHorizontalMargins(marginV, 0)
            }
            ta.start()

            // This is stored only after start, so stop can reach the animator only once the delay
            // has passed.
            animator = ta
        }
    }

    fun stop() {
        // This must be cleared before cancel, because a ValueAnimator's cancel also fires
        // onAnimationEnd, which would otherwise start another sweep.
        running = false

        animationJob?.cancel()
        animationJob = null

        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator = null
    }

}
