/*
 * Converts CoverInfo to and from a flat JSON object with five string keys, all handled by a single
 * shared String adapter. Reading fills locals and then calls the constructor once; writing emits
 * every key in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoverInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CoverInfo>() {
    /**
     * The branch numbers in fromJson are positions in this list, so reordering it means
     * renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "nickname", "avatarURL", "date", "bgImageURL")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userNumber")

    override fun fromJson(reader: JsonReader): CoverInfo {
        // Every key is optional. A missing key and a JSON null both end as a null constructor
        // argument, and a repeated key keeps its last value.
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        var date: String? = null
        var bgImageURL: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is not consumed by selectName, so its name and value are
                    // skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userNumber = stringAdapter.fromJson(reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                2 -> avatarURL = stringAdapter.fromJson(reader)
                3 -> date = stringAdapter.fromJson(reader)
                4 -> bgImageURL = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CoverInfo(
            userNumber = userNumber,
            nickname = nickname,
            avatarURL = avatarURL,
            date = date,
            bgImageURL = bgImageURL
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoverInfo?) {
        // Refuses a null top-level value; wrap with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("avatarURL")
        stringAdapter.toJson(writer, value_.avatarURL)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("bgImageURL")
        stringAdapter.toJson(writer, value_.bgImageURL)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label naming CoverInfo; 31 is only the builder's initial capacity.
        return StringBuilder(31).apply { append("GeneratedJsonAdapter(").append("CoverInfo").append(')') }.toString()
    }
}
