/*
 * Describes a widget that has no custom background image and does not support sharing. It keeps
 * its stored fields in BaseWidgetInfo and adds comparison, text output and copying over them.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class DefaultWidgetInfo(): BaseWidgetInfo() {

    override val customBgImageURL: String?
        get() = null

    override val isCustomBgImageSupported: Boolean get() {
        return false
    }

    override val isShareWidgetSupported: Boolean get() {
        return false
    }

    /**
     * Matches only another DefaultWidgetInfo with equal type, code, size and style. Name, theme,
     * numbers, update time and share state are ignored, so two entries that differ only by name
     * count as the same widget.
     */
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        return (other != null
                && other is DefaultWidgetInfo
                && widgetType == other.widgetType
                && widgetCode == other.widgetCode
                && widgetSize == other.widgetSize
                && widgetStyle == other.widgetStyle)
    }

    override fun toString(): String {
        return "DefaultWidgetInfo(" +
            "widgetType=$widgetType, " +
            "widgetCode=$widgetCode, " +
            "widgetSize=$widgetSize, " +
            "widgetStyle='$widgetStyle', " +
            "widgetName='$widgetName', " +
            "themeName='$themeName', " +
            "userWidgetNumber='$userWidgetNumber', " +
            "widgetUpdateTime='$widgetUpdateTime', " +
            "widgetShare='$widgetShare', " +
            "widgetThemeNumber='$widgetThemeNumber', " +
            ")"
    }

    /**
     * Builds a fresh instance and assigns the ten fields that toString also prints. Any property
     * not listed here keeps the value a new DefaultWidgetInfo starts with.
     */
    override fun copy(): DefaultWidgetInfo {
        return DefaultWidgetInfo().apply {
            widgetType = this@DefaultWidgetInfo.widgetType
            widgetCode = this@DefaultWidgetInfo.widgetCode
            widgetSize = this@DefaultWidgetInfo.widgetSize
            widgetStyle = this@DefaultWidgetInfo.widgetStyle
            widgetName = this@DefaultWidgetInfo.widgetName
            themeName = this@DefaultWidgetInfo.themeName
            userWidgetNumber = this@DefaultWidgetInfo.userWidgetNumber
            widgetUpdateTime = this@DefaultWidgetInfo.widgetUpdateTime
            widgetShare = this@DefaultWidgetInfo.widgetShare
            widgetThemeNumber = this@DefaultWidgetInfo.widgetThemeNumber
        }
    }

}
