/*
 * Maps TaskStatus to its value string for JSON and back; fromJson returns the first constant, in
 * declaration order, whose value equals the input, else null.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.TaskStatus

class AdTaskStatusAdapter {

    @ToJson
    fun toJson(status: TaskStatus?): String? = status?.value

    @FromJson
    fun fromJson(status: String?): TaskStatus? {
        for (item in TaskStatus.values()) {
            if (status == item.value) return item
        }
        return null
    }
}
