/*
 * Moshi adapter that maps ModType to its value string and back.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.ModType

class PetModAdapter {

    @ToJson
    fun toJson(petModEnum: ModType?): String? {
        return petModEnum?.value
    }

    @FromJson
    fun fromJson(mod: String?): ModType? {
        // fromJson takes the first ModType whose value equals mod exactly; an unmatched string
        // returns null.
        for (item in ModType.values()) {
            if (mod == item.value) {
                return item
            }
        }
        return null
    }
}
