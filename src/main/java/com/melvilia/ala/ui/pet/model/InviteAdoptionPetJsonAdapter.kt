/*
 * Converts InviteAdoptionPet to and from a JSON object with the keys user, title and imgURL.
 * fromJson matches each key through the options table and sends the user value to the
 * SimpleUserInfo adapter and the title and imgURL values to the String adapter. Because the class
 * declares no defaults, it always calls the ordinary constructor and needs no mask or reflection.
 * toJson writes the same three keys in order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.belrovio.account.SimpleUserInfo

/**
 * @suppress
 */
class InviteAdoptionPetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InviteAdoptionPet>() {
    /**
     * selectName returns 0 for user, 1 for title, 2 for imgURL and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user",
        "title", "imgURL")

    private val UserInfoAdapter: JsonAdapter<SimpleUserInfo?> =
        moshi.adapter(SimpleUserInfo::class.java, emptySet(), "user")

    /**
     * Shared by title and imgURL.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")


    override fun fromJson(reader: JsonReader): InviteAdoptionPet {

        // A key absent from the JSON leaves its local at null, and that null is passed straight to
        // the constructor.
        var user: SimpleUserInfo? = null
        var title: String? = null
        var imgURL: String? = null

        reader.beginObject()


        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; unknown keys are skipped whole.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    user = UserInfoAdapter.fromJson(reader)

                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                }
                2 -> {
                    imgURL = stringAdapter.fromJson(reader)

                }

            }
        }
        reader.endObject()

        return InviteAdoptionPet(
            user = user,
            title = title,
            imgURL = imgURL
        )

    }

    override fun toJson(writer: JsonWriter, value_: InviteAdoptionPet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written each time, even when its value is null.
        writer.name("user")
        UserInfoAdapter.toJson(writer, value_.user)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("imgURL")
        stringAdapter.toJson(writer, value_.imgURL)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the length of GeneratedJsonAdapter(InviteAdoptionPet): 21 + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("InviteAdoptionPet").append(')')
        }
    }
}
