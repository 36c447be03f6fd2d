/*
 * Converts EggExtInfo to and from a JSON object with Moshi, using one nullable string adapter for
 * both fields. fromJson matches keys against a fixed option list and fills local variables, then
 * builds the object. toJson writes both names in a fixed order, including nulls.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EggExtInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EggExtInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("completeTitle",
            "completeButton")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "completeTitle")

    override fun fromJson(reader: JsonReader): EggExtInfo {
        var completeTitle: String? = null
        var completeButton: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key, so extra keys and their values are skipped without failing the parse.
            when (reader.selectName(options)) {
                0 -> completeTitle = stringAdapter.fromJson(reader)
                1 -> completeButton = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the JSON leaves its field null, and a repeated key keeps its last
        // value.
        return EggExtInfo(
            completeTitle = completeTitle,
            completeButton = completeButton
        )
    }

    override fun toJson(writer: JsonWriter, value_: EggExtInfo?) {
        // A null value is rejected here, so writing a null EggExtInfo needs the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("completeTitle")
        stringAdapter.toJson(writer, value_.completeTitle)
        writer.name("completeButton")
        stringAdapter.toJson(writer, value_.completeButton)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EggExtInfo").append(')')
    }
}
