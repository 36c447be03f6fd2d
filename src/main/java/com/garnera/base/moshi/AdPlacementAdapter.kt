/*
 * Moshi adapter that writes AdPlacement as its value string and reads it back by matching that
 * string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.AdPlacement

class AdPlacementAdapter {

    @ToJson
    fun toJson(placement: AdPlacement?): String? = placement?.value

    @FromJson
    fun fromJson(placement: String?): AdPlacement? {
        for (item in AdPlacement.values()) {
            if (placement == item.value) return item
        }
        // A string with no exact match gives null, not an error.
        return null
    }
}
