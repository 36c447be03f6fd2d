/*
 * Describes one guide-window entry and sizes its image to the screen width minus a 64dp margin.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.garnera.res.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.common2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils

@Keep
@JsonClass(generateAdapter = true)
data class WidgetGuideWindowItem(
    val description: String? = null,
    val imageURL: String? = null,
    val hint: String? = null,
    val ratio: String? = null,
) {

    @Json(ignore = true)
    val dp64: Int = ResourceUtils.getDimensionPixelSize(R.dimen.dp_64)

    fun getImgWidth(): Int {
        return ScreenUtils.getScreenWidth() - dp64
    }

    fun getImgHeight(): Int {
        // A blank or null ratio gives a square; otherwise width 900 with ratio "0.5" yields 450,
        // truncated, and a non-numeric ratio throws NumberFormatException.
        return if (this.ratio.isNullOrBlank()) {
            getImgWidth()
        } else {
            (getImgWidth() * ratio.toDouble()).toInt()
        }
    }

}
