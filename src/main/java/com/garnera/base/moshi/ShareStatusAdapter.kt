/*
 * Moshi adapter that maps ShareStatus constants to and from their string value field in JSON.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import model.ShareStatus

class ShareStatusAdapter {
    @FromJson
    fun fromJson(status: String?): ShareStatus? {
        ShareStatus.entries.forEach {
            if (status == it.value){
                return it
            }
        }
        // A string matching no entry's value decodes to null.
        return null
    }

    @ToJson
    fun toJson(status: ShareStatus?): String? {
        return status?.value
    }
}
