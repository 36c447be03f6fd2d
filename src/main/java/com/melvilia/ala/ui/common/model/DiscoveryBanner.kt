/*
 * Holds a discovery banner's display and action fields, all of them nullable; for example, if
 * miniappAction is "  " it is blank, so resolvedAction falls back to clickAction.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DiscoveryBanner(
    val title: String?,
    val subTitle: String?,
    val imageURL: String?,
    val clickAction: String?,
    val miniappAction: String?,
    val aspectRatio: Float?,
    val textColor: String?,
) {
    /** miniappAction 非空白时优先，否则用 clickAction。 */
    val resolvedAction: String?
        get() = miniappAction?.takeIf { it.isNotBlank() } ?: clickAction
}
