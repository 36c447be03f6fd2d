/*
 * Converts InviteParam to and from a JSON object with inviteCode and inviteType keys, reading both
 * through one shared nullable String adapter. Keys that are missing from the input, or given as
 * null, leave the matching property null. Unrecognised keys are skipped along with their values.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InviteParamJsonAdapter(moshi: Moshi) : JsonAdapter<InviteParam>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("inviteCode", "inviteType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "inviteCode"
        )

    override fun fromJson(reader: JsonReader)
            : InviteParam {
        var inviteCode: String? = null
        var inviteType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 and 1 follow the order of names in options; a repeated key keeps its last
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    inviteCode = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    inviteType = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return InviteParam(
            inviteCode = inviteCode,
            inviteType = inviteType
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: InviteParam?
    ) {
        // Writing a null InviteParam needs this adapter wrapped with nullSafe(); otherwise this
        // throws before anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, though null values may be dropped depending on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("inviteCode")
        nullableStringAdapter.toJson(writer, value.inviteCode)
        writer.name("inviteType")
        nullableStringAdapter.toJson(writer, value.inviteType)
        writer.endObject()
    }

    override fun toString(): String {
        return (("GeneratedJsonAdapter(" + "InviteParam")
                + ')')
    }
}
