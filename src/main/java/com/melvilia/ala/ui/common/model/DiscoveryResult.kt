/*
 * Top-level discovery response, holding an optional list of groups.
 */
package com.melvilia.ala.ui.common.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = true
)
data class DiscoveryResult(
    val discoveryList: List<DiscoveryGroup>?
)
