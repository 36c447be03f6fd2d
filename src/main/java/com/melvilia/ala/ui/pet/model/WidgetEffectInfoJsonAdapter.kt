/*
 * Converts WidgetEffectInfo to and from a JSON object whose only key is images. imageBitmaps is
 * not among the options, so such a key is skipped on read and never written. fromJson tracks in a
 * bitmask whether images was seen. When it was absent, fromJson calls the reflected
 * default-argument constructor, which is cached after the first lookup.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetEffectInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetEffectInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("images")

    private val imagesAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "images"
        )

    @Volatile
    private var cachedConstructor: Constructor<WidgetEffectInfo>? = null

    override fun fromJson(reader: JsonReader): WidgetEffectInfo {
        var images: List<String>? = null
        // Bit 0 stands for images and bit 1, which is never cleared, for imageBitmaps.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    images = imagesAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Seeing only images gives 0xFFFFFFFE, so the plain constructor is used and imageBitmaps
        // keeps its default.
        if (mask == 0xFFFFFFFE.toInt()) {
            return WidgetEffectInfo(
                images = images
            )
        }

        val constructor = cachedConstructor
            ?: WidgetEffectInfo::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }

        // imageBitmaps is passed as null but bit 1 is set, so its default applies; for {} the mask
        // stays 0xFFFFFFFF and both parameters take their defaults.
        return constructor.newInstance(
            images,
            null,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetEffectInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(WidgetEffectInfo)"
}
