/*
 * Converts ScoreInfo to and from a JSON object with four required integer keys. fromJson matches
 * each key against the options table, collects the values into nullable locals and builds the
 * object only after the whole JSON object has been read. toJson writes all four keys in a fixed
 * order, and both directions share one Int adapter.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScoreInfo>() {
    /**
     * The index order here is what selectName returns, so it must match the branch numbers in
     * fromJson.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("moodScore",
             "satietyScore", "hydrationScore", "hygieneScore")

    /**
     * One primitive Int adapter serves all four fields, and a JSON null from it is rejected rather
     * than defaulted.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "moodScore")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ScoreInfo").append(')') }

    override fun fromJson(reader: JsonReader): ScoreInfo {
        reader.beginObject()
        var moodScore: Int? = null
        var satietyScore: Int? = null
        var hydrationScore: Int? = null
        var hygieneScore: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value throws at once, before any later keys are read.
                0 -> moodScore = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("moodScore", "moodScore", reader)
                1 -> satietyScore = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("satietyScore", "satietyScore", reader)
                2 -> hydrationScore = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hydrationScore", "hydrationScore", reader)
                3 -> hygieneScore = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hygieneScore", "hygieneScore", reader)
                -1 -> {
                    // Unknown keys return -1 and are skipped together with their value, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its local null and throws here: JSON without
        // hygieneScore fails even when the other three keys are present.
        return ScoreInfo(moodScore ?: throw Util.missingProperty("moodScore", "moodScore", reader),
                satietyScore ?: throw Util.missingProperty("satietyScore", "satietyScore", reader),
                hydrationScore ?: throw Util.missingProperty("hydrationScore", "hydrationScore", reader),
                hygieneScore ?: throw Util.missingProperty("hygieneScore", "hygieneScore", reader))
    }

    override fun toJson(writer: JsonWriter, value: ScoreInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moodScore")
        intAdapter.toJson(writer, value.moodScore)
        writer.name("satietyScore")
        intAdapter.toJson(writer, value.satietyScore)
        writer.name("hydrationScore")
        intAdapter.toJson(writer, value.hydrationScore)
        writer.name("hygieneScore")
        intAdapter.toJson(writer, value.hygieneScore)
        writer.endObject()
    }
}
