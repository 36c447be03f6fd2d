/*
 * Converts PlantMod objects to and from JSON with Moshi, covering only the seven serializable
 * properties. The three Bitmap fields never appear in JSON and are null after reading. Three
 * String properties share one adapter, and the two URL lists share a List<String> adapter. Reading
 * tracks found keys in a bit mask indexed by constructor parameter position. It builds the object
 * directly when all seven keys are present, and otherwise calls a cached reflective constructor
 * that fills in defaults for the missing ones.
 */
package com.belrovio.account

import android.graphics.Bitmap

import java.io.IOException
import java.lang.reflect.Constructor

import enums.PlantStage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class PlantModJsonAdapter(moshi: Moshi) : JsonAdapter<PlantMod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plantNickname",
    "plantBreedName", "stage", "countdown", "plantURLs", "bgURL", "props")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "plantNickname")
    private val stageAdapter: JsonAdapter<PlantStage?> =
        moshi.adapter(PlantStage::class.java, emptySet(), "stage")
    /**
     * The boxed Long type lets a JSON null become a null countdown instead of failing as a
     * primitive long would.
     */
    private val countdownAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "countdown")
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
    Types.newParameterizedType(List::class.java, String::class.java),
    emptySet(), "plantURLs")

    @Volatile
    private var constructorRef: Constructor<PlantMod>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PlantMod").append(')') }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlantMod {
        var plantNickname: String? = null
        var plantBreedName: String? = null
        var stage: PlantStage? = null
        var countdown: Long? = null
        var plantURLs: List<String>? = null
        var bgURL: String? = null
        var props: List<String>? = null
        // Each bit still set marks a property missing from the JSON, left to its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    plantNickname = this.stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    plantBreedName = this.stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    stage = this.stageAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    countdown = this.countdownAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    plantURLs = this.stringListAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    bgURL = this.stringAdapter.fromJson(reader)
                    // Bits follow the ten constructor parameters, not the seven keys, so bgURL
                    // clears bit 6 (64) and props clears bit 8 (256). Bits 5, 7 and 9, for the two
                    // bitmap lists and bgBitmap, are never cleared.
                    mask = mask and 64.inv()
                }
                6 -> {
                    props = this.stringListAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -352 is -1 minus 1+2+4+8+16+64+256, meaning all seven keys were read. A body without
        // countdown leaves -344, so the reflective path gives countdown its default.
        if (mask == -352) {
            return PlantMod(plantNickname, plantBreedName, stage,
                countdown, plantURLs, null, bgURL, null, props, null)
        } else {
            // The parameter types must match PlantMod's primary constructor in order, followed by
            // the int mask and the marker type that selects the default-filling constructor.
            val localConstructor: Constructor<PlantMod> = this.constructorRef ?:
            PlantMod::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, PlantStage::class.java, Long::class.javaObjectType, List::class.java,
                List::class.java, String::class.java, Bitmap::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The nulls passed for the bitmap slots are not used because their bits remain set, so
            // those fields take their declared null defaults.
            return localConstructor.newInstance(plantNickname, plantBreedName, stage,
                countdown, plantURLs, null, bgURL, null, props, null, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PlantMod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the seven JSON properties are written and the bitmaps are left out, so a round trip
        // through JSON drops them.
        writer.beginObject()
        writer.name("plantNickname")
        this.stringAdapter.toJson(writer, value_.plantNickname)
        writer.name("plantBreedName")
        this.stringAdapter.toJson(writer, value_.plantBreedName)
        writer.name("stage")
        this.stageAdapter.toJson(writer, value_.stage)
        writer.name("countdown")
        this.countdownAdapter.toJson(writer, value_.countdown)
        writer.name("plantURLs")
        this.stringListAdapter.toJson(writer, value_.plantURLs)
        writer.name("bgURL")
        this.stringAdapter.toJson(writer, value_.bgURL)
        writer.name("props")
        this.stringListAdapter.toJson(writer, value_.props)
        writer.endObject()
    }
}
