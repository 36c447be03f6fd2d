/*
 * One discovery section, with five fields mapped from JSON. `commonCards`, `scrollBanners` and
 * `menuBadges` default to null and `scrollBannersPosition` defaults to -1. These four mutable
 * fields are excluded from JSON and only ever filled in afterwards.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.hub.Hub
import enums.GroupType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DiscoveryGroup(
    val groupType: GroupType?,
    val groupData: Any?,
    val groupTitle: String?,
    val hub: Hub?,
    val isForceLogin: Boolean?,

    @Json(ignore = true)
    var commonCards: List<DiscoveryCard>? = null,

    @Json(ignore = true)
    var scrollBanners: List<ScrollBannerItem>? = null,

    @Json(ignore = true)
    var scrollBannersPosition: Int = -1,

    @Json(ignore = true)
    var menuBadges: Map<String, MenuBadgeInfo>? = null
)
