/*
 * Renders a plant widget. inflateLayout picks a layout by widget size and makes it the only child,
 * then bind stores a PlantWidgetInfo and renderPlant fills that layout with a background, plant
 * images and prop images. inflateLayout has to run before bind, because renderPlant finds its
 * views by id in whatever layout is currently attached. Any view whose id is not found comes back
 * null, and its step is skipped. getBindWidgetInfo hands back the last info that was bound.
 */
package com.melvilia.ala.ui.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.core.view.isVisible
import com.garnera.base.utils.ext.getInflater
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutDefaultWidgetViewMediumBinding
import com.melvilia.ala.databinding.LayoutPlantWidgetItemViewBinding
import com.melvilia.ala.databinding.LayoutPlantWidgetViewLargeBinding
import com.melvilia.ala.databinding.LayoutPlantWidgetViewSmallBinding
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.PlantWidgetInfo
import app.imageloader.CornerType
import app.imageloader.loadBitmap
import app.account.AccountInfo
import model.WidgetSize
import model.WidgetStyle
import app.widget.render.WidgetRenderHelper
import widgetfactory.WidgetViewFactory

class PlantWidgetView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0, textScale: Float = 1.0f
) : BaseWidgetView(context, attr, defStyleAttr, textScale) {

    var plantWidgetInfo: PlantWidgetInfo? = null

    override fun inflateLayout(widgetSize: WidgetSize, widgetStyle: WidgetStyle) {
        // Small and Large get plant layouts. Medium uses the default medium layout, and any other
        // size falls through to the large one.
        val rootLinearLayout: RelativeLayout = when (widgetSize) {
            WidgetSize.Small -> LayoutPlantWidgetViewSmallBinding.inflate(
                this.getInflater(), this, false
            ).root

            WidgetSize.Medium -> LayoutDefaultWidgetViewMediumBinding.inflate(
                this.getInflater(), this, false
            ).root

            else -> LayoutPlantWidgetViewLargeBinding.inflate(
                this.getInflater(), this, false
            ).root
        }
        // Clearing first means that inflating again on a size change replaces the old layout
        // instead of stacking a second one beside it.
        removeAllViews()
        addView(rootLinearLayout)

        // Apply the scale only when it differs from the default
        if (scale != 1.0f) {
            WidgetViewFactory.applyScale(this, scale)
        }
    }

    override fun bind(widgetInfo: BaseWidgetInfo) {
        // Any other info type is ignored, so the stored info and the views stay as they were.
        if (widgetInfo is PlantWidgetInfo) {
            plantWidgetInfo = widgetInfo
            renderPlant(widgetInfo)
        }
    }

    fun renderPlant(info: PlantWidgetInfo) {
        val ivBackground: ImageView? = findViewById(R.id.ivBackground)
        val contentLayout: RelativeLayout? = findViewById(R.id.contentLayout)
        val ivPlantBackground: ImageView? = findViewById(R.id.ivPlantBackground)
        val ivPlantImage: ImageView? = findViewById(R.id.ivPlantImage)
        val vfPlantImages: ViewFlipper? = findViewById(R.id.vfPlantImages)
        val flPropImages: FrameLayout? = findViewById(R.id.flPropImages)

        val imageSize = WidgetRenderHelper.getWidgetImageSize(info.widgetSize)
        // Fall back to looking the plant up by its number
        val plantMod = info.plantMod ?: AccountInfo.getPlantMod(info.plantNumber)
        if (plantMod != null) {
            ivBackground?.isVisible = false
            contentLayout?.isVisible = true

            val plantURLs = plantMod.plantURLs
            val props = plantMod.props
            ivPlantBackground?.loadBitmap(url = plantMod.bgURL, imageSize = imageSize)
            // Handle plant images
            if (plantURLs.isNullOrEmpty()) {
                ivPlantImage?.isVisible = false
                ivPlantImage?.setImageDrawable(null)
                // The flipper is emptied in every branch so that children from an earlier render
                // never remain.
                vfPlantImages?.removeAllViews()
                vfPlantImages?.isVisible = false
            } else if (plantURLs.size == 1) {
                ivPlantImage?.isVisible = true

                vfPlantImages?.removeAllViews()
                vfPlantImages?.isVisible = false

                // On a one-element list, random() always returns that element.
                ivPlantImage?.loadBitmap(url = plantURLs.random(), imageSize = imageSize)
            } else {
                ivPlantImage?.isVisible = false
                ivPlantImage?.setImageDrawable(null)
                vfPlantImages?.removeAllViews()
                vfPlantImages?.isVisible = true

                if (vfPlantImages != null) {
                    plantURLs.forEach {
                        val imageView =
                            LayoutPlantWidgetItemViewBinding.inflate(vfPlantImages.getInflater(),
                                vfPlantImages,
                                true).imageView
                        imageView.loadBitmap(url = it, imageSize = imageSize)
                    }
                }
            }

            // Handle plant props
            if (props.isNullOrEmpty()) {
                flPropImages?.removeAllViews()
                flPropImages?.isVisible = false
            } else {
                // Emptying first stops props from an earlier render piling up under the new ones.
                flPropImages?.removeAllViews()
                flPropImages?.isVisible = true
                if (flPropImages != null) {
                    // Every prop is stacked in the same FrameLayout, so later props are drawn over
                    // earlier ones.
                    props.forEach {
                        val imageView =
                            LayoutPlantWidgetItemViewBinding.inflate(flPropImages.getInflater(),
                                flPropImages,
                                true).imageView
                        imageView.loadBitmap(url = it, imageSize = imageSize)
                    }
                }
            }
        } else {
            // With no plant resolved, the content is hidden and a fixed placeholder drawable is
            // shown instead.
            ivBackground?.isVisible = true
            contentLayout?.isVisible = false
            ivBackground?.setImageResource(R.drawable.image_widget_plant)
        }
    }

    /**
     * This returns null until bind has received a PlantWidgetInfo.
     */
    override fun getBindWidgetInfo(): BaseWidgetInfo? = plantWidgetInfo
}
