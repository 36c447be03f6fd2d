/*
 * Optional icon URL and badge count for a menu entry, both defaulting to null.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MenuBadgeInfo(
    val iconURL: String? = null,
    val badgeNumber: Int? = null
)
