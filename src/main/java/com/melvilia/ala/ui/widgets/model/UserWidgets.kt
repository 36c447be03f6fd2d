/*
 * Top-level JSON wrapper around an optional list of widget items.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserWidgets(
    val list: List<UserWidgetItem>? = null
)
