/*
 * Shared state and helpers for widget descriptions, with subclasses supplying copying, comparison,
 * background and sharing answers. getViewType packs type, size, code and style into one Int, and
 * the companion's decoders unpack it, falling back to default enum values for unknown codes. The
 * companion also serializes any subclass through Moshi using its runtime class.
 */
package com.melvilia.ala.ui.widgets.model

import android.content.ComponentName

import androidx.annotation.Keep

import com.melvilia.ala.ui.widgets.WidgetManager

import json.JsonUtil
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType

import app.logging.Logger

import app.common2.DateUtils2

@Keep
abstract class BaseWidgetInfo {
    var widgetUpdateTime: String? = null
    var widgetType: WidgetType = WidgetType.HomeScreen
    var widgetCode: WidgetCode = WidgetCode.Pet
    var widgetSize: WidgetSize = WidgetSize.Small
    var widgetStyle: WidgetStyle = WidgetStyle.Common

    /**
     * Open so subclasses can replace it; by default it is the theme's display text, or "" with no
     * theme.
     */
    open val displayName: String get() = themeName?.displayText ?: ""

    var userWidgetNumber: String? = null
    var themeName: ThemeName? = null
    var widgetThemeNumber: String? = null
    var widgetName: String? = ""
    var emojiInfo: EmojiInfo? = null
    var distanceUnit: String? = null
    var distanceReminder: WidgetPlaceReminderInfo? = null
    var lastChangeUser: LastChangeUser? = null
    var widgetShare: WidgetShare? = null
    var primaryLocations: List<WidgetPlaceInfo>? = null
    var androidMinimumVersion: Int? = null
    // Together widget background URL
    var togetherBackgroundURL: String? = null

    abstract fun copy(): BaseWidgetInfo
    abstract val customBgImageURL: String?
    abstract val isCustomBgImageSupported: Boolean
    abstract fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean
    abstract val isShareWidgetSupported: Boolean

    fun getThemeNameText() = themeName?.displayText ?: ""

    /**
     * Fields are added at bits 28, 24, 12 and 0, e.g. type 1, size 2, code 3, style 4 give
     * 0x12003004. A code wider than its slot carries into the next field, so the decoders only
     * round-trip type 0..3, size 0..15 and code/style 0..4095.
     */
    fun getViewType(): Int {
        return (widgetType.code shl 28)+
                (widgetSize.code shl 24)+
                (widgetCode.code shl 12)+
                (widgetStyle.code shl 0)
    }

    fun getWidgetUpdateTimeMs(): Long {
        // A null or blank time yields 0; otherwise the text is parsed by DateUtils2.parseCalendar.
        return widgetUpdateTime?.takeIf { it.isNotBlank() }?.let {
            DateUtils2.parseCalendar(it).timeInMillis
        } ?: 0
    }

    fun getAppWidgetProvider(): ComponentName {
        // The provider depends only on widgetSize.
        return WidgetManager.getComponentNameForSize(widgetSize)
    }

    fun isShareWidget(): Boolean {
        // True only when widgetShare.shareUsers is non-null and non-empty.
        return !widgetShare?.shareUsers.isNullOrEmpty()
    }

    companion object {
        fun widgetSizeFromViewType(viewType: Int): WidgetSize {
            // Takes bits 24..27, matching the size shift in getViewType.
            val value = (viewType shr 24) and 0xF
            return WidgetSize.entries.find { it.code == value } ?: WidgetSize.Small
        }

        fun widgetCodeFromViewType(viewType: Int): WidgetCode {
            val value = (viewType shr 12) and 0xFFF
            return WidgetCode.entries.find { it.code == value } ?: WidgetCode.Pet
        }

        fun widgetStyleFromViewType(viewType: Int): WidgetStyle {
            val value = (viewType shr 0) and 0xFFF
            return WidgetStyle.entries.find { it.code == value } ?: WidgetStyle.Common
        }

        fun widgetTypeFromViewType(viewType: Int): WidgetType {
            // Takes only bits 28..29, so a type code above 3 does not survive the round trip.
            val value = (viewType shr 28) and 0x3
            return WidgetType.entries.find { it.code == value } ?: WidgetType.HomeScreen
        }

        fun isLayerVisible(item: ThemeLayerData?): Boolean {
            // A null item or an unset flag counts as visible.
            return item?.isShowDecoration ?: true
        }

        fun hasLayerItems(item: ThemeLayerData?): Boolean {
            // A null item, null list or empty list gives false.
            return !item?.decorationURLs.isNullOrEmpty()
        }

        fun toJsonString(info: BaseWidgetInfo?): String? {
            if (info == null) return null
            return try {
                @Suppress("UNCHECKED_CAST")
                val adapter = JsonUtil.moshi().adapter(info.javaClass as Class<BaseWidgetInfo>)
                adapter.toJson(info)
            } catch (e: Exception) {
                Logger.e("tag_widget_mgr", "toJsonString fail", e)
                null
            }
        }
    }
}
