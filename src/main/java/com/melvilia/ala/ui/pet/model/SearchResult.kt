/*
 * Wraps an optional list of SearchUser entries read from JSON.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchResult (
    val users: List<SearchUser>?
)
