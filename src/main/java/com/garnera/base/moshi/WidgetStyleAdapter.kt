/*
 * Moshi adapter converting WidgetStyle to and from its string value; unmatched input decodes to a
 * fallback style instead of null.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.WidgetStyle

class WidgetStyleAdapter {
    @FromJson
    fun fromJson(widgetStyle: String?): WidgetStyle  =  find(widgetStyle)


    @ToJson
    fun toJson(widgetStyle: WidgetStyle?): String? = widgetStyle?.value

    companion object {
        fun find(s: String?): WidgetStyle {
            WidgetStyle.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            // Any unrecognized style string, and any input matching no value, ends up rendered as
            // Common.
            return WidgetStyle.Common
        }

    }
}
