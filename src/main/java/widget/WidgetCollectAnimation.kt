/*
 * Puts a bitmap copy of the view on the activity's decor view and animates it for 600ms toward the
 * target's centre, shrinking and fading it, then removes it when the animation ends.
 */
package widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.view.drawToBitmap
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

/**
 * Flies a snapshot of a collected widget from where it was shown into the widget entrance.
 */
object WidgetCollectAnimation {
    private const val DURATION_MS = 600L

    /**
     * [rect] is the widget's area on screen; the snapshot starts there and shrinks into the middle
     * of [target]. Nothing plays while the entrance is not on screen.
     */
    fun play(activity: Activity, view: View, target: View?, rect: Rect) {
        // drawToBitmap needs a laid-out view, and an empty rect would give an overlay of zero
        // size.
        if (target == null || rect.isEmpty || !view.isLaidOut) return
        val root = activity.window.decorView as ViewGroup
        val rootOnScreen = IntArray(2).also { root.getLocationOnScreen(it) }
        val targetOnScreen = IntArray(2).also { target.getLocationOnScreen(it) }
        val snapshot = ImageView(activity).apply {
            setImageBitmap(view.drawToBitmap())
            scaleType = ImageView.ScaleType.FIT_XY
            // Screen coordinates become decor-relative by subtracting the decor's own position on
            // screen.
            x = (rect.left - rootOnScreen[0]).toFloat()
            y = (rect.top - rootOnScreen[1]).toFloat()
        }
        root.addView(snapshot, FrameLayout.LayoutParams(rect.width(), rect.height()))
        // Scaling pivots on the view's centre, so the end position centres a rect-sized overlay on
        // the target. Example: a target at x 500 that is 40 wide and a rect 200 wide give endX
        // 420, whose centre 520 matches the target's.
        val endX = targetOnScreen[0] - rootOnScreen[0] + (target.width - rect.width()) / 2f
        val endY = targetOnScreen[1] - rootOnScreen[1] + (target.height - rect.height()) / 2f
        AnimatorSet().apply {
            duration = DURATION_MS
            playTogether(
                ObjectAnimator.ofFloat(snapshot, View.X, endX),
                ObjectAnimator.ofFloat(snapshot, View.Y, endY),
                ObjectAnimator.ofFloat(snapshot, View.SCALE_X, 0.1f),
                ObjectAnimator.ofFloat(snapshot, View.SCALE_Y, 0.1f),
                ObjectAnimator.ofFloat(snapshot, View.ALPHA, 1f, 0.3f),
            )
            // The overlay is removed when the animation ends, and a cancel also reaches this end
            // callback.
            doOnEnd { root.removeView(snapshot) }
            start()
        }
    }
}
