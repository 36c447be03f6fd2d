/*
 * Names the font used for widget text; fontName is null when unset.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import enums.FontType

@Keep
@JsonClass(generateAdapter = true)
data class TextFontInfo(
    val fontName: FontType? = null
)
