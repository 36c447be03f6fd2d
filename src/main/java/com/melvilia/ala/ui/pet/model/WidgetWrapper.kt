/*
 * Carries a widget code and a raw map of widget fields, and turns them into a typed BaseWidgetInfo
 * through WidgetManager.parseWidgetInfoByType, passing either value through even when null.
 */
package com.melvilia.ala.ui.pet.model

import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.squareup.moshi.JsonClass
import model.WidgetCode

@JsonClass(generateAdapter = true)
@Keep
data class WidgetWrapper(
    val widgetCode: WidgetCode? = null,
    val widget: Map<String, Any>? = null,
) {
    fun toBaseWidgetInfo(): BaseWidgetInfo? {
        return WidgetManager.parseWidgetInfoByType(widgetCode, widget)
    }
}
