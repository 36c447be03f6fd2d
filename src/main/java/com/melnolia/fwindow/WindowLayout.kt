/*
 * A rounded frame layout whose corner radius is set at construction from an 8dp dimension
 * resource, and whose touch handling goes through one stored listener. setOnTouchListener only
 * stores the listener, and dispatchTouchEvent offers each event to it before normal dispatch.
 */
package com.melnolia.fwindow

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.common2.ResourceUtils
import com.garnera.res.R
import com.belrovio.res.widget.RoundFrameLayout

class WindowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundFrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    var touchListener: View.OnTouchListener? = null

    init {
        val dp8 = ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_8, context)
        radius = dp8
    }

    // The stored listener sees every touch event first and may consume it
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (touchListener?.onTouch(this, ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Not calling super leaves the platform listener unset, so the listener runs only from
     * dispatchTouchEvent.
     */
    override fun setOnTouchListener(l: View.OnTouchListener) {
        touchListener = l
    }

    /**
     * Children added without params get wrap-content size instead of FrameLayout's match-parent
     * default.
     */
    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
