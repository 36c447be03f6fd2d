/*
 * Clips a ConstraintLayout and everything it draws to a rounded rectangle whose corner radius in
 * pixels comes from rl_radius (default 0) and can be changed at runtime.
 */
package com.belrovio.res.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnera.res.R

@SuppressLint("CustomViewStyleable")
class RoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Changing it triggers a redraw, during which dispatchDraw installs a new provider and the
     * outline is rebuilt with the new value.
     */
    var radius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundLayout).run {
            radius = getDimensionPixelSize(R.styleable.RoundLayout_rl_radius, 0)
            recycle()
        }
    }

    /**
     * The outline is rebuilt on every draw; getOutline reads width, height and radius when it is
     * called, so a resize or new radius is picked up. A radius of 0 clips to a plain rectangle.
     */
    override fun dispatchDraw(canvas: Canvas) {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, width, height, radius.toFloat())
            }
        }

        super.dispatchDraw(canvas)
    }
}
