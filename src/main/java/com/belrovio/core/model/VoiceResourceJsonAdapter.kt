/*
 * Converts VoiceResource objects to and from JSON objects with the keys "slug" and "voiceURL".
 * Both values go through one shared nullable String adapter. While reading, a bit mask records
 * which keys were actually present. When both keys are present the plain constructor is used.
 * Otherwise a reflective constructor that takes the mask is used, so each missing key gets the
 * class's default value.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VoiceResourceJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceResource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "voiceURL")

    /**
     * Both keys use this one adapter because both properties are String?. The "slug" argument is
     * only a label passed to Moshi when it builds the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "slug")

    /**
     * This is filled on the first partial read and reused afterwards. Two threads on their first
     * partial read may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<VoiceResource>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VoiceResource").append(')')
    }

    override fun fromJson(reader: JsonReader): VoiceResource {
        var slug: String? = null
        var voiceURL: String? = null
        // The mask starts with every bit set. Bit 0 stands for slug and bit 1 for voiceURL, and a
        // bit is cleared once its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null still clears bit 0. In that case null is passed to the
                // constructor instead of the property's default.
                0 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    voiceURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffc means only bits 0 and 1 were cleared, so both keys were seen.
        if (mask0 == 0xfffffffc.toInt()) {
            return VoiceResource(
                slug = slug,
                voiceURL = voiceURL
            )
        } else {
            // Example: {"slug":"a"} leaves mask0 at 0xfffffffe. Bit 1 is still set, so the
            // constructor fills voiceURL from its default.
            val localConstructor = this.constructorRef
                ?: VoiceResource::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the Util.DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(slug, voiceURL, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VoiceResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("voiceURL")
        nullableStringAdapter.toJson(writer, value_.voiceURL)
        writer.endObject()
    }
}
