/*
 * Moshi adapter converting WidgetType to and from its string value, with decoding delegated to the
 * companion find.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.WidgetType

class WidgetTypeAdapter {
    @FromJson
    fun fromJson(widgetType: String?): WidgetType? = find(widgetType)

    @ToJson
    fun toJson(widgetType: WidgetType?): String? = widgetType?.value

    companion object {
        /**
         * Scans entries in declaration order; an unmatched string returns null, so callers must
         * handle absence.
         */
        fun find(s: String?): WidgetType? {
            WidgetType.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            return null

        }
    }
}
