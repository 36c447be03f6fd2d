package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents the Moshi payload for the widget install guide: a title, a description
 * and the widgets it lists.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GuideInstallWidgetResult(
  val title: String,
  val description: String,
  val widgets: List<GuideInstallWidgetItem>,
)
