package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Holds three location-sharing reminder switches, all false by default, serialized by
 * WidgetPlaceReminderInfoJsonAdapter.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetPlaceReminderInfo(
    var shareMyPrimaryLocations:Boolean = false,
    var reminderFriendsLocation:Boolean = false,
    var friendsShareLocation:Boolean = false
)
