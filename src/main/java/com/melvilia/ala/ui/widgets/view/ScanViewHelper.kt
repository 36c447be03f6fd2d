/*
 * Rescales the layout params of a group of views by one factor, so a widget layout can be drawn at
 * another size. scaleViews reads each view's width and height, swaps MATCH_PARENT for the widget's
 * full pixel size from getSizeDimens, and multiplies every side except WRAP_CONTENT by scaleX,
 * writing the result back into the same params.
 */
package com.melvilia.ala.ui.widgets.view

import android.view.View
import android.view.ViewGroup.LayoutParams
import app.common2.ResourceUtils
import com.garnera.res.R
import model.WidgetSize

class ScanViewHelper {
    companion object {
        /**
         * Maps a size to a (width, height) pair in pixels: Small is dp_170 by dp_170, Medium
         * dp_340 by dp_170, Large dp_340 by dp_340.
         */
        private fun getSizeDimens(widgetSize: WidgetSize): Pair<Int, Int> {
            return when (widgetSize) {
                WidgetSize.Small -> {
                    Pair(ResourceUtils.getDimensionPixelSize(R.dimen.dp_170), ResourceUtils.getDimensionPixelSize(R.dimen.dp_170))
                }

                WidgetSize.Medium -> {
                    Pair(ResourceUtils.getDimensionPixelSize(R.dimen.dp_340), ResourceUtils.getDimensionPixelSize(R.dimen.dp_170))
                }

                WidgetSize.Large -> {
                    Pair(ResourceUtils.getDimensionPixelSize(R.dimen.dp_340), ResourceUtils.getDimensionPixelSize(R.dimen.dp_340))
                }
            }
        }

        fun scaleViews(views: Array<View>, widgetSize: WidgetSize, scaleX: Float) {
            views.forEach { view ->
                val layoutParams = view.layoutParams
                var oldWidth = layoutParams.width
                var oldHeight = layoutParams.height
                // MATCH_PARENT sides take the widget's full size before scaling
                if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                    oldWidth = getSizeDimens(widgetSize).first
                }
                if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    oldHeight = getSizeDimens(widgetSize).second
                }
                // Both sides use scaleX, so the aspect ratio is kept and toInt truncates; e.g.
                // width 101 at 0.5 gives 50, and a MATCH_PARENT height on Medium becomes the
                // dp_170 pixel size times 0.5.
                if (layoutParams.width != LayoutParams.WRAP_CONTENT) layoutParams.width = (oldWidth * scaleX).toInt()
                if (layoutParams.height != LayoutParams.WRAP_CONTENT) layoutParams.height = (oldHeight * scaleX).toInt()
            }
        }
    }
}
