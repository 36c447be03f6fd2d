/*
 * Holds the settings of one widget kind built on BaseWidgetInfo: a text color, a font, a picked
 * background layer and a MissModel of counts and progress values for an owner and a partner.
 * Fields marked ignore, which are the selection flags and bitmaps, exist only in memory and are
 * left out of JSON. copy() and isSameWidgetInfo() let callers duplicate and compare the settings
 * while setting those fields aside.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.FontType

@Keep
@JsonClass(generateAdapter = true)
class MissWidgetInfo: BaseWidgetInfo() {

    var textColor:String? = "#000000"
    @Json(ignore = true)
    var backgroundSelected = false
    @Json(ignore = true)
    var textColorSelected = false
    var textFont:TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)
    @Json(ignore = true)
    var textFontSelected = false
    var bgPickedData:ThemeLayerData? = null
    var missModel:MissModel? = null
    @Json(ignore = true)
    var myAvatarBitmap:Bitmap? = null
    @Json(ignore = true)
    var avatarDefaultBitmap:Bitmap? = null

    /**
     * Nested objects are copied through their own copy() so the duplicate does not share them,
     * while the selection flags and bitmaps are not carried over and start at false and null.
     */
    override fun copy():BaseWidgetInfo {
        return MissWidgetInfo().apply {
            widgetType = this@MissWidgetInfo.widgetType
            widgetCode = this@MissWidgetInfo.widgetCode
            widgetSize = this@MissWidgetInfo.widgetSize
            widgetStyle = this@MissWidgetInfo.widgetStyle
            widgetName = this@MissWidgetInfo.widgetName
            themeName = this@MissWidgetInfo.themeName
            userWidgetNumber = this@MissWidgetInfo.userWidgetNumber
            widgetUpdateTime = this@MissWidgetInfo.widgetUpdateTime
            widgetShare = this@MissWidgetInfo.widgetShare
            widgetThemeNumber = this@MissWidgetInfo.widgetThemeNumber
            this.textColor = this@MissWidgetInfo.textColor

            this.textFont = this@MissWidgetInfo.textFont?.copy()
            this.bgPickedData = this@MissWidgetInfo.bgPickedData?.copy()
            this.missModel = this@MissWidgetInfo.missModel?.copy()

        }
    }

    /**
     * Null whenever bgPickedData, its bg or the image URL itself is null.
     */
    override val customBgImageURL: String?
        get() = bgPickedData?.bg?.customImgURL

    override val isCustomBgImageSupported: Boolean
        get() = true

    override val isShareWidgetSupported: Boolean
        get() = true

    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        // missModel, the names, times, share and number fields are left out, so two instances that
        // differ only there count as the same.
        return other is MissWidgetInfo && widgetType == other.widgetType && widgetCode == other.widgetCode
                && widgetSize == other.widgetSize && widgetStyle == other.widgetStyle
                && textColor == other.textColor && textFont == other.textFont
                && bgPickedData == other.bgPickedData
    }
    @Keep
    @JsonClass(generateAdapter = true)
    data class MissModel (
        var ownerUserCount :Int = 0,
        var partnerCount :Int = 0,
        var totalCount:Int = 0,
        var ownerUserProgress:Int = 0,
        var partnerProgress:Int = 0,
        var totalProgress:Int = 0,
        var updateTime:String? = null,
        var dayTime:String? = null,
        var ownerUserNumber:String? = null,
        var partnerUserNumber:String? = null,
    ) {
        /**
         * Declared in the body, so the data class equals, hashCode and copy() ignore it, and
         * missModel?.copy() above drops it.
         */
        @Json(ignore = true) var totalProgressBitmap: Bitmap? = null
    }
}
