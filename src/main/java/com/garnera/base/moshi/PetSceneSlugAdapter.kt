/*
 * Moshi adapter that stores AnimationKind as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.AnimationKind

class PetSceneSlugAdapter {

    @ToJson
    fun toJson(slug: AnimationKind?): String? {
        return slug?.value
    }

    @FromJson
    fun fromJson(slug: String?): AnimationKind? {
        for (item in AnimationKind.values()) {
            if (slug == item.value) {
                return item
            }
        }
        // A slug that matches no AnimationKind value decodes to null; the comparison is exact and
        // case-sensitive.
        return null
    }
}
