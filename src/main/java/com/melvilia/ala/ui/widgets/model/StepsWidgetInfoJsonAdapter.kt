/*
 * Converts StepsWidgetInfo to and from JSON, with each property handled by an adapter obtained
 * from the Moshi instance in the constructor. fromJson matches each key against options by
 * position, reads values into locals and notes which keys were present. It then builds a default
 * StepsWidgetInfo and overwrites only those fields, so absent keys keep the class defaults. toJson
 * writes every field in a fixed order, including inherited fields that StepsWidgetInfo itself does
 * not declare. The position of a name in options is its branch number in fromJson, so adding or
 * reordering a name means renumbering the branches.
 */
package com.melvilia.ala.ui.widgets.model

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

class StepsWidgetInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepsWidgetInfo>() {
    /**
     * selectName returns the index in this list: "textColor" is 0, "widgetType" is 4 and
     * "emojiInfo" is 20, while any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "textColor",
        "textFont",
        "bgPickedData",
        "stepsRankModel",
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
     * This one String adapter serves all seven string-valued keys; the name argument only labels
     * the lookup in Moshi's error reporting.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "textColor"
        )

    private val textFontInfoAdapter: JsonAdapter<TextFontInfo?> =
        moshi.adapter(
            TextFontInfo::class.java,
            emptySet(),
            "textFont"
        )

    private val themeLayerDataAdapter: JsonAdapter<ThemeLayerData?> =
        moshi.adapter(
            ThemeLayerData::class.java,
            emptySet(),
            "bgPickedData"
        )

    private val stepRankingModelAdapter: JsonAdapter<StepRankingModel?> =
        moshi.adapter(
            StepRankingModel::class.java,
            emptySet(),
            "stepsRankModel"
        )

    private val widgetTypeAdapter: JsonAdapter<WidgetType?> =
        moshi.adapter(
            WidgetType::class.java,
            emptySet(),
            "widgetType"
        )

    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> =
        moshi.adapter(
            WidgetCode::class.java,
            emptySet(),
            "widgetCode"
        )

    private val widgetSizeAdapter: JsonAdapter<WidgetSize?> =
        moshi.adapter(
            WidgetSize::class.java,
            emptySet(),
            "widgetSize"
        )

    private val widgetStyleAdapter: JsonAdapter<WidgetStyle?> =
        moshi.adapter(
            WidgetStyle::class.java,
            emptySet(),
            "widgetStyle"
        )

    private val themeNameAdapter: JsonAdapter<ThemeName?> =
        moshi.adapter(
            ThemeName::class.java,
            emptySet(),
            "themeName"
        )

    private val widgetShareAdapter: JsonAdapter<WidgetShare?> =
        moshi.adapter(
            WidgetShare::class.java,
            emptySet(),
            "widgetShare"
        )


    /**
     * javaObjectType requests the boxed Integer adapter, which accepts a JSON null; the primitive
     * int adapter would fail on null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "androidMinimumVersion"
        )

    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
        moshi.adapter(
            WidgetPlaceReminderInfo::class.java,
            emptySet(),
            "distanceReminder"
        )

    /**
     * MutableList::class.java is java.util.List at runtime, so Moshi supplies its collection
     * adapter for a list of WidgetPlaceInfo.
     */
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                WidgetPlaceInfo::class.java
            ),
            emptySet(),
            "primaryLocations"
        )

    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
        moshi.adapter(
            LastChangeUser::class.java,
            emptySet(),
            "lastChangeUser"
        )

    private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> =
        moshi.adapter(
            EmojiInfo::class.java,
            emptySet(),
            "emojiInfo"
        )


    /**
     * Consumes exactly one JSON object: the input {"textColor":null} yields textColor null, while
     * {} leaves textColor at "#000000" and textFont at the BarlowExtraBold font info set by the
     * constructor.
     */
    override fun fromJson(reader: JsonReader): StepsWidgetInfo {
        reader.beginObject()
        var widgetType: WidgetType? = null;
        var widgetCode: WidgetCode? = null;
        var widgetSize: WidgetSize? = null;
        var widgetStyle: WidgetStyle? = null;
        var widgetName: String? = null;
        var userWidgetNumber: String? = null;
        var widgetUpdateTime: String? = null;
        var widgetShare: WidgetShare? = null
        var themeName: ThemeName? = null;
        var textColor: String? = null;
        var textFont: TextFontInfo? = null;
        var bgPickedData: ThemeLayerData? = null;
        var stepsRankModel: StepRankingModel? = null
        var widgetThemeNumber: String? = null
        var androidMinimumVersion: Int? = null
        var distanceReminder: WidgetPlaceReminderInfo? = null
        var primaryLocations: List<WidgetPlaceInfo>? = null
        var distanceUnit: String? = null
        var togetherBackgroundURL: String? = null
        var lastChangeUser: LastChangeUser? = null
        var emojiInfo: EmojiInfo? = null

        // These flags separate a key that is present with a null value from a key that is missing,
        // which the locals alone cannot do.
        var textColorSet: Boolean = false;
        var textFontSet: Boolean = false;
        var bgPickedDataSet: Boolean = false;
        var stepsRankModelSet: Boolean = false;
        var widgetNameSet: Boolean = false
        var userWidgetNumberSet: Boolean = false;
        var widgetUpdateTimeSet: Boolean = false;
        var widgetShareSet: Boolean = false;
        var themeNameSet: Boolean = false
        var widgetThemeNumberSet: Boolean = false
        var androidMinimumVersionSet: Boolean = false
        var distanceReminderSet: Boolean = false
        var primaryLocationsSet: Boolean = false
        var distanceUnitSet: Boolean = false
        var togetherBackgroundURLSet: Boolean = false
        var lastChangeUserSet: Boolean = false
        var emojiInfoSet: Boolean = false

        // Keys may arrive in any order; each iteration consumes one name and its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    textColor = stringAdapter.fromJson(reader);
                    textColorSet = true
                }
                1 -> {
                    textFont = textFontInfoAdapter.fromJson(reader)
                    textFontSet = true
                }
                2 -> {
                    bgPickedData = themeLayerDataAdapter.fromJson(reader)
                    bgPickedDataSet = true
                }
                3 -> {
                    stepsRankModel = stepRankingModelAdapter.fromJson(reader)
                    stepsRankModelSet = true
                }
                4 -> {
                    widgetType = widgetTypeAdapter.fromJson(reader)
                    // An explicit null for any of the four widget identity keys throws the
                    // JsonDataException built by Util.unexpectedNull, naming the field and the
                    // reader path; a missing key raises no error.
                    if (widgetType == null) {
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
                    userWidgetNumber = stringAdapter.fromJson(reader);
                    userWidgetNumberSet = true
                }
                11 -> {
                    widgetUpdateTime = stringAdapter.fromJson(reader);
                    widgetUpdateTimeSet = true

                }
                12 -> {
                    widgetShare = widgetShareAdapter.fromJson(reader); widgetShareSet = true

                }
                13 -> {
                    widgetThemeNumber = stringAdapter.fromJson(reader);
                    widgetThemeNumberSet = true
                }
                14 -> {
                    androidMinimumVersion = integerAdapter.fromJson(reader);
                    androidMinimumVersionSet = true
                }
                15 -> {
                    distanceReminder = distanceReminderAdapter.fromJson(reader);
                    distanceReminderSet = true
                }
                16 -> {
                    primaryLocations = primaryLocationsAdapter.fromJson(reader);
                    primaryLocationsSet = true
                }
                17 -> {
                    distanceUnit = stringAdapter.fromJson(reader);
                    distanceUnitSet = true
                }
                18 -> {
                    togetherBackgroundURL = stringAdapter.fromJson(reader);
                    togetherBackgroundURLSet = true
                }
                19 -> {
                    lastChangeUser = lastChangeUserAdapter.fromJson(reader);
                    lastChangeUserSet = true
                }
                20 -> {
                    emojiInfo = emojiInfoAdapter.fromJson(reader);
                    emojiInfoSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are assigned only after the whole object is read, so when a key appears twice the
        // last value wins.
        return StepsWidgetInfo().also {
            if (textColorSet) it.textColor = textColor
            if (textFontSet) it.textFont = textFont
            if (bgPickedDataSet) it.bgPickedData = bgPickedData
            if (stepsRankModelSet) it.stepsRankModel = stepsRankModel
            // Explicit nulls were rejected in the loop, so null here means the key was absent, and
            // the Elvis keeps the value the new instance already holds.
            it.widgetType = widgetType ?: it.widgetType
            it.widgetCode = widgetCode ?: it.widgetCode
            it.widgetSize = widgetSize ?: it.widgetSize
            it.widgetStyle = widgetStyle ?: it.widgetStyle
            if (widgetNameSet) it.widgetName = widgetName
            if (themeNameSet) it.themeName = themeName
            if (userWidgetNumberSet) it.userWidgetNumber = userWidgetNumber
            if (widgetUpdateTimeSet) it.widgetUpdateTime = widgetUpdateTime
            if (widgetShareSet) it.widgetShare = widgetShare
            if (widgetThemeNumberSet) it.widgetThemeNumber = widgetThemeNumber
            // These keys are not declared in StepsWidgetInfo, so they are written into fields it
            // inherits from its base class.
            if (androidMinimumVersionSet) it.androidMinimumVersion = androidMinimumVersion
            if (distanceReminderSet) it.distanceReminder = distanceReminder
            if (primaryLocationsSet) it.primaryLocations = primaryLocations
            if (distanceUnitSet) it.distanceUnit = distanceUnit
            if (togetherBackgroundURLSet) it.togetherBackgroundURL = togetherBackgroundURL
            if (lastChangeUserSet) it.lastChangeUser = lastChangeUser
            if (emojiInfoSet) it.emojiInfo = emojiInfo
        }


    }

    /**
     * Every key is written on each call, in the order below; null values pass through the same
     * adapters, so whether those entries appear in the output depends on the writer's
     * serializeNulls setting. The selection flags are never written.
     */
    override fun toJson(writer: JsonWriter, info: StepsWidgetInfo?) {
        // This adapter never writes a top-level null itself; only a nullSafe wrapper around it
        // can.
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textColor")
        stringAdapter.toJson(writer, info.textColor)
        writer.name("textFont")
        textFontInfoAdapter.toJson(writer, info.textFont)
        writer.name("bgPickedData")
        themeLayerDataAdapter.toJson(writer, info.bgPickedData)
        writer.name("stepsRankModel")
        stepRankingModelAdapter.toJson(writer, info.stepsRankModel)
        writer.name("widgetType")
        widgetTypeAdapter.toJson(writer, info.widgetType)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, info.widgetCode)
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(writer, info.widgetSize)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, info.widgetStyle)
        writer.name("widgetName")
        stringAdapter.toJson(writer, info.widgetName)
        writer.name("themeName")
        themeNameAdapter.toJson(writer, info.themeName)
        writer.name("userWidgetNumber")
        stringAdapter.toJson(writer, info.userWidgetNumber)
        writer.name("widgetUpdateTime")
        stringAdapter.toJson(writer, info.widgetUpdateTime)
        writer.name("widgetShare")
        widgetShareAdapter.toJson(writer, info.widgetShare)
        writer.name("widgetThemeNumber")
        stringAdapter.toJson(writer, info.widgetThemeNumber)
        writer.name("androidMinimumVersion")
        integerAdapter.toJson(writer, info.androidMinimumVersion)
        writer.name("distanceReminder")
        distanceReminderAdapter.toJson(writer, info.distanceReminder)
        writer.name("primaryLocations")
        primaryLocationsAdapter.toJson(writer, info.primaryLocations)
        writer.name("distanceUnit")

        stringAdapter.toJson(writer, info.distanceUnit)
        writer.name("togetherBackgroundURL")

        stringAdapter.toJson(writer, info.togetherBackgroundURL)
        writer.name("lastChangeUser")

        lastChangeUserAdapter.toJson(writer, info.lastChangeUser)
        writer.name("emojiInfo")

        emojiInfoAdapter.toJson(writer, info.emojiInfo)


        writer.endObject()
    }

    /**
     * The capacity of 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15
     * for "StepsWidgetInfo" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("StepsWidgetInfo")
            append(')')
        }
    }

}
