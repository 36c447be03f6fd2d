/*
 * Moshi adapter that reads and writes HomeTabStyle through its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.HomeTabStyle

class HomeTabStyleAdapter {

    @ToJson
    fun toJson(style: HomeTabStyle?): String? {
        return style?.value
    }

    @FromJson
    fun fromJson(style: String?): HomeTabStyle? {
        // Compares the input against each constant in declaration order; with no match the loop
        // ends and null is returned.
        for (item in HomeTabStyle.values()) {
            if (style == item.value) {
                return item
            }
        }
        return null
    }
}
