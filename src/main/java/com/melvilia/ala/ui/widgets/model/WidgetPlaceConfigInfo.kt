/*
 * Every property is a nullable var that defaults to null, so an instance can be built from any
 * subset of arguments; the JSON adapter relies on this when keys are missing.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetPlaceConfigInfo(
    var primaryLocations: List<WidgetPlaceInfo>? = null,
    var distanceReminder: WidgetPlaceReminderInfo? = null,
    var distanceUnits: List<DistanceUnit>? = null,
    var togetherBackgroundURL: String? = null)
