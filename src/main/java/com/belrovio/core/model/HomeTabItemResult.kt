/*
 * Carries the default tab slug and the list of tabs, both optional.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HomeTabItemResult(val defaultSlug: String? = null, val tabs: List<HomeTabItem>? = null)
