/*
 * Converts a JSON object with a single "strategy" key to and from RewardedAdStrategyResult,
 * handing the nested object to Moshi's adapter for RewardedAdStrategy. Unknown keys are skipped
 * together with their values, and "strategy" is required.
 */
package com.melvilia.ala.ui.ad.rewarded

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RewardedAdStrategyResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RewardedAdStrategyResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("strategy")

    private val strategyAdapter: JsonAdapter<RewardedAdStrategy> =
        moshi.adapter(RewardedAdStrategy::class.java, emptySet(), "strategy")

    override fun fromJson(reader: JsonReader): RewardedAdStrategyResult {
        var strategy: RewardedAdStrategy? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "strategy" value throws at once; if the key appears more than once, the
                // last value wins.
                0 -> strategy = strategyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("strategy", "strategy", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Strategy can still be null here only when the key never appeared, which is reported as a
        // missing property.
        return RewardedAdStrategyResult(
            strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardedAdStrategyResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("strategy")
        strategyAdapter.toJson(writer, value.strategy)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 matches the 21 + 24 + 1 appended characters.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RewardedAdStrategyResult").append(')')
        }
    }
}
