/*
 * Converts Plant objects to and from JSON objects with Moshi, using the keys plantNumber,
 * plantBreed, plantBreedName and plantMod. The three String properties share one adapter, and
 * plantMod is handed to the adapter Moshi resolves for PlantMod. While reading, a bit mask records
 * which keys appeared. A fully populated object is built with the ordinary constructor. Otherwise
 * a reflectively found default-filling constructor is looked up once and cached.
 */
package com.belrovio.account

import java.io.IOException
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PlantJsonAdapter(moshi: Moshi) : JsonAdapter<Plant>() {
    /**
     * selectName returns a matched key's index in this list, or -1 for any other key, so this
     * order must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plantNumber",
        "plantBreed", "plantBreedName", "plantMod")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "plantNumber")

    private val plantModAdapter: JsonAdapter<PlantMod?> =
        moshi.adapter(PlantMod::class.java, emptySet(), "plantMod")

    /**
     * Filled on the first read that lacks a key; volatile so other threads see the stored
     * reference, and simultaneous first reads may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Plant>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Plant").append(')') }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Plant {
        var plantNumber: String? = null
        var plantBreed: String? = null
        var plantBreedName: String? = null
        var plantMod: PlantMod? = null
        // Each bit still set marks a property missing from the JSON, left to its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    plantNumber = this.stringAdapter.fromJson(reader)
                    // Bit n belongs to constructor parameter n; a repeated key overwrites the
                    // earlier value and clears the same bit again.
                    mask = mask and 1.inv()
                }
                1 -> {
                    plantBreed = this.stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    plantBreedName = this.stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    plantMod = this.plantModAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were seen. JSON holding only
        // plantNumber and plantMod leaves -10 with bits 1 and 2 set, so the reflective path gives
        // plantBreed and plantBreedName their defaults.
        if (mask == -16) {
            return Plant(plantNumber, plantBreed, plantBreedName,
                plantMod)
        } else {
            val localConstructor: Constructor<Plant> = this.constructorRef ?:
            Plant::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, PlantMod::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(plantNumber, plantBreed,
                plantBreedName, plantMod, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Plant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, nulls included; whether a null entry actually appears depends
        // on the writer's serializeNulls setting.
        writer.name("plantNumber")
        this.stringAdapter.toJson(writer, value_.plantNumber)
        writer.name("plantBreed")
        this.stringAdapter.toJson(writer, value_.plantBreed)
        writer.name("plantBreedName")
        this.stringAdapter.toJson(writer, value_.plantBreedName)
        writer.name("plantMod")
        this.plantModAdapter.toJson(writer, value_.plantMod)
        writer.endObject()
    }
}
