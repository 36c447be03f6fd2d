/*
 * Describes one selectable widget. Moshi reads and writes it through a generated adapter that
 * requires all five fields.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import model.WidgetCode
import model.WidgetSize
import model.WidgetType

@Keep
@JsonClass(generateAdapter = true)
data class SelectWidgetInfo(
    val widgetSize: WidgetSize,//小组件尺寸
    val widgetCode: WidgetCode, //小组件code
    val widgetType: WidgetType, //小组件类型
    val backgroundImageURL: String, //小组件背景图片
    val effect: WidgetEffectInfo
)
