/*
 * Holds the optional icon links, click action and minimum Android version for a home entry, all
 * null by default.
 */
package com.belrovio.core.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HomeEnter(
    val iconURL: String? = null,
    val iconSVGAURL: String? = null,
    val clickAction: String? = null,
    val androidMinVersion: Int? = null,
)
