/*
 * Maps EffectType to its value string and back for Moshi serialization.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.EffectType

class PropEffectTypeAdapter {

    @ToJson
    fun toJson(effectType: EffectType?): String? {
        return effectType?.value
    }

    @FromJson
    fun fromJson(effectType: String?): EffectType? {
        for (item in EffectType.values()) {
            if (effectType == item.value) {
                return item
            }
        }
        // Null is returned when no EffectType value equals the input, so unknown effect strings do
        // not throw.
        return null
    }
}
