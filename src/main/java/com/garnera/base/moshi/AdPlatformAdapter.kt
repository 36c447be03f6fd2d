/*
 * Converts AdPlatform to and from JSON through platformName rather than the constant's name.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.AdPlatform

class AdPlatformAdapter {

    @ToJson
    fun toJson(platform: AdPlatform?): String? = platform?.platformName

    @FromJson
    fun fromJson(platform: String?): AdPlatform? {
        for (item in AdPlatform.values()) {
            if (platform == item.platformName) return item
        }
        // An unmatched name decodes to null, and that includes one that differs only in case.
        return null
    }
}
