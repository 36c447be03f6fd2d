/*
 * Reads and writes StoriesResult JSON objects for Moshi. Neither constructor parameter has a
 * default, so fromJson passes whatever it read straight to the constructor: an absent key becomes
 * null, and no mask or reflection is needed. The stories list is decoded by a Moshi adapter for
 * List<Story>, which hands each element to the Story adapter Moshi resolves.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoriesResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoriesResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stories", "nextCursor")

    /**
     * A parameterized List<Story> type is built so that Moshi can pick the element adapter; a raw
     * List class would lose the element type.
     */
    private val storiesAdapter: JsonAdapter<List<Story>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Story::class.java),
            emptySet(), "stories")

    private val nextCursorAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextCursor")

    /**
     * If a key appears twice, the later value replaces the earlier one. Unknown keys are skipped
     * together with their values.
     */
    override fun fromJson(reader: JsonReader): StoriesResult {
        var stories: List<Story>? = null
        var nextCursor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stories = storiesAdapter.fromJson(reader)
                1 -> nextCursor = nextCursorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoriesResult(
            stories = stories,
            nextCursor = nextCursor
        )
    }

    /**
     * A null value throws here instead of writing JSON null; callers must use nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, `value`: StoriesResult?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stories")
        storiesAdapter.toJson(writer, `value`.stories)
        writer.name("nextCursor")
        nextCursorAdapter.toJson(writer, `value`.nextCursor)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals 21 characters for "GeneratedJsonAdapter(", 13 for "StoriesResult"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("StoriesResult").append(')') }
}
