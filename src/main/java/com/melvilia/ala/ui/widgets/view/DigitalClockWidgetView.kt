/*
 * Renders a digital clock widget. inflateLayout swaps in the layout for the chosen size and scales
 * it. bind then stores a DigitalClockWidgetInfo, and applyInfo paints text colour, background and
 * decoration onto that layout. applyInfo finds its views by id, so it only has an effect after
 * inflateLayout has added the layout. Every view lookup is null-safe, so a layout without one of
 * the ids just skips that part.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import app.imageloader.loadImage
import app.widget.render.WidgetRenderHelper
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrDefault
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setMargins
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutClockWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutClockWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutClockWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DigitalClockWidgetInfo
import app.imageloader.CornerType
import model.WidgetSize
import model.WidgetStyle

class DigitalClockWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, textScale: Float = 1f) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    @JvmField
    var clockInfo: DigitalClockWidgetInfo? = null

    override fun getBindWidgetInfo(): BaseWidgetInfo? {
        return clockInfo
    }

    override fun bind(widgetInfo: BaseWidgetInfo) {
        // Any other BaseWidgetInfo subtype is ignored, which leaves clockInfo and the views as
        // they were.
        if (widgetInfo !is DigitalClockWidgetInfo) return
        clockInfo = widgetInfo

        applyInfo(widgetInfo)
    }

    fun applyInfo(info: DigitalClockWidgetInfo) {
        val background: ImageView? = findViewById(R.id.ivBackground)
        val decoration: ImageView? = findViewById(R.id.ivDecoration)

        val timeTextView: TextView? = findViewById(R.id.tcTime)
        val dateTextView: TextView? = findViewById(R.id.tcDate)
        // Time and date share one colour; Color.BLACK is the default handed to parseColorOrDefault
        // for the textColor string.
        val color = info.textColor.parseColorOrDefault(Color.BLACK)
        timeTextView?.setTextColor(color)
        dateTextView?.setTextColor(color)

        // Computed once and reused for both the background load and the decoration load.
        val size = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)

        // Background precedence is the picked bitmap, then the picked colour, then a downloaded
        // image with the size-specific shape as holderId.
        val custImg: Bitmap? = info.bgPickedData?.bg?.imgBitmap
        // A picked bitmap wins even when a colour or URLs are also present.
        if (custImg != null) {
            background?.setImageBitmap(custImg)
        } else {
            // 读取用户选择的背景颜色
            val color = info.bgPickedData?.bg?.color?.parseColorOrNull()
            if (color != null) {
                background?.setImageDrawable(ColorDrawable(color))
            } else {
                // The when has no else branch, so adding a WidgetSize value stops this from
                // compiling until a shape is chosen for it.
                val defaultBgRes = when (info.widgetSize) {
                    WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
                    WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
                    WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
                }

                // 下载逻辑：先个性化，后默认
                var imageUrl = info.bgPickedData?.bg?.customImgURL
                // A blank custom URL counts as absent, so imgURL is used. If both are
                // missing, the loader receives a null url.
                if (imageUrl.isNullOrBlank()) {
                    imageUrl = info.bgPickedData?.bg?.imgURL
                }

                background?.loadImage(
                    url = imageUrl,
                    holderId = defaultBgRes,
                    size = size,
                    cornerType = CornerType.ALL
                )
            }
        }

// Decoration
        val decData = info.bgPickedData
        // 是否展示装饰物
         if (decData?.isShowDecoration == false) {
             // Reached only when isShowDecoration is exactly false; a null bgPickedData or a null
             // flag falls through to the bitmap and URL checks. The drawable is cleared as well as
             // hidden so the view does not keep an earlier image.
             decoration?.setImageDrawable(null)    // 移除旧图
             decoration?.visibility = View.GONE
         }else {

            // 用户选择装饰物
            val decBitmaps = decData?.decorationBitmaps
            // Only the first bitmap is shown; an empty list passes null to setImageBitmap yet
            // still marks the view VISIBLE.
            if (decBitmaps != null) {
                decoration?.setImageBitmap(decBitmaps.firstOrNull())
                decoration?.visibility = VISIBLE
            } else {

                // 拉取默认装饰物
                val decUrl = decData?.decorationURLs?.firstOrNull()
                // A blank first URL is treated like no URL, so the view is hidden instead of
                // loading it.
                val finalUrl = decUrl?.takeIf { it.isNotBlank() }
                if (finalUrl != null) {
                    // Visibility is restored before loading because an earlier pass may have left
                    // the view GONE.
                    decoration?.visibility = VISIBLE
                    decoration?.loadImage(
                        url = finalUrl,
                        size = size,
                        cornerType = CornerType.ALL
                    )
                } else {
                    decoration?.setImageDrawable(null)    // 移除旧图
                    decoration?.visibility = View.GONE
                }
            }
        }

    }

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        val view = when (widgetSize) {
            WidgetSize.Small -> LayoutClockWidgetViewSmallBinding.inflate(getInflater(), this, false).root
            WidgetSize.Medium -> LayoutClockWidgetViewMediumBinding.inflate(getInflater(), this, false).root
            WidgetSize.Large -> LayoutClockWidgetViewLargeBinding.inflate(getInflater(), this, false).root
        }
        // Clearing first keeps exactly one inflated layout as the only child when the size
        // changes; inflate is called with attachToParent false, so addView does the attaching.
        // widgetStyle is not read.
        removeAllViews()
        addView(view)

        // At scale 1 nothing is adjusted. Otherwise the whole view is scaled, and the margins of
        // the contentLayout view are multiplied separately when that view exists.
        if (scale != 1.0f) {
            WidgetViewFactory.applyScale(this, scale)
            val contentLayout = findViewById<View>(R.id.contentLayout)
            contentLayout?.let {
                scaleMargins(contentLayout, scale)
            }
        }
    }

    fun scaleMargins(view: View, scale: Float) {
        // Each side is multiplied as a float and truncated by toInt, e.g. a margin of 15 at scale
        // 0.5 gives 7.5, then 7. Layout params that are not MarginLayoutParams give 0 for every
        // side. Start and end go through MarginLayoutParamsCompat so they follow layout direction.
        val startMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) }
            ?: 0) * scale
        val topMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
            ?: 0) * scale
        val endMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
            ?: 0) * scale
        val bottomMargin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
            ?: 0) * scale

        view.setMargins(
            startMargin.toInt(),
            topMargin.toInt(),
            endMargin.toInt(),
            bottomMargin.toInt()
        )
    }
}
