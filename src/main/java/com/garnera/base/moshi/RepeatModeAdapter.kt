/*
 * Serializes RepeatMode as its value string and parses it back.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.RepeatMode

class RepeatModeAdapter {

    @ToJson
    fun toJson(repeatMode: RepeatMode?): String? {
        return repeatMode?.value
    }

    @FromJson
    fun fromJson(repeatMode: String?): RepeatMode? {
        for (item in RepeatMode.values()) {
            if (repeatMode == item.value) {
                return item
            }
        }
        // Strings that match no RepeatMode value yield null rather than an exception.
        return null
    }
}
