/*
 * Holds three optional page URL strings, each defaulting to null, for Moshi.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class H5URLInfo(
    val faqWidget: String? = null,
    val faqPet: String? = null,
    val christmasH5URL: String? = null
)
