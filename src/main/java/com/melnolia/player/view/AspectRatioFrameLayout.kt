/*
 * Measures like a FrameLayout, then shrinks one side so width divided by height equals the set
 * ratio and measures the children again at that exact size.
 */
package com.melnolia.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Keeps the video's width/height ratio, fitted inside the space the layout gives; with no ratio
 * set it measures like a plain FrameLayout.
 */
open class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var aspectRatio = 0f

    fun setAspectRatio(ratio: Float) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Zero, negative, NaN (which fails the > test) or infinite ratios keep the first
        // measurement, as does an empty measured size.
        if (!(aspectRatio > 0f) || aspectRatio.isInfinite() || measuredWidth == 0 || measuredHeight == 0) return
        var width = measuredWidth
        var height = measuredHeight
        // E.g. 1000x500 with ratio 1.6: 1000/500=2 is wider than 1.6, so width becomes
        // 500*1.6=800; with ratio 2.5, height becomes 1000/2.5=400.
        if (width.toFloat() / height > aspectRatio) width = (height * aspectRatio).toInt() else height = (width / aspectRatio).toInt()
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
