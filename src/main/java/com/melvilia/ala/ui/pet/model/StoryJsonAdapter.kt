/*
 * Converts Story to and from JSON for Moshi. Only id has a default value, so only the id branch
 * touches the mask; iconURL, story and createTime are passed on exactly as read, or as null when
 * absent. Objects are built either directly or through a cached reflective defaults constructor.
 * When the id key is absent, that constructor runs the default and generates a random UUID.
 */
package com.melvilia.ala.ui.pet.model

import com.garnera.base.moshi.entity.GMTDate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Story>() {
    /**
     * The indices 0 to 3 returned by selectName follow this order and must match the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "iconURL", "story",
        "createTime")

    /**
     * This one String adapter is reused for id, iconURL and story.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * createTime is delegated to whatever adapter Moshi supplies for GMTDate.
     */
    private val gMTDateAdapter: JsonAdapter<GMTDate?> = moshi.adapter(GMTDate::class.java,
        emptySet(), "createTime")

    /**
     * Volatile lets a constructor cached by one thread be seen by the others without locking.
     */
    @Volatile
    private var constructorRef: Constructor<Story>? = null

    override fun fromJson(reader: JsonReader): Story {
        var id: String? = null
        var iconURL: String? = null
        var story: String? = null
        var createTime: GMTDate? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = (mask0.inv() and 0x00000001).inv()
                }
                // These branches leave the mask alone because these parameters have no defaults.
                1 -> iconURL = stringAdapter.fromJson(reader)
                2 -> story = stringAdapter.fromJson(reader)
                3 -> createTime = gMTDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Story(
                id = id,
                iconURL = iconURL,
                story = story,
                createTime = createTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Story> = this.constructorRef ?: Story::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, GMTDate::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                    // Storing the constructor means the reflective lookup is not repeated on later
                    // parses.
                    this.constructorRef = it
                }
            // The argument order must match the synthetic signature: the four properties, the int
            // mask, then a null marker.
            localConstructor.newInstance(id, iconURL, story, createTime, mask0, null)
        }
    }

    /**
     * A null value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, `value`: Story?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value`.id)
        writer.name("iconURL")
        stringAdapter.toJson(writer, `value`.iconURL)
        writer.name("story")
        stringAdapter.toJson(writer, `value`.story)
        writer.name("createTime")
        gMTDateAdapter.toJson(writer, `value`.createTime)
        writer.endObject()
    }

    /**
     * The capacity of 27 is 21 characters for "GeneratedJsonAdapter(", 5 for "Story" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Story").append(')') }
}
