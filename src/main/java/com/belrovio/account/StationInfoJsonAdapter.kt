/*
 * Converts StationInfo to and from a JSON object with the keys stationType, roomUserNumber and
 * countdownMs, and hands each value to a Moshi adapter that is fetched once when the adapter is
 * built. While reading, an int bitmask records which keys appeared. If all three keys were
 * present, the plain StationInfo constructor is called; otherwise a cached, reflectively found
 * constructor receives the mask so that missing keys use StationInfo's own defaults.
 */
package com.belrovio.account

import java.lang.reflect.Constructor

import enums.StationType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class StationInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StationInfo>() {
    /**
     * The order of these names sets the indexes that selectName returns, 0 to 2, which the when
     * branches below rely on.
     */
    private val options: Options = Options.of("stationType", "roomUserNumber", "countdownMs")

    private val stationTypeAdapter: JsonAdapter<StationType>
            = moshi.adapter(StationType::class.java, emptySet(), "stationType")

    private val roomUserNumberAdapter: JsonAdapter<String>
            = moshi.adapter(String::class.java, emptySet(), "roomUserNumber")

    private val countdownMsAdapter: JsonAdapter<Long>
            = moshi.adapter(Long::class.javaObjectType, emptySet(), "countdownMs")

    /**
     * Filled on the first read that needs defaults; concurrent first reads may each look it up
     * before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<StationInfo>? = null

    override fun fromJson(
        reader: JsonReader,
    ): StationInfo {
        var stationType: StationType? = null
        var roomUserNumber: String? = null
        var countdownMs: Long? = null
        // Bits 0, 1 and 2 stand for stationType, roomUserNumber and countdownMs; a bit is cleared
        // once its key is read, even when the value is JSON null. For example, with only
        // stationType and countdownMs, -1 and ~1 and ~4 gives 0xfffffffa.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> stationType = stationTypeAdapter.fromJson(reader)
                    .also {
                        mask = mask and 0xfffffffe.toInt()
                    }
                1 -> roomUserNumber = roomUserNumberAdapter.fromJson(reader)
                    .also {
                        mask = mask and 0xfffffffd.toInt()
                    }
                2 -> countdownMs = countdownMsAdapter.fromJson(reader)
                    .also {
                        mask = mask and 0xfffffffb.toInt()
                    }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not stop the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three low bits cleared means every key appeared, so no parameter needs its default.
        if (mask == 0xfffffff8.toInt()) {
            return StationInfo(
                stationType = stationType,
                roomUserNumber = roomUserNumber,
                countdownMs = countdownMs,
            )
        }
        // The lookup takes the three field types, an int mask and the marker type; bits still set
        // in the mask select which parameters StationInfo fills from its defaults.
        val localConstructor: Constructor<StationInfo> = constructorRef ?: StationInfo::class.java.getDeclaredConstructor(StationType::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
                constructorRef = it
            }
        // The trailing null goes into the marker parameter.
        return localConstructor.newInstance(
            stationType,
            roomUserNumber,
            countdownMs,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, in the same order as options.
        writer.name("stationType")
        stationTypeAdapter.toJson(writer, value_.stationType)
        writer.name("roomUserNumber")
        roomUserNumberAdapter.toJson(writer, value_.roomUserNumber)
        writer.name("countdownMs")
        countdownMsAdapter.toJson(writer, value_.countdownMs)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString (capacity = 33) {
            append("GeneratedJsonAdapter(")
            append("StationInfo")
            append(')')
        }
    }
}
