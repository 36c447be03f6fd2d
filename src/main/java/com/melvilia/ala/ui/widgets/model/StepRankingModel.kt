/*
 * Holds a CoverInfo, one StepRanking and a list of StepRanking, all nullable, for Moshi to read
 * and write.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class StepRankingModel(
    val coverInfo: CoverInfo?,
    val myRanking: StepRanking?,
    val stepRankings: List<StepRanking>?,
)
