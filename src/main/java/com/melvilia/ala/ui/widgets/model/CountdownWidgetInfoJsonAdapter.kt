/*
 * Converts CountdownWidgetInfo to and from JSON objects with Moshi, one property at a time. The
 * constructor looks up one child adapter per property type once, and both directions send each
 * property through those adapters. Reading walks the object's keys and matches each against a
 * fixed name table. It keeps the values in locals, with flags that record which keys appeared,
 * then builds a default CountdownWidgetInfo and overwrites only what the input supplied. Writing
 * emits every property under its key, in the table's order, and the widgetType, widgetCode,
 * widgetSize and widgetStyle keys are the only ones that reject a JSON null.
 */
package com.melvilia.ala.ui.widgets.model

import enums.RepeatMode
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CountdownWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CountdownWidgetInfo>() {
    /**
     * selectName returns the position of the matched key in this list, so "title" is 0 and
     * "emojiInfo" is 24. The branches in fromJson depend on these positions, so inserting or
     * reordering a name here means renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "time", "inverse", "repeatMode", "textColor", "textFont", "background", "bgPickedData", "widgetType", "widgetCode", "widgetSize", "widgetStyle", "widgetName", "themeName", "userWidgetNumber", "widgetUpdateTime", "widgetShare", "widgetThemeNumber", "androidMinimumVersion", "distanceReminder", "primaryLocations", "distanceUnit", "togetherBackgroundURL", "lastChangeUser", "emojiInfo")
    /**
     * This one String adapter is shared by all nine String properties: title, time, textColor,
     * widgetName, userWidgetNumber, widgetUpdateTime, widgetThemeNumber, distanceUnit and
     * togetherBackgroundURL.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The boxed javaObjectType is used here and for Int below because Moshi's primitive adapters
     * throw on a JSON null. A null "inverse" or "androidMinimumVersion" therefore reads as a null
     * property instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inverse")
    private val repeatModeAdapter: JsonAdapter<RepeatMode?> = moshi.adapter(RepeatMode::class.java, emptySet(), "repeatMode")
    private val textFontAdapter: JsonAdapter<TextFontInfo?> = moshi.adapter(TextFontInfo::class.java, emptySet(), "textFont")
    private val backgroundAdapter: JsonAdapter<BackgroundInfo?> = moshi.adapter(BackgroundInfo::class.java, emptySet(), "background")
    private val themeLayerDataAdapter: JsonAdapter<ThemeLayerData?> = moshi.adapter(ThemeLayerData::class.java, emptySet(), "bgPickedData")
    /**
     * The adapters for widgetType and widgetStyle are typed non-null, and those for widgetCode and
     * widgetSize nullable. fromJson still treats all four the same way and throws when any of them
     * reads as null.
     */
    private val widgetTypeAdapter: JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")
    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")
    private val widgetSizeAdapter: JsonAdapter<WidgetSize?> = moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")
    private val widgetStyleAdapter: JsonAdapter<WidgetStyle> = moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")
    private val themeNameAdapter: JsonAdapter<ThemeName?> = moshi.adapter(ThemeName::class.java, emptySet(), "themeName")
    private val widgetShareAdapter: JsonAdapter<WidgetShare?> = moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")
    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> = moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")
    /**
     * The element type is nullable, so JSON arrays that contain nulls parse; fromJson later strips
     * those nulls before storing the list.
     */
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo?>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, WidgetPlaceInfo::class.java), emptySet(), "primaryLocations")
    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> = moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")
    private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> = moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")

    override fun fromJson(reader: JsonReader): CountdownWidgetInfo {
        // Parsed values stay in these locals until the whole object has been read, because the
        // result object is built only after endObject.
        var title: String? = null
        var time: String? = null
        var inverse: Boolean? = null
        var repeatMode: RepeatMode? = null
        var textColor: String? = null
        var textFont: TextFontInfo? = null
        var background: BackgroundInfo? = null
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
        var primaryLocations: List<WidgetPlaceInfo?>? = null
        var distanceUnit: String? = null
        var togetherBackgroundURL: String? = null
        var lastChangeUser: LastChangeUser? = null
        var emojiInfo: EmojiInfo? = null

        // Each flag records that its key was present, even when its value was JSON null. This lets
        // an explicit null clear a property's default while a missing key leaves the default in
        // place. For example, {"title":null} sets title to null, but {} keeps whatever
        // CountdownWidgetInfo() starts with.
        var titleSet = false
        var timeSet = false
        var inverseSet = false
        var repeatModeSet = false
        var textColorSet = false
        var textFontSet = false
        var backgroundSet = false
        var bgPickedDataSet = false
        var widgetNameSet = false
        var themeNameSet = false
        var userWidgetNumberSet = false
        var widgetUpdateTimeSet = false
        var widgetShareSet = false
        var widgetThemeNumberSet = false
        var androidMinimumVersionSet = false
        var distanceReminderSet = false
        var primaryLocationsSet = false
        var distanceUnitSet = false
        var togetherBackgroundURLSet = false
        var lastChangeUserSet = false
        var emojiInfoSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one, and the
                    // flag stays true.
                    title = stringAdapter.fromJson(reader)
                    titleSet = true
                }
                1 -> {
                    time = stringAdapter.fromJson(reader)
                    timeSet = true
                }
                2 -> {
                    inverse = booleanAdapter.fromJson(reader)
                    inverseSet = true
                }
                3 -> {
                    repeatMode = repeatModeAdapter.fromJson(reader)
                    repeatModeSet = true
                }
                4 -> {
                    textColor = stringAdapter.fromJson(reader)
                    textColorSet = true
                }
                5 -> {
                    textFont = textFontAdapter.fromJson(reader)
                    textFontSet = true
                }
                6 -> {
                    background = backgroundAdapter.fromJson(reader)
                    backgroundSet = true
                }
                7 -> {
                    bgPickedData = themeLayerDataAdapter.fromJson(reader)
                    bgPickedDataSet = true
                }
                8 -> {
                    // A JSON null fails the parse at once with a message that names the field and
                    // the reader's path. No flag is needed here, because a value that got past
                    // this check can never be null, so a non-null local already means "present".
                    widgetType = widgetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetType", "widgetType", reader)
                }
                9 -> {
                    widgetCode = widgetCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetCode", "widgetCode", reader)
                }
                10 -> {
                    widgetSize = widgetSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetSize", "widgetSize", reader)
                }
                11 -> {
                    widgetStyle = widgetStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetStyle", "widgetStyle", reader)
                }
                12 -> {
                    widgetName = stringAdapter.fromJson(reader)
                    widgetNameSet = true
                }
                13 -> {
                    themeName = themeNameAdapter.fromJson(reader)
                    themeNameSet = true
                }
                14 -> {
                    userWidgetNumber = stringAdapter.fromJson(reader)
                    userWidgetNumberSet = true
                }
                15 -> {
                    widgetUpdateTime = stringAdapter.fromJson(reader)
                    widgetUpdateTimeSet = true
                }
                16 -> {
                    widgetShare = widgetShareAdapter.fromJson(reader)
                    widgetShareSet = true
                }
                17 -> {
                    widgetThemeNumber = stringAdapter.fromJson(reader)
                    widgetThemeNumberSet = true
                }
                18 -> {
                    androidMinimumVersion = integerAdapter.fromJson(reader)
                    androidMinimumVersionSet = true
                }
                19 -> {
                    distanceReminder = distanceReminderAdapter.fromJson(reader)
                    distanceReminderSet = true
                }
                20 -> {
                    primaryLocations = primaryLocationsAdapter.fromJson(reader)
                    primaryLocationsSet = true
                }
                21 -> {
                    distanceUnit = stringAdapter.fromJson(reader)
                    distanceUnitSet = true
                }
                22 -> {
                    togetherBackgroundURL = stringAdapter.fromJson(reader)
                    togetherBackgroundURLSet = true
                }
                23 -> {
                    lastChangeUser = lastChangeUserAdapter.fromJson(reader)
                    lastChangeUserSet = true
                }
                24 -> {
                    emojiInfo = emojiInfoAdapter.fromJson(reader)
                    emojiInfoSet = true
                }
            }
        }
        reader.endObject()
        // A fresh CountdownWidgetInfo() supplies the defaults, and each present key overwrites its
        // property. The object is therefore only as complete as the no-argument constructor's
        // defaults plus the input.
        return CountdownWidgetInfo().apply {
            if (titleSet) this.title = title
            if (timeSet) this.time = time
            if (inverseSet) this.inverse = inverse
            if (repeatModeSet) this.repeatMode = repeatMode
            if (textColorSet) this.textColor = textColor
            if (textFontSet) this.textFont = textFont
            if (backgroundSet) this.background = background
            if (bgPickedDataSet) this.bgPickedData = bgPickedData
            // A null local here can only mean the key was absent, since a present null would have
            // thrown, so the constructor's default is kept.
            this.widgetType = widgetType ?: this.widgetType
            this.widgetCode = widgetCode ?: this.widgetCode
            this.widgetSize = widgetSize ?: this.widgetSize
            this.widgetStyle = widgetStyle ?: this.widgetStyle
            if (widgetNameSet) this.widgetName = widgetName
            if (themeNameSet) this.themeName = themeName
            if (userWidgetNumberSet) this.userWidgetNumber = userWidgetNumber
            if (widgetUpdateTimeSet) this.widgetUpdateTime = widgetUpdateTime
            if (widgetShareSet) this.widgetShare = widgetShare
            if (widgetThemeNumberSet) this.widgetThemeNumber = widgetThemeNumber
            if (androidMinimumVersionSet) this.androidMinimumVersion = androidMinimumVersion
            if (distanceReminderSet) this.distanceReminder = distanceReminder
            // Null elements are dropped, so [a, null, b] is stored as a two-element list. A null
            // list is stored as null.
            if (primaryLocationsSet) this.primaryLocations = primaryLocations?.filterNotNull()
            if (distanceUnitSet) this.distanceUnit = distanceUnit
            if (togetherBackgroundURLSet) this.togetherBackgroundURL = togetherBackgroundURL
            if (lastChangeUserSet) this.lastChangeUser = lastChangeUser
            if (emojiInfoSet) this.emojiInfo = emojiInfo
        }
    }

    override fun toJson(writer: JsonWriter, value_: CountdownWidgetInfo?) {
        // A null top-level value is refused; callers that must write nulls wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All 25 keys are written in the same order as the options table. A null property is
        // passed straight to its adapter rather than skipped here, so how nulls appear in the
        // output is left to that adapter and to the writer's settings.
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("inverse")
        booleanAdapter.toJson(writer, value_.inverse)
        writer.name("repeatMode")
        repeatModeAdapter.toJson(writer, value_.repeatMode)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.name("textFont")
        textFontAdapter.toJson(writer, value_.textFont)
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.name("bgPickedData")
        themeLayerDataAdapter.toJson(writer, value_.bgPickedData)
        writer.name("widgetType")
        widgetTypeAdapter.toJson(writer, value_.widgetType)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, value_.widgetCode)
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(writer, value_.widgetSize)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, value_.widgetStyle)
        writer.name("widgetName")
        stringAdapter.toJson(writer, value_.widgetName)
        writer.name("themeName")
        themeNameAdapter.toJson(writer, value_.themeName)
        writer.name("userWidgetNumber")
        stringAdapter.toJson(writer, value_.userWidgetNumber)
        writer.name("widgetUpdateTime")
        stringAdapter.toJson(writer, value_.widgetUpdateTime)
        writer.name("widgetShare")
        widgetShareAdapter.toJson(writer, value_.widgetShare)
        writer.name("widgetThemeNumber")
        stringAdapter.toJson(writer, value_.widgetThemeNumber)
        writer.name("androidMinimumVersion")
        integerAdapter.toJson(writer, value_.androidMinimumVersion)
        writer.name("distanceReminder")
        distanceReminderAdapter.toJson(writer, value_.distanceReminder)
        writer.name("primaryLocations")
        primaryLocationsAdapter.toJson(writer, value_.primaryLocations)
        writer.name("distanceUnit")
        stringAdapter.toJson(writer, value_.distanceUnit)
        writer.name("togetherBackgroundURL")
        stringAdapter.toJson(writer, value_.togetherBackgroundURL)
        writer.name("lastChangeUser")
        lastChangeUserAdapter.toJson(writer, value_.lastChangeUser)
        writer.name("emojiInfo")
        emojiInfoAdapter.toJson(writer, value_.emojiInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label naming the target class, used when the adapter is printed. The 41
        // is only the builder's starting capacity.
        return StringBuilder(41).apply { append("GeneratedJsonAdapter(").append("CountdownWidgetInfo").append(')') }.toString()
    }
}
