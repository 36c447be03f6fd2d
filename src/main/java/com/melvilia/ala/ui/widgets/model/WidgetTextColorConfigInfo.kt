/*
 * A Moshi-serializable holder of color strings and a nullable colorPalletSupported flag, both null
 * by default.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetTextColorConfigInfo(
  val list: List<String>? = null,
  val colorPalletSupported: Boolean? = null
)
