package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

/**
 * {
 *   "scrollBanners": [ ... ],
 *   "menus": [ ... ]
 * }
 */
@Keep
@JsonClass(generateAdapter = true)
data class DiscoveryMenusBannersResult(val scrollBanners:List<ScrollBannerItem>?, val menus:List<MenuListItem>?)
