/*
 * Converts PetSceneResource to and from a JSON object with the keys slug, videoEffectURL and
 * imageEffectURL. One adapter handles the AnimationKind slug, and one shared String adapter
 * handles both URLs. fromJson clears a bit for each key it sees. It builds the object directly
 * when all three keys appeared, and otherwise through a reflectively found, cached
 * default-argument constructor that receives the mask. toJson writes all three keys in the options
 * order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import enums.AnimationKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PetSceneResourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PetSceneResource>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("slug", "videoEffectURL", "imageEffectURL")

    private val slugAdapter: JsonAdapter<AnimationKind?> = moshi.adapter(
        AnimationKind::class.java,
        emptySet(),
        "slug",
    )

    /**
     * Shared by both URL properties; the field name passed here is videoEffectURL even though
     * imageEffectURL uses this adapter too.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "videoEffectURL",
    )

    override fun fromJson(reader: JsonReader): PetSceneResource {
        var slug: AnimationKind? = null
        var videoEffectURL: String? = null
        var imageEffectURL: String? = null
        // Each set bit marks a parameter that still takes its default value
        var mask = 0b111
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    slug = slugAdapter.fromJson(reader)
                    // Example: an object with only slug and imageEffectURL clears the 1 and 4
                    // bits, leaving 0b111 and not 1 and not 4 = 0b010, so only videoEffectURL
                    // takes its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    videoEffectURL = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    imageEffectURL = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == 0b0) {
            PetSceneResource(
                slug = slug,
                videoEffectURL = videoEffectURL,
                imageEffectURL = imageEffectURL,
            )
        } else {
            // Parameter types must mirror the data class order: AnimationKind, two Strings, then
            // the Int mask and the marker, which is passed as null.
            val localConstructor: Constructor<PetSceneResource> = this.cachedConstructor
                ?: PetSceneResource::class.java.getDeclaredConstructor(AnimationKind::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.cachedConstructor = it
                }
            localConstructor.newInstance(slug, videoEffectURL, imageEffectURL, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PetSceneResource?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        slugAdapter.toJson(writer, value_.slug)
        writer.name("videoEffectURL")
        stringAdapter.toJson(writer, value_.videoEffectURL)
        writer.name("imageEffectURL")
        stringAdapter.toJson(writer, value_.imageEffectURL)
        writer.endObject()
    }

    /**
     * 38 equals 21 prefix characters, 16 for the class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PetSceneResource")
        append(')')
    }

    /**
     * Stored on first reflective use; volatile so other threads see the stored constructor.
     */
    @Volatile private var cachedConstructor: Constructor<PetSceneResource>? = null
}
