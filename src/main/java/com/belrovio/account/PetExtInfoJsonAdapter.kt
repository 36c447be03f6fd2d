/*
 * Converts PetExtInfo to and from JSON with Moshi. fromJson reads the two known keys through one
 * shared String adapter, skips any other key and records in a bit mask which keys appeared. It
 * then builds the object through either the primary or the defaults-aware constructor, and toJson
 * writes both keys back.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PetExtInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PetExtInfo>() {
    /**
     * The position of each name here is the case number that selectName returns below, so
     * reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("petNormalURL",
        "clickAction")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "petNormalURL")

    @Volatile
    private var constructorRef: Constructor<PetExtInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PetExtInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PetExtInfo {
        var petNormalURL: String? = null
        var clickAction: String? = null
        // All bits start set, and each key found clears its own bit, so a bit still set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    petNormalURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    clickAction = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so this branch runs only when both keys were
        // read.
        if (mask0 == 0xfffffffc.toInt()) {
            return PetExtInfo(
                petNormalURL = petNormalURL,
                clickAction = clickAction,
            )
        } else {
            // Example: JSON holding only petNormalURL leaves mask0 at -2 with bit 1 still set, so
            // the reflective constructor gives clickAction its default null; the lookup runs once
            // and is then kept in constructorRef.
            val localConstructor: Constructor<PetExtInfo> = this.constructorRef ?:
            PetExtInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                petNormalURL,
                clickAction,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PetExtInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("petNormalURL")
        stringAdapter.toJson(writer, value_.petNormalURL)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value_.clickAction)
        writer.endObject()
    }
}
