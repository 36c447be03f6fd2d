/*
 * Moshi generates the JSON adapter, and every field defaults to null, so a missing key still
 * parses.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class UserBagResult(
    val props: List<PropInfo>? = null,
    val nextCursor: String? = null,
    val totalProps: Int? = null,
)
