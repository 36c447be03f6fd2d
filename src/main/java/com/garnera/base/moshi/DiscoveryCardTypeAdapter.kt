/*
 * Moshi adapter for DiscoveryCardType that uses the constant's value string in both directions.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.DiscoveryCardType

class DiscoveryCardTypeAdapter {

    @ToJson
    fun toJson(widgetType: DiscoveryCardType?): String? {
        return widgetType?.value
    }

    @FromJson
    fun fromJson(widgetType: String?): DiscoveryCardType? {
        for (item in DiscoveryCardType.values()) {
            if (widgetType == item.value) {
                return item
            }
        }
        // A card type string that this enum does not define decodes to null, so callers must
        // handle a null type.
        return null
    }
}
