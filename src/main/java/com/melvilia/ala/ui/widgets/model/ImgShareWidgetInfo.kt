/*
 * Widget info for an image-sharing widget whose background image comes from bgPickedData. It
 * reports both custom backgrounds and sharing as supported. It also supplies its own sameness
 * check, string form and copy.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class ImgShareWidgetInfo : BaseWidgetInfo() {
    // 图片数据
    var bgPickedData: ThemeLayerData? = null
    /**
     * Returns customImgURL exactly as stored, blank values included, unlike getImageURL, which
     * falls back to imgURL.
     */
    override val customBgImageURL: String?
        get() = bgPickedData?.bg?.customImgURL
    override val isCustomBgImageSupported: Boolean
        get() = true
    override val isShareWidgetSupported: Boolean
        get() = true
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        // Only type, code, size, style and bgPickedData are compared; names, theme fields, update
        // time and share fields are ignored. bgPickedData is compared with ==, so the outcome
        // depends on its equals.
        return other is ImgShareWidgetInfo &&
                this.widgetType == other.widgetType &&
                this.widgetCode == other.widgetCode &&
                this.widgetSize == other.widgetSize &&
                this.widgetStyle == other.widgetStyle &&
                this.bgPickedData == other.bgPickedData
    }

    /**
     * The custom URL wins unless it is null or blank. Otherwise this falls back to imgURL,
     * which may itself be null.
     */
    fun getImageURL(): String? {
        return bgPickedData?.bg?.customImgURL?.takeIf { it.isNotBlank() }
            ?: bgPickedData?.bg?.imgURL
    }

    override fun toString(): String {
        return "ImgShareWidgetInfo(widgetType=$widgetType, widgetCode=$widgetCode, " +
                "widgetSize=$widgetSize, widgetStyle='$widgetStyle', widgetName='$widgetName', " +
                "themeName='$themeName', userWidgetNumber='$userWidgetNumber', " +
                "widgetUpdateTime='$widgetUpdateTime', widgetShare='$widgetShare', " +
                "widgetThemeNumber='$widgetThemeNumber', bgPickedData=$bgPickedData)"
    }

    /**
     * The copy holds the same bgPickedData instance as this object, so a change to that instance
     * shows through both.
     */
    override fun copy(): ImgShareWidgetInfo =
        ImgShareWidgetInfo().also {
            it.widgetType = widgetType
            it.widgetCode = widgetCode
            it.widgetSize = widgetSize
            it.widgetStyle = widgetStyle
            it.widgetName = widgetName
            it.themeName = themeName
            it.userWidgetNumber = userWidgetNumber
            it.widgetUpdateTime = widgetUpdateTime
            it.widgetShare = widgetShare
            it.widgetThemeNumber = widgetThemeNumber
            it.bgPickedData = bgPickedData
        }
}
