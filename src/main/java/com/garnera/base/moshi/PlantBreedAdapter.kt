/*
 * Moshi adapter for PlantBreed that uses each constant's value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.PlantBreed

class PlantBreedAdapter {

    @ToJson
    fun toJson(breed: PlantBreed?): String? {
        return breed?.value
    }

    @FromJson
    fun fromJson(breed: String?): PlantBreed? {
        // Scans PlantBreed.values() in order and returns the first equal value, otherwise null
        // after the loop.
        for (item in PlantBreed.values()) {
            if (breed == item.value) {
                return item
            }
        }
        return null
    }
}
