/*
 * Converts FriendAddFinishConfirm to and from a JSON object whose three string keys are all
 * optional. fromJson fills local slots as keys arrive and skips unknown keys. It passes whatever
 * it saw to the constructor, so an absent or JSON-null key stays null. toJson writes all three
 * names back in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FriendAddFinishConfirmJsonAdapter(moshi: Moshi) : JsonAdapter<FriendAddFinishConfirm>() {

    /**
     * Order sets the selectName indexes 0, 1 and 2 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "nickname", "avatarURL")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userNumber",
    )

    override fun fromJson(reader: JsonReader): FriendAddFinishConfirm {
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null or missing checks here: a repeated key overwrites, and {"nickname":"x"}
                // yields userNumber and avatarURL both null.
                0 -> userNumber = stringAdapter.fromJson(reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                2 -> avatarURL = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FriendAddFinishConfirm(
            userNumber = userNumber,
            nickname = nickname,
            avatarURL = avatarURL,
        )
    }

    override fun toJson(writer: JsonWriter, value: FriendAddFinishConfirm?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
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

    /**
     * Capacity 44 equals 21 characters of the prefix, 22 of the class name and one parenthesis.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("FriendAddFinishConfirm").append(')') }
}
