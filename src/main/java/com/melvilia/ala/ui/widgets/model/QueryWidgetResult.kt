package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import model.WidgetCode

/**
 * 查询小组件结果
 */
@Keep
@JsonClass(generateAdapter = true)
data class QueryWidgetResult(
    val widget: Map<String, Any?>? = null,
    val widgetCode: WidgetCode? = null
)
