/*
 * Implements MagicIndicator's IPagerNavigator as a centred row of pill-shaped bars. onPageSelected
 * stores selectedIndex and redraws. barLeft pushes every bar after the selected one right by the
 * extra width, so the row width never changes. Scroll callbacks are ignored, so the selection
 * jumps instead of animating.
 */
package com.belrovio.res.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A row of rounded bars, one per page; the bar of the selected page is drawn wider and in
 * selectedCircleColor. Tapping a bar reports its index.
 */
class ScaleRectangleNavigator(context: Context) : View(context), IPagerNavigator {

    var circleCount = 0
        set(value) {
            field = value
            // The row width depends on the count, so the view needs a new measure as well as a
            // redraw.
            requestLayout()
            invalidate()
        }
    var normalCircleColor = 0
    var selectedCircleColor = 0

    private var selectedIndex = 0
    private var clickListener: ((Int) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = ConvertUtils.dp2px(6f).toFloat()
    private val normalWidth = ConvertUtils.dp2px(6f).toFloat()
    private val selectedWidth = ConvertUtils.dp2px(12f).toFloat()
    private val spacing = ConvertUtils.dp2px(6f).toFloat()

    fun setCircleClickListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /**
     * One selected bar plus the rest as normal bars, each with a gap. For 3 bars of 6dp, a 12dp
     * selected bar and 6dp gaps: 12 + 2 * (6 + 6) = 36dp.
     */
    private fun rowWidth() = if (circleCount == 0) 0f else selectedWidth + (circleCount - 1) * (normalWidth + spacing)

    private fun barLeft(index: Int) =
        (width - rowWidth()) / 2 + index * (normalWidth + spacing) + if (index > selectedIndex) selectedWidth - normalWidth else 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(rowWidth().toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(barHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val top = (height - barHeight) / 2
        for (i in 0 until circleCount) {
            val left = barLeft(i)
            val barWidth = if (i == selectedIndex) selectedWidth else normalWidth
            paint.color = if (i == selectedIndex) selectedCircleColor else normalCircleColor
            canvas.drawRoundRect(RectF(left, top, left + barWidth, top + barHeight), barHeight / 2, barHeight / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Each bar's touch zone reaches half a gap past its right edge. The first bar whose
            // zone ends beyond x wins, so a tap right of the last zone picks no bar.
            val index = (0 until circleCount).firstOrNull { event.x < barLeft(it) + (if (it == selectedIndex) selectedWidth else normalWidth) + spacing / 2 }
            index?.let { clickListener?.invoke(it) }
        }
        // Without a listener the view declines ACTION_DOWN, so no ACTION_UP follows and no bar is
        // picked.
        return clickListener != null
    }

    override fun onAttachToMagicIndicator() = invalidate()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        selectedIndex = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
