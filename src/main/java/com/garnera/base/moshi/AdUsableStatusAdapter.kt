/*
 * Serializes AdUsableStatus as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.AdUsableStatus

class AdUsableStatusAdapter {

    @ToJson
    fun toJson(status: AdUsableStatus?): String? = status?.value

    @FromJson
    fun fromJson(status: String?): AdUsableStatus? {
        for (item in AdUsableStatus.values()) {
            // The comparison is exact and case-sensitive; a value the enum lacks decodes to null
            // rather than throwing here.
            if (status == item.value) return item
        }
        return null
    }
}
