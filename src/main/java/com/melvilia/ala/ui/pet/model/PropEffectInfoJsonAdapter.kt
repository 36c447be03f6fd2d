/*
 * Converts PropEffectInfo to and from JSON with Moshi. fromJson matches names against a fixed
 * options table and reads the enum field and the three URL fields through two adapters. It tracks
 * in a bitmask which of the four fields appeared. When all four are present it calls the normal
 * constructor. Otherwise it looks up the Kotlin default-argument constructor by reflection, caches
 * it, and passes it the mask so that absent fields take their defaults. toJson writes the four
 * names in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import enums.EffectType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropEffectInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PropEffectInfo>() {
    /**
     * The order here matters because selectName returns the index of the matched name, and the
     * when branches in fromJson rely on it; a name not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("effectType", "videoURL",
        "imageURL", "backgroundImageURL")

    private val effectTypeAdapter: JsonAdapter<EffectType?> = moshi.adapter(EffectType::class.java,
        emptySet(), "effectType")

    /**
     * This one string adapter serves videoURL, imageURL and backgroundImageURL.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "videoURL")

    /**
     * Set on the first object that lacks a field, then reused; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<PropEffectInfo>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PropEffectInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PropEffectInfo {
        var effectType: EffectType? = null
        var videoURL: String? = null
        var imageURL: String? = null
        var backgroundImageURL: String? = null
        // All bits start set, and reading field n clears bit 1 shl n, even when its JSON value is
        // null; a repeated name simply overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    effectType = effectTypeAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    videoURL = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    backgroundImageURL = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x10 has exactly the low four bits clear, so this branch means every field was present.
        // For example, reading only videoURL leaves -1 and 0x2.inv() = -3, which takes the else
        // branch.
        if (mask == -0x10) {
            return PropEffectInfo(
                effectType = effectType,
                videoURL = videoURL,
                imageURL = imageURL,
                backgroundImageURL = backgroundImageURL
            )
        } else {
            // Set bits in the mask tell the synthetic constructor which parameters to fill from
            // their defaults, and the trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                ?: (PropEffectInfo::class.java.getDeclaredConstructor(EffectType::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it })
            // Call the synthetic constructor with default arguments.
            return localConstructorRef.newInstance(
                effectType, videoURL, imageURL, backgroundImageURL, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PropEffectInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written even when their values are null.
        writer.beginObject()
        writer.name("effectType")
        effectTypeAdapter.toJson(writer, value.effectType)
        writer.name("videoURL")
        stringAdapter.toJson(writer, value.videoURL)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.name("backgroundImageURL")
        stringAdapter.toJson(writer, value.backgroundImageURL)
        writer.endObject()
    }
}
