/*
 * Moshi adapter for Gender that never yields null: a missing or unknown value falls back to
 * Gender.Unknown.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.Gender

class GenderAdapter {

    @ToJson
    fun toJson(gender: Gender?): String {
        // A null Gender is written as Unknown's value, not as JSON null.
        return gender?.value ?: Gender.Unknown.value
    }

    @FromJson
    fun fromJson(gender: String?): Gender {
        for (item in Gender.values()) {
            if (gender == item.value) {
                return item
            }
        }
        return Gender.Unknown
    }
}
