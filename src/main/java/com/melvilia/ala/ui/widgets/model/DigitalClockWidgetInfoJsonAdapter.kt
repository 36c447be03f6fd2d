/*
 * Converts DigitalClockWidgetInfo objects to and from JSON objects with Moshi, and hands each
 * property's value to a nested adapter that is obtained from the Moshi instance once, at
 * construction. fromJson streams the object's keys and matches each one by its position in a fixed
 * name table. It holds each value in a local, with a presence flag for the nullable ones, and only
 * after the closing brace does it build a default instance and copy over the values that were
 * actually read. toJson writes all twenty properties in the same order as the name table. Apart
 * from those nested adapters, the adapter keeps no state between calls.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType

class DigitalClockWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalClockWidgetInfo>() {
    /**
     * Key table whose positions are the numbers selectName returns in fromJson, so "textColor"
     * yields 0 and "widgetCode" yields 4. Reordering or inserting a name here shifts every later
     * branch of that when. Any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("textColor", "textFont",
        "bgPickedData", "widgetType", "widgetCode", "widgetSize", "widgetStyle", "widgetName",
        "themeName", "userWidgetNumber", "widgetUpdateTime", "widgetShare", "widgetThemeNumber",
        "androidMinimumVersion", "distanceReminder", "primaryLocations", "distanceUnit",
        "togetherBackgroundURL", "lastChangeUser", "emojiInfo")

    /**
     * One String adapter serves all seven String properties, and its nullable type lets a JSON
     * null come through as null rather than failing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "textColor")

    private val textFontAdapter: JsonAdapter<TextFontInfo> =
        moshi.adapter<TextFontInfo>(TextFontInfo::class.java, emptySet(), "textFont")

    private val themeLayerDataAdapter: JsonAdapter<ThemeLayerData> =
        moshi.adapter<ThemeLayerData>(ThemeLayerData::class.java, emptySet(), "bgPickedData")

    private val widgetTypeAdapter: JsonAdapter<WidgetType> =
        moshi.adapter<WidgetType>(WidgetType::class.java, emptySet(), "widgetType")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
        moshi.adapter<WidgetCode>(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetSizeAdapter: JsonAdapter<WidgetSize> =
        moshi.adapter<WidgetSize>(WidgetSize::class.java, emptySet(), "widgetSize")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyle> =
        moshi.adapter<WidgetStyle>(WidgetStyle::class.java, emptySet(), "widgetStyle")

    private val themeNameAdapter: JsonAdapter<ThemeName> =
        moshi.adapter<ThemeName>(ThemeName::class.java, emptySet(), "themeName")

    private val widgetShareAdapter: JsonAdapter<WidgetShare> =
        moshi.adapter<WidgetShare>(WidgetShare::class.java, emptySet(), "widgetShare")

    /**
     * Uses the boxed Integer class rather than primitive int, so androidMinimumVersion can be read
     * and written as null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")

    private val widgetPlaceReminderInfoAdapter: JsonAdapter<WidgetPlaceReminderInfo> =
        moshi.adapter<WidgetPlaceReminderInfo>(WidgetPlaceReminderInfo::class.java, emptySet(),
            "distanceReminder")

    /**
     * Built from the parameterized MutableList<WidgetPlaceInfo> type, so each array element is
     * decoded by the WidgetPlaceInfo adapter that Moshi resolves.
     */
    private val widgetPlaceInfoListAdapter: JsonAdapter<MutableList<WidgetPlaceInfo>?> =
        moshi.adapter<MutableList<WidgetPlaceInfo>?>(Types.newParameterizedType(MutableList::
        class.java, WidgetPlaceInfo::class.java), emptySet(), "primaryLocations")

    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser> =
        moshi.adapter<LastChangeUser>(LastChangeUser::class.java, emptySet(), "lastChangeUser")

    private val emojiInfoAdapter: JsonAdapter<EmojiInfo> =
        moshi.adapter<EmojiInfo>(EmojiInfo::class.java, emptySet(), "emojiInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DigitalClockWidgetInfo)"
    }

    /**
     * Expects the reader to be positioned at a JSON object and consumes all of it. Duplicate keys
     * are not rejected: each occurrence overwrites the local and its flag stays true, so the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): DigitalClockWidgetInfo {
        reader.beginObject()
        var textFont: TextFontInfo? = null
        var textColor: String? = null
        var bgPickedData: ThemeLayerData? = null
        var widgetType: WidgetType? = null
        var widgetCode: WidgetCode? = null
        var widgetSize: WidgetSize? = null
        var widgetStyle: WidgetStyle? = null
        var widgetName: String? = null
        var themeName: ThemeName? = null
        var userWidgetNumber: String? = null
        var widgetUpdateTime: String? = null
        var widgetShare: WidgetShare? = null
        var widgetThemeNumber: String? = null
        var androidMinimumVersion: Int? = null
        var distanceReminder: WidgetPlaceReminderInfo? = null
        var primaryLocations: MutableList<WidgetPlaceInfo>? = null
        var distanceUnit: String? = null
        var togetherBackgroundURL: String? = null
        var lastChangeUser: LastChangeUser? = null
        var emojiInfo: EmojiInfo? = null
        // Nullable properties are only assigned when their key was present in the JSON
        var textColor_Set = false
        var textFont_Set = false
        var bgPickedData_Set = false
        var widgetName_Set = false
        var themeName_Set = false
        var userWidgetNumber_Set = false
        var widgetUpdateTime_Set = false
        var widgetShare_Set = false
        var widgetThemeNumber_Set = false
        var androidMinimumVersion_Set = false
        var distanceReminder_Set = false
        var primaryLocations_Set = false
        var distanceUnit_Set = false
        var togetherBackgroundURL_Set = false
        var lastChangeUser_Set = false
        var emojiInfo_Set = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so skipName has to run
                    // before skipValue. Together they drop unknown keys and their values, which
                    // lets extra fields in the JSON pass without error.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    textColor = this.stringAdapter.fromJson(reader)
                    textColor_Set = true
                }

                1 -> {
                    textFont = this.textFontAdapter.fromJson(reader)
                    textFont_Set = true
                }

                2 -> {
                    bgPickedData = this.themeLayerDataAdapter.fromJson(reader)
                    bgPickedData_Set = true
                }

                3 -> {
                    widgetType = this.widgetTypeAdapter.fromJson(reader)
                    if (widgetType == null) {
                        // widgetType, widgetCode, widgetSize and widgetStyle tolerate a missing
                        // key but not an explicit JSON null. A null value aborts the whole parse
                        // with the exception built by unexpectedNull, which names the property and
                        // the reader's path.
                        throw unexpectedNull("widgetType", "widgetType", reader)
                    }
                }

                4 -> {
                    widgetCode = this.widgetCodeAdapter.fromJson(reader)
                    if (widgetCode == null) {
                        throw unexpectedNull("widgetCode", "widgetCode", reader)
                    }
                }

                5 -> {
                    widgetSize = this.widgetSizeAdapter.fromJson(reader)
                    if (widgetSize == null) {
                        throw unexpectedNull("widgetSize", "widgetSize", reader)
                    }
                }

                6 -> {
                    widgetStyle = this.widgetStyleAdapter.fromJson(reader)
                    if (widgetStyle == null) {
                        throw unexpectedNull("widgetStyle", "widgetStyle", reader)
                    }
                }

                7 -> {
                    widgetName = this.stringAdapter.fromJson(reader)
                    widgetName_Set = true
                }

                8 -> {
                    themeName = this.themeNameAdapter.fromJson(reader)
                    themeName_Set = true
                }

                9 -> {
                    userWidgetNumber = this.stringAdapter.fromJson(reader)
                    userWidgetNumber_Set = true
                }

                10 -> {
                    widgetUpdateTime = this.stringAdapter.fromJson(reader)
                    widgetUpdateTime_Set = true
                }

                11 -> {
                    widgetShare = this.widgetShareAdapter.fromJson(reader)
                    widgetShare_Set = true
                }

                12 -> {
                    widgetThemeNumber = this.stringAdapter.fromJson(reader)
                    widgetThemeNumber_Set = true
                }

                13 -> {
                    androidMinimumVersion = this.integerAdapter.fromJson(reader)
                    androidMinimumVersion_Set = true
                }

                14 -> {
                    distanceReminder = this.widgetPlaceReminderInfoAdapter.fromJson(reader)
                    distanceReminder_Set = true
                }

                15 -> {
                    primaryLocations = this.widgetPlaceInfoListAdapter.fromJson(reader)
                    primaryLocations_Set = true
                }

                16 -> {
                    distanceUnit = this.stringAdapter.fromJson(reader)
                    distanceUnit_Set = true
                }

                17 -> {
                    togetherBackgroundURL = this.stringAdapter.fromJson(reader)
                    togetherBackgroundURL_Set = true
                }

                18 -> {
                    lastChangeUser = this.lastChangeUserAdapter.fromJson(reader)
                    lastChangeUser_Set = true
                }

                19 -> {
                    emojiInfo = this.emojiInfoAdapter.fromJson(reader)
                    emojiInfo_Set = true
                }
            }
        }
        reader.endObject()
        // Building the no-argument instance only after reading means any key absent from the JSON
        // leaves its property at whatever DigitalClockWidgetInfo's constructor sets.
        val result = DigitalClockWidgetInfo()
        // The presence flags tell a missing key apart from an explicit null: {"textColor":null}
        // sets textColor to null, while leaving textColor out keeps the constructor's value.
        if (textColor_Set) {
            result.textColor = textColor
        }
        if (textFont_Set) {
            result.textFont = textFont
        }
        if (bgPickedData_Set) {
            result.bgPickedData = bgPickedData
        }
        // These four need no flags because a value that was read can never be null here, so a null
        // local can only mean the key was absent, and the elvis keeps the instance's own value.
        result.widgetType = widgetType ?: result.widgetType
        result.widgetCode = widgetCode ?: result.widgetCode
        result.widgetSize = widgetSize ?: result.widgetSize
        result.widgetStyle = widgetStyle ?: result.widgetStyle
        if (widgetName_Set) {
            result.widgetName = widgetName
        }
        if (themeName_Set) {
            result.themeName = themeName
        }
        if (userWidgetNumber_Set) {
            result.userWidgetNumber = userWidgetNumber
        }
        if (widgetUpdateTime_Set) {
            result.widgetUpdateTime = widgetUpdateTime
        }
        if (widgetShare_Set) {
            result.widgetShare = widgetShare
        }
        if (widgetThemeNumber_Set) {
            result.widgetThemeNumber = widgetThemeNumber
        }
        if (androidMinimumVersion_Set) {
            result.androidMinimumVersion = androidMinimumVersion
        }
        if (distanceReminder_Set) {
            result.distanceReminder = distanceReminder
        }
        if (primaryLocations_Set) {
            result.primaryLocations = primaryLocations
        }
        if (distanceUnit_Set) {
            result.distanceUnit = distanceUnit
        }
        if (togetherBackgroundURL_Set) {
            result.togetherBackgroundURL = togetherBackgroundURL
        }
        if (lastChangeUser_Set) {
            result.lastChangeUser = lastChangeUser
        }
        if (emojiInfo_Set) {
            result.emojiInfo = emojiInfo
        }
        return result
    }

    /**
     * Writes every property, null or not, in the key table's order. Whether names with null values
     * appear in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DigitalClockWidgetInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textColor")
        this.stringAdapter.toJson(writer, value.textColor)
        writer.name("textFont")
        this.textFontAdapter.toJson(writer, value.textFont)
        writer.name("bgPickedData")
        this.themeLayerDataAdapter.toJson(writer, value.bgPickedData)
        writer.name("widgetType")
        this.widgetTypeAdapter.toJson(writer, value.widgetType)
        writer.name("widgetCode")
        this.widgetCodeAdapter.toJson(writer, value.widgetCode)
        writer.name("widgetSize")
        this.widgetSizeAdapter.toJson(writer, value.widgetSize)
        writer.name("widgetStyle")
        this.widgetStyleAdapter.toJson(writer, value.widgetStyle)
        writer.name("widgetName")
        this.stringAdapter.toJson(writer, value.widgetName)
        writer.name("themeName")
        this.themeNameAdapter.toJson(writer, value.themeName)
        writer.name("userWidgetNumber")
        this.stringAdapter.toJson(writer, value.userWidgetNumber)
        writer.name("widgetUpdateTime")
        this.stringAdapter.toJson(writer, value.widgetUpdateTime)
        writer.name("widgetShare")
        this.widgetShareAdapter.toJson(writer, value.widgetShare)
        writer.name("widgetThemeNumber")
        this.stringAdapter.toJson(writer, value.widgetThemeNumber)
        writer.name("androidMinimumVersion")
        this.integerAdapter.toJson(writer, value.androidMinimumVersion)
        writer.name("distanceReminder")
        this.widgetPlaceReminderInfoAdapter.toJson(writer, value.distanceReminder)
        writer.name("primaryLocations")
        // Passes the list adapter a fresh copy made by toMutableList instead of the object's own
        // list. A null list stays null and goes to the adapter as null.
        this.widgetPlaceInfoListAdapter.toJson(writer, value.primaryLocations?.toMutableList())
        writer.name("distanceUnit")
        this.stringAdapter.toJson(writer, value.distanceUnit)
        writer.name("togetherBackgroundURL")
        this.stringAdapter.toJson(writer, value.togetherBackgroundURL)
        writer.name("lastChangeUser")
        this.lastChangeUserAdapter.toJson(writer, value.lastChangeUser)
        writer.name("emojiInfo")
        this.emojiInfoAdapter.toJson(writer, value.emojiInfo)
        writer.endObject()
    }
}
