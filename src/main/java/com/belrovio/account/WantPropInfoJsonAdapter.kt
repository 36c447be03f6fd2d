/*
 * Maps WantPropInfo to and from a JSON object with four optional keys. fromJson skips unknown keys
 * and records each known key it sees by clearing one bit in mask0. It uses the plain constructor
 * when all four keys were seen. Otherwise it calls a reflective default-argument constructor,
 * cached after the first lookup, so missing properties take their Kotlin defaults. toJson writes
 * all four keys every time.
 */
package com.belrovio.account

import java.lang.reflect.Constructor

import enums.PetPropAction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WantPropInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WantPropInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("propNumber", "imageURL", "promptMessage", "scene")

    /**
     * One String adapter serves propNumber, imageURL and promptMessage, since all three are
     * nullable strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "propNumber")

    private val sceneAdapter: JsonAdapter<PetPropAction> =
        moshi.adapter(PetPropAction::class.java, emptySet(), "scene")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorCache: Constructor<WantPropInfo>? = null

    override fun fromJson(reader: JsonReader): WantPropInfo {
        // Bits 0 to 3 stand for propNumber, imageURL, promptMessage and scene; a bit is cleared
        // when its key is read, even with a null value.
        var mask0 = -1
        var propNumber: String? = null
        var imageURL: String? = null
        var promptMessage: String? = null
        var scene: PetPropAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    propNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    imageURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    promptMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    scene = sceneAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be used without defaults
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            WantPropInfo(
                propNumber = propNumber,
                imageURL = imageURL,
                promptMessage = promptMessage,
                scene = scene
            )
        } else {
            // Example: only propNumber and scene present gives mask0 = -1 & ~1 & ~8 = 0xFFFFFFF6,
            // so bits 1 and 2 stay set and imageURL and promptMessage get their defaults.
            val localConstructor: Constructor<WantPropInfo> =
                this.constructorCache ?: WantPropInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PetPropAction::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // Argument order must match the lookup above: the four properties, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(propNumber, imageURL, promptMessage, scene, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WantPropInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("propNumber")
        stringAdapter.toJson(writer, value.propNumber)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.name("promptMessage")
        stringAdapter.toJson(writer, value.promptMessage)
        writer.name("scene")
        sceneAdapter.toJson(writer, value.scene)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WantPropInfo)"
    }
}
