/*
 * Carries an untyped widget map and an optional widget code, both null when absent.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import model.WidgetCode
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateOrUpdateWidgetResult(
	val widget: Map<String, Any>? = null,
	val widgetCode: WidgetCode? = null
)
