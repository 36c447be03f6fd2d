/*
 * Shows a single shared image as a widget. inflateLayout picks a layout by size and scales it,
 * bind keeps an ImgShareWidgetInfo, and applyInfo loads that info's image URL into the background
 * view. The size-specific shape is passed as holderId. The medium size reuses the default medium
 * widget layout.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.imageloader.loadImage
import app.widget.render.WidgetRenderHelper
import widgetfactory.WidgetViewFactory
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDefaultWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutImgShareWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutImgShareWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.ImgShareWidgetInfo
import app.imageloader.CornerType
import model.WidgetSize
import model.WidgetStyle

class ImgShareWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, textScale: Float = 1f) : BaseWidgetView(context, attrs, defStyleAttr, textScale) {

    /**
     * Last info accepted by bind. applyInfo reads the URL from this field, not from its parameter,
     * so it depends on bind storing the info before calling it.
     */
    @JvmField
    var shareInfo: ImgShareWidgetInfo? = null

    override fun getBindWidgetInfo(): BaseWidgetInfo? {
        return shareInfo
    }

    override fun bind(widgetInfo: BaseWidgetInfo) {
        // Other info types return early without touching the view or shareInfo.
        if (widgetInfo !is ImgShareWidgetInfo) return
        shareInfo = widgetInfo

        applyInfo(widgetInfo)
    }

    fun applyInfo(info: ImgShareWidgetInfo) {
        val background: ImageView? = findViewById(R.id.ivBackground)

        val size = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)
        var imageUrl = shareInfo?.getImageURL()

        val defaultBgRes = when (info.widgetSize) {
            WidgetSize.Small -> R.drawable.small_appwidget_bg_shape
            WidgetSize.Medium -> R.drawable.medium_appwidget_bg_shape
            WidgetSize.Large -> R.drawable.large_appwidget_bg_shape
        }

        // The same size-specific background shape used by the clock widget is passed as
        // holderId.
        background?.loadImage(
            url = imageUrl,
            holderId = defaultBgRes,
            size = size,
            cornerType = CornerType.ALL
        )
    }

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        // The else branch covers Large and any other WidgetSize value, each of which gets the
        // large image-share layout.
        val view = when (widgetSize) {
            WidgetSize.Small -> LayoutImgShareWidgetViewSmallBinding.inflate(getInflater(), this, false).root
            WidgetSize.Medium -> LayoutDefaultWidgetViewMediumBinding.inflate(getInflater(), this, false).root
            else -> LayoutImgShareWidgetViewLargeBinding.inflate(getInflater(), this, false).root
        }
        removeAllViews()
        addView(view)

        // Unlike the clock widget, no margins are rescaled after applyScale.
        if (scale!=1f) {
            WidgetViewFactory.applyScale(this, scale)
        }
    }

}
