/*
 * Holds six nullable string settings, none with a default, which MiniAppJsonAdapter reads from and
 * writes to JSON.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MiniApp(
    val christmas: String?,
    val petHome: String?,
    val plantHome: String?,
    val billingClickAction: String?,
    val stepsClickAction: String?,
    val missClickAction: String?
)
