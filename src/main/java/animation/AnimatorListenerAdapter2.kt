/*
 * Empty bodies for all four animator listener callbacks let a subclass override only the ones it
 * needs, such as end or cancel.
 */
package animation

import android.animation.Animator

abstract class AnimatorListenerAdapter2: Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
