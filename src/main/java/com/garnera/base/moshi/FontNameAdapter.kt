/*
 * Moshi adapter that stores FontType as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.FontType

class FontNameAdapter {

    @FromJson
    fun fromJson(fontName: String?): FontType? {
        // find returns the first constant whose value equals fontName, or null when none does.
        return FontType.values().find { it.value == fontName }
    }

    @ToJson
    fun toJson(fontName: FontType?): String? {
        return fontName?.value
    }
}
