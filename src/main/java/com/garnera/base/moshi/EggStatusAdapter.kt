/*
 * Moshi adapter that maps EggStatus to and from the value string of each constant.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.EggStatus

class EggStatusAdapter {

    @ToJson
    fun toJson(em: EggStatus?): String? {
        return em?.value
    }

    @FromJson
    fun fromJson(em: String?): EggStatus? {
        for (item in EggStatus.values()) {
            if (em == item.value) {
                return item
            }
        }
        // The loop checks each constant in turn; the first exact match wins, and no match gives
        // null.
        return null
    }
}
