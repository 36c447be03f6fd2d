/*
 * Converts a MissWidgetInfo to and from a JSON object with Moshi, handing each property's value to
 * a per-type adapter resolved when this adapter is built. fromJson matches each key to its
 * position in the options table and reads the value. It records which keys appeared, then builds
 * the result with the no-argument constructor and overwrites only the properties whose keys were
 * present. Absent keys therefore keep the class's own defaults. widgetType, widgetCode, widgetSize
 * and widgetStyle reject an explicit JSON null, while every other property accepts one. toJson
 * names all 21 keys in the same fixed order as the options table.
 */
package com.melvilia.ala.ui.widgets.model

import com.melvilia.ala.ui.widgets.model.MissWidgetInfo.MissModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType

/**
 * Moshi adapter for [MissWidgetInfo].
 */
class MissWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MissWidgetInfo>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson are keyed on those indices. Inserting or reordering a name shifts every later
     * branch onto the wrong property unless the branches are renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bgPickedData",
        "textColor",
        "textFont",
        "missModel",
        "widgetType",
        "widgetCode",
        "widgetSize",
        "widgetStyle",
        "widgetName",
        "themeName",
        "userWidgetNumber",
        "widgetUpdateTime",
        "widgetShare",
        "widgetThemeNumber",
        "androidMinimumVersion",
        "distanceReminder",
        "primaryLocations",
        "distanceUnit",
        "togetherBackgroundURL",
        "lastChangeUser",
        "emojiInfo"
    )

    /**
     * Each field adapter is looked up once, in the constructor, so a type Moshi cannot adapt makes
     * building this adapter fail rather than the first parse. The trailing string only labels the
     * property for Moshi's lookup.
     */
    private val themeLayerDataAdapter: JsonAdapter<ThemeLayerData?> =
        moshi.adapter(ThemeLayerData::class.java, emptySet(), "bgPickedData")

    /**
     * One String adapter serves every String property: textColor, widgetName, userWidgetNumber,
     * widgetUpdateTime, widgetThemeNumber, distanceUnit and togetherBackgroundURL. The "textColor"
     * label names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "textColor")

    private val textFontInfoAdapter: JsonAdapter<TextFontInfo?> =
        moshi.adapter(TextFontInfo::class.java, emptySet(), "textFont")

    private val missModelAdapter: JsonAdapter<MissModel?> =
        moshi.adapter(MissModel::class.java, emptySet(), "missModel")

    private val widgetTypeAdapter: JsonAdapter<WidgetType?> =
        moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> =
        moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetSizeAdapter: JsonAdapter<WidgetSize?> =
        moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyle?> =
        moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")

    private val themeNameAdapter: JsonAdapter<ThemeName?> =
        moshi.adapter(ThemeName::class.java, emptySet(), "themeName")

    private val widgetShareAdapter: JsonAdapter<WidgetShare?> =
        moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")

    /**
     * javaObjectType requests the boxed Integer adapter, so androidMinimumVersion can hold null,
     * unlike the primitive Int adapter used for MissModel's counts.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")

    private val widgetPlaceReminderInfoAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
        moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")

    /**
     * Requested as a parameterized java.util.List of WidgetPlaceInfo, so Moshi's collection
     * adapter reads and writes each element through WidgetPlaceInfo's own adapter.
     */
    private val widgetPlaceInfoListAdapter: JsonAdapter<List<WidgetPlaceInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                WidgetPlaceInfo::class.java
            ), emptySet(), "primaryLocations"
        )

    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
        moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")

    private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> =
        moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")

    /**
     * Most properties pair a value with a Set flag, which separates an explicit JSON null from a
     * missing key. With {"textColor":null} the flag is true and the default is overwritten with
     * null. With no textColor key the flag stays false and the default survives.
     */
    override fun fromJson(reader: JsonReader): MissWidgetInfo {
        var bgPickedData: ThemeLayerData? = null
        var bgPickedDataSet = false
        var textColor: String? = null
        var textColorSet = false
        var textFont: TextFontInfo? = null
        var textFontSet = false
        var missModel: MissModel? = null
        var missModelSet = false
        // The four widget fields need no flag: a null read throws below, so a non-null value
        // already means the key was present.
        var widgetType: WidgetType? = null
        var widgetCode: WidgetCode? = null
        var widgetSize: WidgetSize? = null
        var widgetStyle: WidgetStyle? = null
        var widgetName: String? = null
        var widgetNameSet = false
        var themeName: ThemeName? = null
        var themeNameSet = false
        var userWidgetNumber: String? = null
        var userWidgetNumberSet = false
        var widgetUpdateTime: String? = null
        var widgetUpdateTimeSet = false
        var widgetShare: WidgetShare? = null
        var widgetShareSet = false
        var widgetThemeNumber: String? = null
        var widgetThemeNumberSet = false
        var androidMinimumVersion: Int? = null
        var androidMinimumVersionSet = false
        var distanceReminder: WidgetPlaceReminderInfo? = null
        var distanceReminderSet = false
        var primaryLocations: List<WidgetPlaceInfo>? = null
        var primaryLocationsSet = false
        var distanceUnit: String? = null
        var distanceUnitSet = false
        var togetherBackgroundURL: String? = null
        var togetherBackgroundURLSet = false
        var lastChangeUser: LastChangeUser? = null
        var lastChangeUserSet = false
        var emojiInfo: EmojiInfo? = null
        var emojiInfoSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 for any key not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and the whole value, including any nested array or object, are both
                    // consumed so the reader stays aligned. For example
                    // {"foo":[1,2],"textColor":"x"} ignores foo and still sets textColor.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that repeats in the input is simply read again, so its last occurrence
                    // wins.
                    bgPickedData = themeLayerDataAdapter.fromJson(reader)
                    bgPickedDataSet = true
                }

                1 -> {
                    textColor = stringAdapter.fromJson(reader)
                    textColorSet = true
                }

                2 -> {
                    textFont = textFontInfoAdapter.fromJson(reader)
                    textFontSet = true
                }

                3 -> {
                    missModel = missModelAdapter.fromJson(reader)
                    missModelSet = true
                }

                4 -> {
                    widgetType = widgetTypeAdapter.fromJson(reader)
                    if (widgetType == null) {
                        // A literal null here aborts the whole parse with Moshi's unexpected-null
                        // exception, which names the property and the reader's current path. The
                        // same applies to the three fields that follow.
                        throw Util.unexpectedNull("widgetType", "widgetType", reader)
                    }
                }

                5 -> {
                    widgetCode = widgetCodeAdapter.fromJson(reader)
                    if (widgetCode == null) {
                        throw Util.unexpectedNull("widgetCode", "widgetCode", reader)
                    }
                }

                6 -> {
                    widgetSize = widgetSizeAdapter.fromJson(reader)
                    if (widgetSize == null) {
                        throw Util.unexpectedNull("widgetSize", "widgetSize", reader)
                    }
                }

                7 -> {
                    widgetStyle = widgetStyleAdapter.fromJson(reader)
                    if (widgetStyle == null) {
                        throw Util.unexpectedNull("widgetStyle", "widgetStyle", reader)
                    }
                }

                8 -> {
                    widgetName = stringAdapter.fromJson(reader)
                    widgetNameSet = true
                }

                9 -> {
                    themeName = themeNameAdapter.fromJson(reader)
                    themeNameSet = true
                }

                10 -> {
                    userWidgetNumber = stringAdapter.fromJson(reader)
                    userWidgetNumberSet = true
                }

                11 -> {
                    widgetUpdateTime = stringAdapter.fromJson(reader)
                    widgetUpdateTimeSet = true
                }

                12 -> {
                    widgetShare = widgetShareAdapter.fromJson(reader)
                    widgetShareSet = true
                }

                13 -> {
                    widgetThemeNumber = stringAdapter.fromJson(reader)
                    widgetThemeNumberSet = true
                }

                14 -> {
                    // Because the adapter is boxed, a JSON null is accepted and later stored as
                    // null over the default.
                    androidMinimumVersion = integerAdapter.fromJson(reader)
                    androidMinimumVersionSet = true
                }

                15 -> {
                    distanceReminder = widgetPlaceReminderInfoAdapter.fromJson(reader)
                    distanceReminderSet = true
                }

                16 -> {
                    // A JSON null yields a null list rather than an empty one, and it replaces the
                    // default because the flag is still set.
                    primaryLocations = widgetPlaceInfoListAdapter.fromJson(reader)
                    primaryLocationsSet = true
                }

                17 -> {
                    distanceUnit = stringAdapter.fromJson(reader)
                    distanceUnitSet = true
                }

                18 -> {
                    togetherBackgroundURL = stringAdapter.fromJson(reader)
                    togetherBackgroundURLSet = true
                }

                19 -> {
                    lastChangeUser = lastChangeUserAdapter.fromJson(reader)
                    lastChangeUserSet = true
                }

                20 -> {
                    emojiInfo = emojiInfoAdapter.fromJson(reader)
                    emojiInfoSet = true
                }
            }
        }
        // This consumes the closing brace; after it the reader is positioned past this object for
        // whatever encloses it.
        reader.endObject()
        // Construction happens only after the whole object is read, so the result's defaults are
        // visible for every key the input lacked.
        val result = MissWidgetInfo()
        if (bgPickedDataSet) {
            result.bgPickedData = bgPickedData
        }
        if (textColorSet) {
            result.textColor = textColor
        }
        if (textFontSet) {
            result.textFont = textFont
        }
        if (missModelSet) {
            result.missModel = missModel
        }
        // Elvis keeps the constructor's value when the key was absent. When the key was present
        // the value is non-null, because a null would already have thrown.
        result.widgetType = widgetType ?: result.widgetType
        result.widgetCode = widgetCode ?: result.widgetCode
        result.widgetSize = widgetSize ?: result.widgetSize
        result.widgetStyle = widgetStyle ?: result.widgetStyle
        // Flag-guarded assignments continue in the same way for the remaining properties, so an
        // explicit null always replaces the default.
        if (widgetNameSet) {
            result.widgetName = widgetName
        }
        if (themeNameSet) {
            result.themeName = themeName
        }
        if (userWidgetNumberSet) {
            result.userWidgetNumber = userWidgetNumber
        }
        if (widgetUpdateTimeSet) {
            result.widgetUpdateTime = widgetUpdateTime
        }
        if (widgetShareSet) {
            result.widgetShare = widgetShare
        }
        if (widgetThemeNumberSet) {
            result.widgetThemeNumber = widgetThemeNumber
        }
        if (androidMinimumVersionSet) {
            result.androidMinimumVersion = androidMinimumVersion
        }
        if (distanceReminderSet) {
            result.distanceReminder = distanceReminder
        }
        if (primaryLocationsSet) {
            result.primaryLocations = primaryLocations
        }
        if (distanceUnitSet) {
            result.distanceUnit = distanceUnit
        }
        if (togetherBackgroundURLSet) {
            result.togetherBackgroundURL = togetherBackgroundURL
        }
        if (lastChangeUserSet) {
            result.lastChangeUser = lastChangeUser
        }
        if (emojiInfoSet) {
            result.emojiInfo = emojiInfo
        }
        // The returned object is a fresh instance. No state from this call is kept in the adapter.
        return result
    }

    /**
     * Writing a null MissWidgetInfo is refused outright. Callers that need null support must use
     * nullSafe() on this adapter, as the message says.
     */
    override fun toJson(writer: JsonWriter, value: MissWidgetInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, each value through its field
        // adapter. Null property values are passed on to the writer, whose settings decide whether
        // they appear.
        writer.beginObject()
        writer.name("bgPickedData")
        themeLayerDataAdapter.toJson(
            writer,
            value.bgPickedData
        )
        writer.name("textColor")
        stringAdapter.toJson(
            writer,
            value.textColor
        )
        writer.name("textFont")
        textFontInfoAdapter.toJson(
            writer,
            value.textFont
        )
        writer.name("missModel")
        missModelAdapter.toJson(
            writer,
            value.missModel
        )
        // The four widget fields are written without a null check here; they are only guaranteed
        // non-null on objects this adapter read.
        writer.name("widgetType")
        widgetTypeAdapter.toJson(
            writer,
            value.widgetType
        )
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(
            writer,
            value.widgetCode
        )
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(
            writer,
            value.widgetSize
        )
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(
            writer,
            value.widgetStyle
        )
        writer.name("widgetName")
        stringAdapter.toJson(
            writer,
            value.widgetName
        )
        writer.name("themeName")
        themeNameAdapter.toJson(
            writer,
            value.themeName
        )
        writer.name("userWidgetNumber")
        stringAdapter.toJson(
            writer,
            value.userWidgetNumber
        )
        writer.name("widgetUpdateTime")
        stringAdapter.toJson(
            writer,
            value.widgetUpdateTime
        )
        writer.name("widgetShare")
        widgetShareAdapter.toJson(
            writer,
            value.widgetShare
        )
        writer.name("widgetThemeNumber")
        stringAdapter.toJson(
            writer,
            value.widgetThemeNumber
        )
        writer.name("androidMinimumVersion")
        integerAdapter.toJson(
            writer,
            value.androidMinimumVersion
        )
        writer.name("distanceReminder")
        widgetPlaceReminderInfoAdapter.toJson(
            writer,
            value.distanceReminder
        )
        writer.name("primaryLocations")
        widgetPlaceInfoListAdapter.toJson(
            writer,
            value.primaryLocations
        )
        writer.name("distanceUnit")
        stringAdapter.toJson(
            writer,
            value.distanceUnit
        )
        writer.name("togetherBackgroundURL")
        stringAdapter.toJson(
            writer,
            value.togetherBackgroundURL
        )
        writer.name("lastChangeUser")
        lastChangeUserAdapter.toJson(
            writer,
            value.lastChangeUser
        )
        writer.name("emojiInfo")
        emojiInfoAdapter.toJson(
            writer,
            value.emojiInfo
        )
        // endObject must balance the beginObject above, or the writer is left inside an unclosed
        // object.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which makes this adapter recognisable when it
     * is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MissWidgetInfo" + ")"
    }
}
