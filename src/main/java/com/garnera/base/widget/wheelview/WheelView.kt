/*
 * A custom View driven by one scroll value, offset. onDraw places row i at the centre plus i *
 * itemHeight minus offset. Drags change offset directly, while flings and smooth scrolls run
 * through an OverScroller that computeScroll reads. settle snaps offset to a whole row and calls
 * select, which tells the listener only when the position changes. setData keeps the old selected
 * index, clamped to the new list.
 */
package com.garnera.base.widget.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import wheel.WheelItem
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical picker wheel: shows the rows around the selected one, scrolls by drag or fling and
 * settles on the nearest row, which then becomes the selected item.
 */
open class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val visibleCount = 5
    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f

    private var items: List<WheelItem> = emptyList()
    /** Scroll offset in pixels; row i is centred when offset == i * itemHeight. */
    private var offset = 0f
    /**
     * -1 means nothing is selected. setData resets it to -1 so that select reports the restored
     * row even when the index stays the same.
     */
    private var selectedPosition = -1
    private var listener: ((wheelView: WheelView, data: WheelItem?, position: Int) -> Unit)? = null

    val selectedItemData: WheelItem?
        get() = items.getOrNull(selectedPosition)

    fun setData(data: List<WheelItem>) {
        val keep = selectedPosition
        items = data
        selectedPosition = -1
        scroller.forceFinished(true)
        requestLayout()
        // With keep = -1, coerceIn picks row 0; with keep = 7 and 5 new items, it picks row 4.
        setCurrentItem(keep, false)
    }

    fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        if (items.isEmpty()) {
            selectedPosition = -1
            offset = 0f
            invalidate()
            return
        }
        val target = position.coerceIn(0, items.size - 1)
        if (smoothScroll) {
            // The smooth path selects nothing now; computeScroll settles and selects once the
            // scroller finishes.
            scroller.startScroll(0, offset.roundToInt(), 0, (target * itemHeight - offset).roundToInt())
            postInvalidateOnAnimation()
        } else {
            offset = target * itemHeight
            select(target)
            invalidate()
        }
    }

    fun setOnItemSelectedListener(listener: ((wheelView: WheelView, data: WheelItem?, position: Int) -> Unit)?) {
        this.listener = listener
    }

    private fun select(position: Int) {
        if (position == selectedPosition) return
        selectedPosition = position
        listener?.invoke(this, selectedItemData, position)
    }

    /**
     * Offset runs from 0 to (size - 1) rows, so it is 0 for an empty or one-item list.
     */
    private fun maxOffset() = ((items.size - 1).coerceAtLeast(0)) * itemHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val longest = items.maxOfOrNull { paint.measureText(it.label) } ?: 0f
        // The extra 2 * itemHeight leaves one row height of margin on each side of the centred
        // longest label.
        val width = resolveSize((longest + itemHeight * 2).roundToInt() + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize((itemHeight * visibleCount).roundToInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val centerY = height / 2f
        val centerX = width / 2f
        // Only rows within visibleCount / 2 + 1 of the centre row are drawn. An offset of 3.4 rows
        // draws rows 0 to 6, capped at the last item.
        val first = ((offset / itemHeight).toInt() - visibleCount / 2 - 1).coerceAtLeast(0)
        val last = ((offset / itemHeight).toInt() + visibleCount / 2 + 1).coerceAtMost(items.size - 1)
        for (i in first..last) {
            val y = centerY + i * itemHeight - offset
            // distance is 0 at the centre and 1 three rows away. Alpha falls linearly but never
            // below 20%: a row 1.5 rows away gives 0.5 and alpha 127.
            val distance = abs(y - centerY) / (itemHeight * (visibleCount / 2 + 1))
            paint.color = if (abs(y - centerY) < itemHeight / 2) Color.BLACK else Color.GRAY
            paint.alpha = ((1f - distance).coerceIn(0.2f, 1f) * 255).toInt()
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(items[i].label, centerX, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        // One VelocityTracker per gesture, created on the first event and recycled at UP or
        // CANCEL.
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                // Keeps parent views from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger up by 10 px raises offset by 10 and shows later rows. The
                // clamp keeps the first and last rows from leaving the centre.
                offset = (offset + lastY - event.y).coerceIn(0f, maxOffset())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                // Negated because the content follows the finger: an upward fling has negative
                // yVelocity and must increase offset.
                val velocity = -tracker.yVelocity.toInt()
                velocityTracker?.recycle()
                velocityTracker = null
                // Release speeds up to 300 px per second skip the fling and snap straight to the
                // nearest row.
                if (abs(velocity) > 300) {
                    scroller.fling(0, offset.roundToInt(), 0, velocity, 0, 0, 0, maxOffset().roundToInt())
                    postInvalidateOnAnimation()
                } else {
                    settle()
                }
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat().coerceIn(0f, maxOffset())
            // Keeps requesting frames until the fling or smooth scroll ends, then snaps and
            // selects.
            if (scroller.isFinished) settle() else postInvalidateOnAnimation()
        }
    }

    private fun settle() {
        // Rounds to the nearest row: an offset of 2.6 rows settles on row 3.
        val target = (offset / itemHeight).roundToInt().coerceIn(0, items.size - 1)
        offset = target * itemHeight
        select(target)
        invalidate()
    }
}
