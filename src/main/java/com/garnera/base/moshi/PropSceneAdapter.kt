/*
 * Moshi adapter that stores PetPropAction as its value string.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.PetPropAction

class PropSceneAdapter {

    @ToJson
    fun toJson(scene: PetPropAction?): String? {
        return scene?.value
    }

    @FromJson
    fun fromJson(scene: String?): PetPropAction? {
        // Linear search over PetPropAction.values(); with no exact match, fromJson returns null.
        for (item in PetPropAction.values()) {
            if (scene == item.value) {
                return item
            }
        }
        return null
    }
}
