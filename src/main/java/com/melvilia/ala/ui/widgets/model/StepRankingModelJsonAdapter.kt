/*
 * Converts StepRankingModel to and from JSON, handing each nested value to an adapter obtained
 * from Moshi, so myRanking and every stepRankings entry go through StepRanking's own adapter and
 * its default handling. Since no constructor parameter has a default, fromJson needs no mask and
 * calls the constructor directly.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StepRankingModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StepRankingModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("coverInfo", "myRanking", "stepRankings")

    private val coverInfoAdapter: JsonAdapter<CoverInfo?> =
        moshi.adapter(
            CoverInfo::class.java, emptySet(),
            "coverInfo",
        )

    private val myRankingAdapter: JsonAdapter<StepRanking?> =
        moshi.adapter(
            StepRanking::class.java, emptySet(),
            "myRanking",
        )

    private val stepRankingsAdapter: JsonAdapter<List<StepRanking>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StepRanking::class.java,
            ), emptySet(),
            "stepRankings",
        )

    override fun fromJson(reader: JsonReader): StepRankingModel {
        var coverInfo: CoverInfo? = null
        var myRanking: StepRanking? = null
        var stepRankings: List<StepRanking>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; a key given twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> coverInfo = coverInfoAdapter.fromJson(reader)
                1 -> myRanking = myRankingAdapter.fromJson(reader)
                2 -> stepRankings = stepRankingsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys missing from the JSON leave their field null, the same as an explicit null.
        return StepRankingModel(
            coverInfo = coverInfo,
            myRanking = myRanking,
            stepRankings = stepRankings,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StepRankingModel?,
    ) {
        // Null input throws before beginObject, so nothing is written.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All three fields are always named; null ones depend on serializeNulls.
        writer.beginObject()
        writer.name("coverInfo")
        coverInfoAdapter.toJson(writer, value_.coverInfo)
        writer.name("myRanking")
        myRankingAdapter.toJson(writer, value_.myRanking)
        writer.name("stepRankings")
        stepRankingsAdapter.toJson(writer, value_.stepRankings)
        writer.endObject()
    }

    /**
     * 38 is the length of GeneratedJsonAdapter(StepRankingModel): 21 + 16 + 1.
     */
    override fun toString(): String =
        StringBuilder(38).append("GeneratedJsonAdapter(").append("StepRankingModel").append(')').toString()
}
