package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import enums.FontType

@Keep
@JsonClass(generateAdapter = true)
data class WidgetTextFontConfigInfo
constructor(
    val list: List<TextFontInfo>? = null,
) {
    // Null entries and entries without a font are skipped.
    val fontList: List<FontType> by lazy {
        // A null list gives an empty list. The result is computed once, on first access.
        list?.mapNotNull { it?.fontName } ?: emptyList()
    }
}
