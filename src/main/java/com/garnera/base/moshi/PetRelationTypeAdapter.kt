package com.garnera.base.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import enums.PetRelationType

class PetRelationTypeAdapter {

    @ToJson
    fun toJson(type: PetRelationType?): String? {
        return type?.value
    }

    @FromJson
    fun fromJson(type: String?): PetRelationType? {
        // Relation types are compared exactly. Any string the enum lacks decodes to null rather
        // than throwing.
        for (item in PetRelationType.values()) {
            if (type == item.value) {
                return item
            }
        }
        return null
    }
}
