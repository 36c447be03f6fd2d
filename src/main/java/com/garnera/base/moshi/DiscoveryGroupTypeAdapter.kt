/*
 * Converts GroupType to its value string for JSON and back by scanning GroupType.values().
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.GroupType

class DiscoveryGroupTypeAdapter {

    @ToJson
    fun toJson(widgetType: GroupType?): String? {
        return widgetType?.value
    }

    @FromJson
    fun fromJson(widgetType: String?): GroupType? {
        for (item in GroupType.values()) {
            if (widgetType == item.value) {
                return item
            }
        }
        // Null is returned for any unmatched string, so strings outside the enum do not throw
        // here.
        return null
    }
}
