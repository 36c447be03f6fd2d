/*
 * Reads and writes LikeUser as a JSON object with the keys userNumber, nickname and avatarURL, all
 * handled by one nullable String adapter from Moshi. Reading keeps each field in a local and
 * builds the object only after the JSON object ends. Writing always emits all three keys in the
 * same fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeUserJsonAdapter(moshi: Moshi) : JsonAdapter<LikeUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "nickname", "avatarURL")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userNumber")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LikeUser").append(')')
    }

    override fun fromJson(reader: JsonReader): LikeUser {
        reader.beginObject()
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        while (reader.hasNext()) {
            // Indices follow the order of options: for {"nickname":"a","x":1} the nickname is "a",
            // x is skipped, and userNumber and avatarURL stay null.
            when (reader.selectName(options)) {
                0 -> userNumber = stringAdapter.fromJson(reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                2 -> avatarURL = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeUser(
            userNumber = userNumber,
            nickname = nickname,
            avatarURL = avatarURL,
        )
    }

    override fun toJson(writer: JsonWriter, value: LikeUser?) {
        // A null LikeUser is refused here rather than written as JSON null, so callers with
        // nullable values must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value.userNumber)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("avatarURL")
        stringAdapter.toJson(writer, value.avatarURL)
        writer.endObject()
    }
}
