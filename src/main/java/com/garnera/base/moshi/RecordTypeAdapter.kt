/*
 * Moshi adapter that writes RecordType as an integer value rather than a string, with the lookup
 * shared through the companion.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.RecordType

class RecordTypeAdapter {

    companion object {

        /**
         * Callable without an adapter instance; returns the first RecordType whose value equals
         * the number, or null when none matches.
         */
        fun fromValue(value: Int?): RecordType? {
            for (item in RecordType.values()) {
                if (value == item.value) {
                    return item
                }
            }
            return null
        }
    }

    @ToJson
    fun toJson(recordType: RecordType?): Int? {
        return recordType?.value
    }

    @FromJson
    fun fromJson(recordType: Int?): RecordType? {
        return fromValue(recordType)
    }
}
