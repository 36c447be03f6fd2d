package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.AdTaskStatus

class AdTaskStatusAdapter {

    @ToJson
    fun toJson(status: AdTaskStatus?): String? = status?.value

    @FromJson
    fun fromJson(status: String?): AdTaskStatus? {
        // Statuses are compared case-sensitively. A status string the enum lacks becomes null
        // rather than an error.
        for (item in AdTaskStatus.values()) {
            if (status == item.value) return item
        }
        return null
    }
}
