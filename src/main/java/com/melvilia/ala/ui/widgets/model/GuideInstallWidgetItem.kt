package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import model.WidgetCode

/**
 * Represents the Moshi payload for one widget in the widget install guide.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GuideInstallWidgetItem(
  val widgetCode: WidgetCode,
  val widget: Map<String, Any>,
)
