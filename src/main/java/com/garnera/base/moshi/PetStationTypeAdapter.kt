/*
 * Converts StationType to its value string for JSON and resolves strings back to constants.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.StationType

class PetStationTypeAdapter {

    @ToJson
    fun toJson(stationType: StationType?): String? {
        return stationType?.value
    }

    @FromJson
    fun fromJson(stationType: String?): StationType? {
        for (item in StationType.values()) {
            if (stationType == item.value) {
                return item
            }
        }
        // Null results when the string equals no StationType value.
        return null
    }
}
