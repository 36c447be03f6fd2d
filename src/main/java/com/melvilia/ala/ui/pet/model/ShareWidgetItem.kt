/*
 * Holds a shared widget as a code plus a raw key-value map. It turns that map into a typed widget
 * object on demand.
 */
package com.melvilia.ala.ui.pet.model

import app.common2.fromJson
import app.common2.toJson
import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.widgets.WidgetManager
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.melvilia.ala.ui.widgets.model.DefaultWidgetInfo
import com.squareup.moshi.JsonClass
import model.WidgetCode

@Keep
@JsonClass(generateAdapter = true)
data class ShareWidgetItem(
    val widgetCode: WidgetCode? = null,
    val widget: Map<String, Any?>? = null
) {

    /**
     * 获取最终的小组件数据：将Map的数据解析到具体的WidgetInfo上（如果能找到对应的）
     * 如果找不到，则使用默认的[DefaultWidgetInfo]
     */
    val widgetInfo: BaseWidgetInfo? by lazy {
        // The typed parse is tried first. Only when it returns null is the map turned back into
        // JSON and read as DefaultWidgetInfo. A null map or blank JSON gives null. Thanks to lazy,
        // this runs once per instance.
        WidgetManager.parseWidgetInfoByType(widgetCode, widget) ?: widget?.let {
            val widgetInfoStr = toJson(it)
            if (!widgetInfoStr.isNullOrBlank()) {
                fromJson<DefaultWidgetInfo>(widgetInfoStr)
            } else {
                null
            }
        }
    }
}
