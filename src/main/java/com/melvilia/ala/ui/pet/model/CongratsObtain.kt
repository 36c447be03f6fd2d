/*
 * Data record whose seven properties are all nullable and default to null, so any of them may be
 * absent from JSON.
 */
package com.melvilia.ala.ui.pet.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CongratsObtain(
    val title: String? = null,
    val actionTitle: String? = null,
    val imgURL: String? = null,
    val clickAction: String? = null,
    val dataType: String? = null,
    val dataValue: Map<String, Any>? = null,
    val isCloseable: Boolean? = null,
)
