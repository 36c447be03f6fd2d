/*
 * Wraps an optional list of PropInfo whose default is null.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PropItemsResult(
	val props: List<PropInfo>? = null
)
