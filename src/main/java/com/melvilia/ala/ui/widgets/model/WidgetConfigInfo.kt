/*
 * Mutable holder for optional widget configuration sections, each null until assigned. The class
 * is open and its constructor takes no arguments, so every instance starts empty.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
open class WidgetConfigInfo(
) {
    /**
     * 布局数据
     */
    var layerData: LayerData? = null

    /**
     * 样式
     */
    var style: WidgetStyleConfigInfo? = null

    /**
     * 文字颜色
     */
    var textColor: WidgetTextColorConfigInfo? = null

    /**
     * 文字字体
     */
    var textFont: WidgetTextFontConfigInfo? = null

    /**
     * 主题
     */
    var theme: WidgetThemeConfigInfo? = null

    /**
     * 地区
     */
    var place: WidgetPlaceConfigInfo? = null

}
