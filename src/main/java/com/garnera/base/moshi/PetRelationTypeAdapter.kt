/*
 * Reads and writes RelationType as its value string for Moshi.
 */
package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.RelationType

class PetRelationTypeAdapter {

    @ToJson
    fun toJson(type: RelationType?): String? {
        return type?.value
    }

    @FromJson
    fun fromJson(type: String?): RelationType? {
        for (item in RelationType.values()) {
            if (type == item.value) {
                return item
            }
        }
        // With no matching value the adapter gives null rather than a default relation.
        return null
    }
}
