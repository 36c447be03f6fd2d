/*
 * Holds the nullable notification toggles, read and written as JSON under these property names.
 */
package com.melvilia.ala.ui.settings.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationInfo(
    val all: Boolean?,
    val petStories: Boolean?, // "petStories"
    val pickupCoin: Boolean?, // "pickupCoin"
    val coPet: Boolean?,       // "coPet"
)
