/*
 * Holds the editable settings of a steps widget (text color, font, picked background layer and
 * ranking model) on top of the shared fields from BaseWidgetInfo. The three Json(ignore) flags
 * record what the editor has selected; StepsWidgetInfoJsonAdapter never reads or writes them.
 * isSameWidgetInfo decides equality from the identity fields plus the steps-specific values. copy
 * builds a new instance field by field and duplicates the nested font, background and ranking
 * objects through their own copy methods.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.FontType

@Keep
@JsonClass(generateAdapter = true)
class StepsWidgetInfo : BaseWidgetInfo() {
    /**
     * Defaults to opaque black as a hex string, so a widget created without a color still renders
     * its text.
     */
    var textColor: String? = "#000000"
    var textFont: TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)
    var bgPickedData: ThemeLayerData? = null
    var stepsRankModel: StepRankingModel? = null
    @Json(ignore = true)
    var textColorSelected: Boolean = false
    @Json(ignore = true)
    var textFontSelected: Boolean = false
    @Json(ignore = true)
    var backgroundSelected: Boolean = false

    override val isCustomBgImageSupported: Boolean get() = true

    /**
     * Null when no background has been picked or when the picked layer's bg carries no custom
     * image URL.
     */
    override val customBgImageURL: String? get() {
        return bgPickedData?.bg?.customImgURL
    }

    override val isShareWidgetSupported: Boolean get() = false

    /**
     * widgetName, themeName, userWidgetNumber, widgetUpdateTime, widgetShare and widgetThemeNumber
     * are not compared, so two widgets that differ only in those count as the same.
     */
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        return other is StepsWidgetInfo &&
                this.widgetType == other.widgetType &&
                this.widgetCode == other.widgetCode &&
                this.widgetSize == other.widgetSize &&
                this.widgetStyle == other.widgetStyle &&
                this.textColor == other.textColor &&
                this.textFont == other.textFont &&
                this.bgPickedData == other.bgPickedData &&
                this.stepsRankModel == other.stepsRankModel
    }

    override fun toString(): String {
        return "StepsWidgetInfo(widgetType=$widgetType, widgetCode=$widgetCode, widgetSize=$widgetSize, " +
                "widgetStyle='$widgetStyle', widgetName='$widgetName', themeName='$themeName', " +
                "userWidgetNumber='$userWidgetNumber', widgetUpdateTime='$widgetUpdateTime', " +
                "widgetShare='$widgetShare', widgetThemeNumber='$widgetThemeNumber', textColor=$textColor, " +
                "textFont=$textFont, bgPickedData=$bgPickedData, stepsRankModel=$stepsRankModel)"
    }

    /**
     * The three selection flags are not carried over, so a copy always starts with all of them
     * false; textColor is an immutable String and can be shared as is.
     */
    override fun copy(): StepsWidgetInfo {
        return StepsWidgetInfo()
            .also {
                it.widgetType = this.widgetType
                it.widgetCode = this.widgetCode
                it.widgetSize = this.widgetSize
                it.widgetStyle = this.widgetStyle
                it.widgetName = this.widgetName
                it.themeName = this.themeName
                it.userWidgetNumber = this.userWidgetNumber
                it.widgetUpdateTime = this.widgetUpdateTime
                it.widgetShare = this.widgetShare
                it.widgetThemeNumber = this.widgetThemeNumber
                it.textColor = this.textColor
                it.textFont = this.textFont?.copy()
                it.bgPickedData = this.bgPickedData?.copy()
                it.stepsRankModel = this.stepsRankModel?.copy()
            }
    }
}
