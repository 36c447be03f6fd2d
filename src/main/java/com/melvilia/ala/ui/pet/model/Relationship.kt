/*
 * Holds one required Boolean, isFriends, with no default value.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Relationship(
	val isFriends: Boolean
)
