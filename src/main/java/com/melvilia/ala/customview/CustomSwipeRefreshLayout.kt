/*
 * Behaves as SwipeRefreshLayout, except that once a gesture is judged horizontal it stops
 * intercepting the rest of that gesture. The start point is stored on ACTION_DOWN and every later
 * move is measured from it. The horizontal flag lasts until the next down, up or cancel.
 */
package com.melvilia.ala.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout : SwipeRefreshLayout {
    private var startY = 0f
    private var startX = 0f
    /**
     * System touch slop in pixels; it is assigned in each constructor because it is a val with no
     * initializer.
     */
    private val touchSlop: Int
    private var isHorizontalScroll = false

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attes: AttributeSet) : super(context, attes) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // Horizontal drags are not intercepted, so children can scroll sideways without triggering a refresh.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
                isHorizontalScroll = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once a gesture is marked horizontal, later moves return false without being
                // measured again.
                if (isHorizontalScroll) {
                    return false
                }

                val endY = ev.y
                val endX = ev.x
                val distanceX = abs(endX - startX)
                val yDiffX = abs(endY - startY)
                // With a slop of 8: dx 20 and dy 5 marks the gesture horizontal. dx 20 with dy 25,
                // or dx 6, falls through to the default interception.
                if (distanceX > touchSlop && distanceX > yDiffX) {
                    isHorizontalScroll = true
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isHorizontalScroll = false
            else -> {}
        }

        return super.onInterceptTouchEvent(ev)
    }
}
