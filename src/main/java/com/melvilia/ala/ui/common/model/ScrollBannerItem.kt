/*
 * Banner image URL, click action and isForceLogin flag, each nullable with no default.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ScrollBannerItem (
    val imageURL: String?,
    val clickAction: String?,
    val isForceLogin: Boolean?
)
