/*
 * Describes a digital clock widget that adds a text colour, a font and picked background data to
 * the fields inherited from BaseWidgetInfo, and supports both a custom background image and
 * sharing. The three Selected flags carry @Json(ignore = true), so they exist only in memory and
 * are absent from the JSON form. Copies start with all three flags false.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import enums.FontType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class DigitalClockWidgetInfo() : BaseWidgetInfo() {

    /**
     * New instances start with black text in #RRGGBB form and a BarlowExtraBold font.
     */
    var textColor: String? = "#000000"

    var textFont: TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)

    var bgPickedData: ThemeLayerData? = null

    @Json(ignore = true)
    var textColorSelected: Boolean = false

    @Json(ignore = true)
    var textFontSelected: Boolean = false

    @Json(ignore = true)
    var backgroundSelected: Boolean = false

    /**
     * Null when bgPickedData or its bg is null; otherwise whatever customImgURL that layer holds.
     */
    override val customBgImageURL: String?
        get() = bgPickedData?.bg?.customImgURL

    override val isCustomBgImageSupported: Boolean get() {
        return true
    }

    override val isShareWidgetSupported: Boolean get() {
        return true
    }

    /**
     * Besides type, code, size and style, this also compares text colour, font and background data
     * with ==, so the result depends on how TextFontInfo and ThemeLayerData define equals. Name,
     * theme and the Selected flags do not affect it.
     */
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        return (other != null
                && other is DigitalClockWidgetInfo
                && widgetType == other.widgetType
                && widgetCode == other.widgetCode
                && widgetSize == other.widgetSize
                && widgetStyle == other.widgetStyle
                && textColor == other.textColor
                && textFont == other.textFont
                && bgPickedData == other.bgPickedData)
    }

    override fun toString(): String {
        return "DigitalClockWidgetInfo(" +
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
            "textColor=$textColor, " +
            "textFont=$textFont, " +
            "bgPickedData=$bgPickedData)"
    }

    override fun copy(): DigitalClockWidgetInfo {
        return DigitalClockWidgetInfo().apply {
            widgetType = this@DigitalClockWidgetInfo.widgetType
            widgetCode = this@DigitalClockWidgetInfo.widgetCode
            widgetSize = this@DigitalClockWidgetInfo.widgetSize
            widgetStyle = this@DigitalClockWidgetInfo.widgetStyle
            widgetName = this@DigitalClockWidgetInfo.widgetName
            themeName = this@DigitalClockWidgetInfo.themeName
            userWidgetNumber = this@DigitalClockWidgetInfo.userWidgetNumber
            widgetUpdateTime = this@DigitalClockWidgetInfo.widgetUpdateTime
            widgetShare = this@DigitalClockWidgetInfo.widgetShare
            widgetThemeNumber = this@DigitalClockWidgetInfo.widgetThemeNumber
            textColor = this@DigitalClockWidgetInfo.textColor
            // Font and background data go through their own copy() instead of sharing the
            // reference. The Selected flags are not assigned here, so they stay false.
            textFont = this@DigitalClockWidgetInfo.textFont?.copy()
            bgPickedData = this@DigitalClockWidgetInfo.bgPickedData?.copy()
        }
    }

}
