package com.aldavia.boba.log.statistics

import androidx.annotation.Keep
import json.JsonAdapterMarker

/**
 * Source defaults to "app"; the H5 uploads pass "website".
 */
@Keep
@JsonAdapterMarker(generateAdapter = true)
data class StatisticsBody constructor(
    val source: String = "app",
    val events: List<StatisticsItem>,
)
