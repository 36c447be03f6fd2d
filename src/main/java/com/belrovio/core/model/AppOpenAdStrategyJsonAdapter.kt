/*
 * Converts AppOpenAdStrategy to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against options by index and reads its value through one of two delegate
 * adapters. It builds the data class only after the whole object is consumed. toJson writes the
 * same three keys in a fixed order. All three fields must be present and non-null when reading.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * A pre-generated [JsonAdapter] for AppOpenAdStrategy
 *
 * Tip: Call [nullSafe][JsonAdapter.nullSafe] to obtain a null-safe [JsonAdapter] instance that
 * handles `null` Kotlin values as JSON `null`.
 *
 * @property [options] A [JsonReader.Options] holding the unmapped (raw) names of the JSON
 * properties.
 * @property [intAdapter] The [JsonAdapter] adapting the [Int] type
 * of the KProperties [AppOpenAdStrategy.openAppTimers] and [AppOpenAdStrategy.maxTimesPerDay].
 * @property [longAdapter] The [JsonAdapter] adapting the [Long] type
 * of the KProperty [AppOpenAdStrategy.showAdIntervalMs].
 *
 * @see [com.belrovio.core.model.AppOpenAdStrategy]
 *
 */
internal class AppOpenAdStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpenAdStrategy>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson: 0 openAppTimers,
     * 1 showAdIntervalMs, 2 maxTimesPerDay.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "openAppTimers",
        "showAdIntervalMs",
        "maxTimesPerDay",
    )

    /**
     * Used for both Int fields, openAppTimers and maxTimesPerDay, although it is requested under
     * the first field's name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "openAppTimers",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "showAdIntervalMs",
    )

    /**
     * The capacity 39 equals the output length: 21 characters of prefix, 17 of the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AppOpenAdStrategy").append(')')
    }

    /**
     * Each field starts as null, so a key absent from the JSON stays distinguishable from a key
     * that was read.
     */
    override fun fromJson(reader: JsonReader): AppOpenAdStrategy {
        var openAppTimers: Int? = null
        var showAdIntervalMs: Long? = null
        var maxTimesPerDay: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; a repeated key is read again and its
            // last value wins.
            when (reader.selectName(options)) {
                /*
                * openAppTimers*/
                0 -> {
                    openAppTimers = intAdapter.fromJson(reader)
                    // A JSON null for a required field is rejected here, before the rest of the
                    // object is read.
                    if (openAppTimers == null) {
                        throw unexpectedNull("openAppTimers", "openAppTimers", reader)
                    }
                }
                /*
                * showAdIntervalMs*/
                1 -> {
                    showAdIntervalMs = longAdapter.fromJson(reader)
                    if (showAdIntervalMs == null) {
                        throw unexpectedNull("showAdIntervalMs", "showAdIntervalMs", reader)
                    }
                }
                /*
                * maxTimesPerDay*/
                2 -> {
                    maxTimesPerDay = intAdapter.fromJson(reader)
                    if (maxTimesPerDay == null) {
                        throw unexpectedNull("maxTimesPerDay", "maxTimesPerDay", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key, so
                    // extra keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field whose key never appeared is still null here and makes missingProperty throw,
        // e.g. {openAppTimers: 3, maxTimesPerDay: 5} fails on showAdIntervalMs.
        return AppOpenAdStrategy(
            /*
            * openAppTimers*/
            openAppTimers = openAppTimers ?:
                throw missingProperty("openAppTimers", "openAppTimers", reader),
            /*
            * showAdIntervalMs*/
            showAdIntervalMs = showAdIntervalMs ?:
                throw missingProperty("showAdIntervalMs", "showAdIntervalMs", reader),
            /*
            * maxTimesPerDay*/
            maxTimesPerDay = maxTimesPerDay ?:
                throw missingProperty("maxTimesPerDay", "maxTimesPerDay", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AppOpenAdStrategy?) {
        // A null object is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openAppTimers")
        intAdapter.toJson(writer, value.openAppTimers)
        writer.name("showAdIntervalMs")
        longAdapter.toJson(writer, value.showAdIntervalMs)
        writer.name("maxTimesPerDay")
        intAdapter.toJson(writer, value.maxTimesPerDay)
        writer.endObject()
    }
}
