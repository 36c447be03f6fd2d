/*
 * Moshi adapter converting WidgetCode to and from its string value, where decoding never yields
 * null because unmatched input falls back to a default constant.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.WidgetCode

class WidgetCodeAdapter {
    @FromJson
    fun fromJson(widgetCode: String?): WidgetCode = find(widgetCode)

    @ToJson
    fun toJson(widgetCode: WidgetCode?): String? = widgetCode?.value

    companion object {
        fun find(s: String?): WidgetCode {
            WidgetCode.entries.forEach {
                if (s == it.value) {
                    return it
                }
            }
            // An unknown code, such as one added server-side later, becomes NotSupported rather
            // than null.
            return WidgetCode.NotSupported
        }

    }
}
