/*
 * Reads and writes EggStage as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.EggStage

class EggStageAdapter {

    @ToJson
    fun toJson(em: EggStage?): String? {
        return em?.value
    }

    @FromJson
    fun fromJson(em: String?): EggStage? {
        for (item in EggStage.values()) {
            if (em == item.value) {
                return item
            }
        }
        // An unmatched string decodes to null, and a null EggStage encodes as null.
        return null
    }
}
