/*
 * Holds the saved state of a countdown widget: title, target time, repeat mode, and text and
 * background styling, with defaults filled in at construction. Three selection flags are kept out
 * of JSON and out of copy, so they start as false after loading or copying. Widget equality comes
 * from isSameWidgetInfo, which compares only the countdown-specific fields and a subset of the
 * base fields. compatible moves the deprecated background into bgPickedData and always clears
 * background.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import app.common2.ResourceUtils
import com.melvilia.ala.R
import enums.FontType
import enums.RepeatMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class CountdownWidgetInfo : BaseWidgetInfo() {
    /**
     * The default title is read from the app's string resources whenever an instance is
     * constructed.
     */
    var title: String? = ResourceUtils.getString3(R.string.app_name)

    /**
     * The default target time is kept as ISO-8601 text with a UTC offset; nothing in this class
     * parses it.
     */
    var time: String? = "2022-12-08T00:00:00+08:00"

    var inverse: Boolean? = false

    var repeatMode: RepeatMode? = RepeatMode.None

    //文字颜色，默认为黑色
    var textColor: String? = "#000000"

    //文字字体
    var textFont: TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)

    /**
     * Still read from old data; compatible turns it into bgPickedData and then sets it to null.
     */
    @Deprecated("since v1.4.0开始废弃，请使用 bgPickedData")
    var background: BackgroundInfo? =
        BackgroundInfo(color = "#F7F7FA")

    /**
     * 新版的主题背景相关数据
     */
    var bgPickedData: ThemeLayerData? = null

    /**
     * Excluded from JSON and not carried by copy, so it is false after any load or copy.
     */
    @Json(ignore = true)
    var backgroundSelected = false

    @Json(ignore = true)
    var textColorSelected = false

    @Json(ignore = true)
    var textFontSelected = false

    /**
     * Example: a themeName whose displayText is "Classic" with title "Trip" gives "Classic(Trip)";
     * a null themeName gives "(Trip)", and a null title prints as "null".
     */
    override val displayName: String get() {
        val themeName = this.themeName?.displayText.orEmpty()
        return "$themeName($title)"
    }

    /**
     * Null when bgPickedData, its bg or the custom image URL is missing.
     */
    override val customBgImageURL: String? get() {
        return this.bgPickedData?.bg?.customImgURL
    }

    override val isCustomBgImageSupported: Boolean
        get() = true
    override val isShareWidgetSupported: Boolean
        get() = true

    /**
     * Ignores widgetName, themeName, userWidgetNumber, widgetUpdateTime, widgetShare,
     * widgetThemeNumber and the selection flags. The three nested objects are compared with their
     * own equals, and any object that is not a CountdownWidgetInfo gives false.
     */
    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {
        return if (other is CountdownWidgetInfo) {

            widgetType == other.widgetType &&
                    widgetCode == other.widgetCode &&
                    widgetSize == other.widgetSize &&
                    widgetStyle == other.widgetStyle &&
                    title == other.title &&
                    time == other.time &&
                    inverse == other.inverse &&
                    repeatMode == other.repeatMode &&
                    textColor == other.textColor &&
                    textFont == other.textFont &&
                    background == other.background &&
                    bgPickedData == other.bgPickedData

        } else {
            false
        }
    }

    override fun toString(): String {
        return "CountdownWidgetInfo(widgetType=$widgetType, widgetCode=$widgetCode, widgetSize=$widgetSize, widgetStyle='$widgetStyle', widgetName='$widgetName', themeName='$themeName', userWidgetNumber='$userWidgetNumber', widgetUpdateTime='$widgetUpdateTime', widgetShare='$widgetShare', widgetThemeNumber='$widgetThemeNumber', title=$title, time=$time, inverse=$inverse, repeatMode=$repeatMode, textColor=$textColor, textFont=$textFont, background=$background, bgPickedData=$bgPickedData)"
    }

    /**
     * Base fields and scalars are assigned directly, while textFont, background and bgPickedData
     * pass through their own copy(); the selection flags are not copied.
     */
    override fun copy(): CountdownWidgetInfo {
        val copy = CountdownWidgetInfo()
        copy.widgetType = widgetType
        copy.widgetCode = widgetCode
        copy.widgetSize = widgetSize
        copy.widgetStyle = widgetStyle
        copy.widgetName = widgetName
        copy.themeName = themeName
        copy.userWidgetNumber = userWidgetNumber
        copy.widgetUpdateTime = widgetUpdateTime
        copy.widgetShare = widgetShare
        copy.widgetThemeNumber = widgetThemeNumber
        copy.title = title
        copy.time = time
        copy.inverse = inverse
        copy.repeatMode = repeatMode
        copy.textColor = textColor
        copy.textFont = textFont?.copy()
        copy.background = background?.copy()
        copy.bgPickedData = bgPickedData?.copy()
        return copy
    }

    //把旧版 background 数据迁移到 bgPickedData，并清空 background
    fun compatible(original: CountdownWidgetInfo?): CountdownWidgetInfo {
        // Two paths: a bgPickedData flagged compatible takes its decorationURLs from original
        // (null if original has none); with no bgPickedData, one is built from the legacy
        // background.
        bgPickedData?.let {
            // When compatible is false, bgPickedData is kept unchanged, but background is still
            // cleared below.
            if (it.compatible) {
                val decorationURLsValue = original?.bgPickedData?.decorationURLs
                bgPickedData = it.copy(decorationURLs = decorationURLsValue)
                background = null
            }
        } ?: run {
            // With neither bgPickedData nor background present, bgPickedData stays null.
            if (background != null) {
                //构建一个旧版的主题
                val staticURLText = background?.staticURL
                val colorText = background?.color
                // The legacy staticURL becomes the theme's imgURL, and the color carries over
                // unchanged.
                val backgroundValue = ThemeBackground(imgURL = staticURLText, color = colorText)
                bgPickedData = ThemeLayerData(
                    bg = backgroundValue,
                    decorationURLs = original?.bgPickedData?.decorationURLs,
                    effectURLs = original?.bgPickedData?.effectURLs
                )
            }
        }
        // Cleared on every path, even when compatible is false. The receiver is mutated and
        // returned.
        background = null
        return this
    }
}
