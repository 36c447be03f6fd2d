/*
 * Converts Relationship to and from a JSON object with one required Boolean key, isFriends.
 * Because that field has no default, fromJson needs no mask or reflective constructor. It reads
 * the value, skips any other keys, and throws if the value is null or missing.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelationshipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Relationship>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isFriends")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isFriends")

    override fun fromJson(reader: JsonReader): Relationship {
        var isFriends: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; a repeated key overwrites
                // the earlier value.
                0 -> isFriends = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isFriends", "isFriends", reader)
            }
        }
        reader.endObject()
        // If the key never appeared, isFriends is still null, and missingProperty is thrown after
        // the object has been fully consumed.
        return Relationship(
            isFriends = isFriends ?: throw Util.missingProperty("isFriends", "isFriends", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Relationship?) {
        // Only non-null values are accepted; wrap with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isFriends")
        booleanAdapter.toJson(writer, value.isFriends)

        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 34 matches the length of "GeneratedJsonAdapter(Relationship)".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("Relationship").append(')')
        }
    }
}
