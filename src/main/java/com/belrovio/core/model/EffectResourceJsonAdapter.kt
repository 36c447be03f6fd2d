/*
 * Converts EffectResource to and from JSON. fromJson matches the two known names, skips any
 * others, and clears one mask bit per property found. If both are present it uses the primary
 * constructor; otherwise it calls the synthetic defaults constructor, found by reflection once and
 * cached. toJson writes both names in a fixed order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EffectResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EffectResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videoURL", "imageURL")

    /**
     * One String adapter serves both properties, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoURL")

    @Volatile
    private var constructorRef: Constructor<EffectResource>? = null

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): EffectResource {
        var videoURL: String? = null
        var imageURL: String? = null

        reader.beginObject()
        // Bit 0 tracks videoURL and bit 1 imageURL; a property read sets that bit to 0.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoURL = stringAdapter.fromJson(reader)
                    mask = mask and (1u.inv().toInt())
                }
                1 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    mask = mask and (2u.inv().toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both properties were read; only videoURL present
        // gives -2.
        if (mask == -4) {
            return EffectResource(videoURL, imageURL)
        } else {
            // Some properties were missing: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<EffectResource> = this.constructorRef ?: EffectResource::class.java
                .getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The mask's set bits choose which parameters fall back to defaults; null is passed
            // for the marker.
            return localConstructor.newInstance(videoURL, imageURL, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EffectResource?) {
        if (value == null) {
            // Writing a null instance requires wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoURL")
        stringAdapter.toJson(writer, value.videoURL)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.endObject()
    }

    /**
     * Capacity 36 covers 21 prefix characters, 14 for the name and the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EffectResource").append(')')
    }
}
