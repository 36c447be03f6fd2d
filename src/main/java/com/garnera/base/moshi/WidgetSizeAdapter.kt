/*
 * Moshi adapter converting WidgetSize to and from its string value, with decoding delegated to the
 * companion find.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.WidgetSize

class WidgetSizeAdapter {
    @FromJson
    fun fromJson(widgetSize: String?): WidgetSize? = find(widgetSize)


    @ToJson
    fun toJson(widgetSize: WidgetSize?): String? = widgetSize?.value

    companion object {
        /**
         * Scans entries in declaration order; an unmatched string returns null, so fields holding
         * the result must be nullable.
         */
        fun find(s: String?): WidgetSize? {
            WidgetSize.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            return null
        }

    }
}
