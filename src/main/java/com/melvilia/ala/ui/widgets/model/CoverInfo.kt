/*
 * Holds five nullable text values for a cover, mapped to JSON through CoverInfoJsonAdapter.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CoverInfo(
	val userNumber: String?,
	val nickname: String?,
	val avatarURL: String?,
	val date: String?,
	val bgImageURL: String?
)
