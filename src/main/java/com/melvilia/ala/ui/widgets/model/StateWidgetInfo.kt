/*
 * Holds the settings of a state widget on top of BaseWidgetInfo: text color, font, picked
 * background and status emoji, which are stored as JSON by a generated Moshi adapter. Three
 * selection flags are excluded from JSON and hold only in-memory editing state. isSameWidgetInfo
 * decides equality from a chosen subset of fields, and copy builds a new instance that duplicates
 * the font and background objects.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import enums.FontType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class StateWidgetInfo : BaseWidgetInfo() {

    /**
     * New instances start with this color and the font below until JSON or the editor replaces
     * them.
     */
    var textColor: String? = "#08FF08"
    var textFont: TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)
    var bgPickedData: ThemeLayerData? = null
    var statusEmojiModel: StatusEmojiModel? = null


    /**
     * Properties ignored by a generated adapter need a default, and these three always start
     * false, including after copy.
     */
    @Json(ignore = true)
    var textColorSelected = false

    @Json(ignore = true)
    var textFontSelected = false

    @Json(ignore = true)
    var backgroundSelected = false

    /**
     * Always null, although custom background images are reported as supported.
     */
    override val customBgImageURL: String? get() = null
    override val isCustomBgImageSupported: Boolean get() = true
    override val isShareWidgetSupported: Boolean get() = true

    /**
     * Compares type, code, size, style, background, text color, font and both emoji fields. Name,
     * theme name, numbers, update time and share fields are left out, so widgets that differ only
     * in those count as the same.
     */
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        return other != null && other is StateWidgetInfo && this.widgetType == other.widgetType && this.widgetCode == other.widgetCode && this.widgetSize == other.widgetSize && this.widgetStyle == other.widgetStyle && this.bgPickedData == other.bgPickedData && this.textColor == other.textColor && this.textFont == other.textFont && this.emojiInfo == other.emojiInfo && this.statusEmojiModel == other.statusEmojiModel
    }

    override fun copy(): BaseWidgetInfo {
        val copiedObj = StateWidgetInfo()
        copiedObj.widgetType = this.widgetType
        copiedObj.widgetCode = this.widgetCode
        copiedObj.widgetSize = this.widgetSize
        copiedObj.widgetStyle = this.widgetStyle
        copiedObj.widgetName = this.widgetName
        copiedObj.themeName = this.themeName
        copiedObj.userWidgetNumber = this.userWidgetNumber
        copiedObj.widgetUpdateTime = this.widgetUpdateTime
        copiedObj.widgetShare = this.widgetShare
        copiedObj.widgetThemeNumber = this.widgetThemeNumber
        copiedObj.textColor = this.textColor
        // Font and background get their own copies, so edits to them on the copy leave this
        // instance unchanged. emojiInfo and statusEmojiModel are assigned by reference.
        copiedObj.textFont = this.textFont?.copy()
        copiedObj.bgPickedData = this.bgPickedData?.copy()
        copiedObj.emojiInfo = this.emojiInfo
        copiedObj.statusEmojiModel = this.statusEmojiModel
        return copiedObj
    }
}
