/*
 * Declares the abstract rounded widget view: a subclass inflates a layout for a size and style,
 * then binds a widget info to it, and isBoundTo checks whether the bound info matches another one
 * by code, size and style.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.util.AttributeSet
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.belrovio.res.widget.RoundFrameLayout
import model.WidgetSize
import model.WidgetStyle

abstract class BaseWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    textScale: Float = 1f
) : RoundFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read-only copy of the constructor's textScale.
     */
    val scale: Float = textScale

    abstract fun bind(widgetInfo: BaseWidgetInfo)

    abstract fun getBindWidgetInfo(): BaseWidgetInfo?

    abstract fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle)

    // 是否與某個widgetInfo綁定
    fun isBoundTo(other: BaseWidgetInfo): Boolean {
        // If no info is bound yet, there is no match, whatever the other info holds.
        val bindWidgetInfo = getBindWidgetInfo() ?: return false
        return bindWidgetInfo.widgetCode == other.widgetCode &&
                bindWidgetInfo.widgetSize == other.widgetSize &&
                bindWidgetInfo.widgetStyle == other.widgetStyle
    }

}
