/*
 * Holds one distance-unit entry: display name, slugs and a selection flag, each defaulted.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DistanceUnit(var name: String? = null, var slug: String? = null, var isSelect: Boolean = false, var unitSlug: String? = null)
