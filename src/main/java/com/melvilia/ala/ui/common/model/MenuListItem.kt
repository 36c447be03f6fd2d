package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

/**
 * There are no defaults, so every property must be passed, but each may be null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MenuListItem (
    val iconURL: String?,
    val iconSVGAURL: String?,
    val title: String?,
    val slug: String?,
    val clickAction: String?,
    val isForceLogin: Boolean?
) {
    /** The badge the home menu shows on this item, set from the badge fetch. */
    var badgeInfo: MenuBadgeInfo? = null
}
