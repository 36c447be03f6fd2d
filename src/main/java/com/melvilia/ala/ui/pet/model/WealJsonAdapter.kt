/*
 * Converts Weal to and from a JSON object with the keys title, iconURL and route, all through one
 * shared nullable String adapter. fromJson accepts the keys in any order and skips unknown ones.
 * It calls the constructor directly with no mask, so a missing key simply leaves that field null.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WealJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Weal>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "iconURL", "route")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    override fun fromJson(reader: JsonReader): Weal {
        var title: String? = null
        var iconURL: String? = null
        var route: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> iconURL = nullableStringAdapter.fromJson(reader)
                2 -> route = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Weal(
            title = title,
            iconURL = iconURL,
            route = route
        )
    }

    /**
     * Writes all three keys in a fixed order, null fields included; whether null values show in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Weal?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("iconURL")
        nullableStringAdapter.toJson(writer, value.iconURL)

        writer.name("route")
        nullableStringAdapter.toJson(writer, value.route)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Weal)"
    }
}
