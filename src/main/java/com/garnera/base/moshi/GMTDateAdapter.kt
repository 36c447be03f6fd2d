/*
 * Converts between JSON time strings and GMTDate.
 */
package com.garnera.base.moshi

import com.garnera.base.moshi.entity.GMTDate
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GMTDateAdapter {

    @FromJson
    fun fromJson(time: String?): GMTDate? {

        // Null or blank input yields null; any other string goes to GMTDate as it is.
        if (time.isNullOrBlank()) {
            return null
        }

        return GMTDate(time)
    }

    @ToJson
    fun toJson(gmtDate: GMTDate?): String? {
        // Writes the text from getTimeText, or null for a null date.
        return gmtDate?.getTimeText()
    }
}
