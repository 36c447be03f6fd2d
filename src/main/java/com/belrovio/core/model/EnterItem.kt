/*
 * Describes an entry row with left and right icons and titles, an SVGA icon URL, a click action
 * and androidMinVersion, all null by default.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EnterItem(
    val leftIconURL: String? = null,
    val leftTitle: String? = null,
    val rightIconSVGAURL: String? = null,
    val rightIconURL: String? = null,
    val rightTitle: String? = null,
    val clickAction: String? = null,
    val androidMinVersion: Int? = null,
)
