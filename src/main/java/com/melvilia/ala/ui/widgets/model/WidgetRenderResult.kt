/*
 * A Moshi-serializable holder pairing an untyped string-keyed map with an optional WidgetCode;
 * both default to null.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import model.WidgetCode
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetRenderResult(
  val widget: Map<String, Any>? = null,
  val widgetCode: WidgetCode? = null
)
