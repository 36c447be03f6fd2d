/*
 * Converts RoomBackgroundImageResource to and from a JSON object. fromJson decodes each known key
 * through its delegate adapter, skips unknown keys, and clears one mask bit for each key it sees.
 * The final mask decides between the plain constructor and a cached reflective call to the Kotlin
 * defaults constructor. toJson always writes both keys in a fixed order.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoomBackgroundImageResourceJsonAdapter(moshi: Moshi) :
    JsonAdapter<RoomBackgroundImageResource>() {
    /**
     * The index order here (0 = imageURL, 1 = dayNightMods) must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageURL", "dayNightMods")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "imageURL"
    )

    private val dayNightModsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "dayNightMods"
        )

    @Volatile
    private var constructorRef: Constructor<RoomBackgroundImageResource>? = null

    override fun fromJson(reader: JsonReader): RoomBackgroundImageResource {
        var imageURL: String? = null
        var dayNightMods: List<String>? = null
        // Starts with all bits set. Bit 0 tracks imageURL and bit 1 tracks dayNightMods, and any
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    dayNightMods = dayNightModsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -4 only when both bits were cleared, so both keys appeared. For example,
        // JSON with only imageURL leaves the mask at -2 and takes the reflective path.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RoomBackgroundImageResource(
                imageURL = imageURL,
                dayNightMods = dayNightMods
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RoomBackgroundImageResource> =
                this.constructorRef ?:
                    RoomBackgroundImageResource::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(imageURL,
                dayNightMods,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RoomBackgroundImageResource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.name("dayNightMods")
        dayNightModsAdapter.toJson(writer, value.dayNightMods)
        writer.endObject()
    }

    /**
     * 49 is the exact length of the resulting text and is used as the builder's initial capacity.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RoomBackgroundImageResource").append(')')
    }
}
