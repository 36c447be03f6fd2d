package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

/**
 * menus defaults to null when the key is missing from the JSON.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MenuBadgesResult(
    val menus: Map<String, MenuBadgeInfo>? = null
)
