/*
 * Converts SelectablePet to and from a JSON object holding petBreed, imageURL and
 * selectedEffectURL. The selected property has no key in options, and toJson never touches it. So
 * every decoded instance starts with selected false, and the flag is lost on serialization.
 * fromJson records the keys it sees in mask0 and uses it to pick the direct constructor or the
 * reflective defaults constructor.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelectablePetJsonAdapter(moshi: Moshi) : JsonAdapter<SelectablePet>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("petBreed", "imageURL", "selectedEffectURL")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "petBreed")

    @Volatile
    private var constructorRef: Constructor<SelectablePet>? = null

    override fun fromJson(reader: JsonReader): SelectablePet {
        var petBreed: String? = null
        var imageURL: String? = null
        var selectedEffectURL: String? = null
        // Bits 0 to 2 mark the three JSON keys. Bit 3, for selected, is never cleared, so that
        // parameter always falls back to its default on the reflective path.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    petBreed = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    selectedEffectURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are clear. For example, an object with only petBreed leaves mask0
        // at -2.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SelectablePet(
                petBreed = petBreed,
                imageURL = imageURL,
                selectedEffectURL = selectedEffectURL
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SelectablePet> = this.constructorRef ?: SelectablePet::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The false argument fills the selected slot, but bit 3 of mask0 is set, so the Kotlin
            // default is applied for it instead. The mask is passed as a primitive int, which
            // matches the constructor lookup.
            localConstructor.newInstance(petBreed, imageURL, selectedEffectURL, false, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SelectablePet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("petBreed")
        stringAdapter.toJson(writer, value.petBreed)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.name("selectedEffectURL")
        stringAdapter.toJson(writer, value.selectedEffectURL)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the text produced and is used as the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("SelectablePet").append(')')
        }
    }
}
