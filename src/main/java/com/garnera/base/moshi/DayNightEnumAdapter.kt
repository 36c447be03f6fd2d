/*
 * Lets Moshi read and write DayNightMode as its value string once this adapter is added to a Moshi
 * builder.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.DayNightMode

class DayNightEnumAdapter {

    @ToJson
    fun toJson(dayNight: DayNightMode?): String? {
        return dayNight?.value
    }

    @FromJson
    fun fromJson(dayNight: String?): DayNightMode? {
        for (item in DayNightMode.values()) {
            if (dayNight == item.value) {
                return item
            }
        }
        // Reached when no constant's value matches, so unknown modes become null.
        return null
    }
}
