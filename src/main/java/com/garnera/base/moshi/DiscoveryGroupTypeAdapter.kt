package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.DiscoveryGroupType

class DiscoveryGroupTypeAdapter {

    @ToJson
    fun toJson(widgetType: DiscoveryGroupType?): String? {
        return widgetType?.value
    }

    @FromJson
    fun fromJson(widgetType: String?): DiscoveryGroupType? {
        // Unknown group types decode to null rather than throwing, so callers must tolerate a null
        // type.
        for (item in DiscoveryGroupType.values()) {
            if (widgetType == item.value) {
                return item
            }
        }
        return null
    }
}
