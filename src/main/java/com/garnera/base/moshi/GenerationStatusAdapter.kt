/*
 * Translates GenerationStatus to its value string and back for Moshi.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.GenerationStatus

class GenerationStatusAdapter {

    @ToJson
    fun toJson(status: GenerationStatus?): String? {
        return status?.value
    }

    @FromJson
    fun fromJson(status: String?): GenerationStatus? {
        for (item in GenerationStatus.values()) {
            if (status == item.value) {
                return item
            }
        }
        // Unrecognized status strings become null rather than an exception.
        return null
    }
}
