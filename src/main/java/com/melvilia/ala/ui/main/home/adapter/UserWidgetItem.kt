/*
 * Describes one user-made widget read from JSON: the raw widget map, plus a widgetInfo model kept
 * out of JSON. uuid is never read from JSON, so each instance gets a fresh random value.
 */
package com.melvilia.ala.ui.main.home.adapter

import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.belrovio.account.SimpleUserInfo
import java.util.UUID

@Keep
@JsonClass(generateAdapter = true)
data class UserWidgetItem(
    @Json(ignore = true) val uuid: String = UUID.randomUUID().toString(),
    val author: SimpleUserInfo? = null, // 小组件作者
    val title: String? = null, // 小组件标题
    val usedNumber: Int? = null, // 小组件使用者总数
    val widget: Map<String, Any>? = null, // 原始小组件数据
    /**
     * 将widget从上述原始格式转换为真正的model
     * 该字段不应参与json序列化
     */
    @Json(ignore = true) var widgetInfo: BaseWidgetInfo? = null
)
