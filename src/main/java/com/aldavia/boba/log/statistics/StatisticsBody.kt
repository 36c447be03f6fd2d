/*
 * Request body for posting a batch of events, tagged with a source that defaults to "app".
 */
package com.aldavia.boba.log.statistics

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StatisticsBody constructor(
    val source: String = "app",
    val events: List<StatisticsItem>,
)
