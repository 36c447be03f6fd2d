/*
 * Reads and writes PlantStage as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.PlantStage

class PlantStageAdapter {

    @ToJson
    fun toJson(stage: PlantStage?): String? {
        return stage?.value
    }

    @FromJson
    fun fromJson(stage: String?): PlantStage? {
        for (item in PlantStage.values()) {
            if (stage == item.value) {
                return item
            }
        }
        // A stage string outside the enum maps to null, and a null stage likewise writes null.
        return null
    }
}
