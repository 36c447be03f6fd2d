package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

/**
 * 查询用户小组件列表结果
 */
@Keep
@JsonClass(generateAdapter = true)
data class QueryUserWidgetsResult(
    val list: List<UserWidgetInfo>? = null
)
