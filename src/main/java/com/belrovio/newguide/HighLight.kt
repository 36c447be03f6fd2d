/*
 * Describes one highlighted area of a guide mask. rect computes it from the anchor's position in
 * the window, and rectF gives an empty RectF instead of null while the anchor is not laid out, so
 * drawing code needs no null check.
 */
package com.belrovio.newguide

import android.graphics.Rect
import android.graphics.RectF
import android.view.View

/**
 * An area cut out of the guide mask around anchor, in window coordinates. Width and height, when
 * given, replace the anchor's size around the anchor's centre. The click listener fires once.
 */
data class HighLight(
    val anchor: View,
    var clickListener: View.OnClickListener? = null,
    val shape: Shape = Shape.RECTANGLE,
    val width: Int? = null,
    val height: Int? = null,
    val cornerRadius: Float = 0f,
) {
    enum class Shape { RECTANGLE, CIRCLE }

    /** Null while the anchor is not laid out in a window. */
    val rect: Rect?
        get() {
            if (!anchor.isAttachedToWindow || anchor.width == 0 && anchor.height == 0) return null
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            val w = width ?: anchor.width
            val h = height ?: anchor.height
            // Centring example: an anchor 100 wide at x 40 with width 60 gives left 40 + 20 = 60
            // and right 120. A width larger than the anchor shifts left negative, so the rect
            // grows out past both sides.
            val left = location[0] + (anchor.width - w) / 2
            val top = location[1] + (anchor.height - h) / 2
            return Rect(left, top, left + w, top + h)
        }

    val rectF: RectF
        get() = RectF(rect ?: Rect())
}
