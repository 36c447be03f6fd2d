/*
 * Wraps an optional Plant list that defaults to null when absent.
 */
package com.belrovio.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserPlants(
        val list: List<Plant>? = null,
)
