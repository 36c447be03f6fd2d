/*
 * Converts ImgShareWidgetInfo objects to and from JSON with Moshi, passing each property to a
 * per-type adapter obtained from the Moshi instance when this adapter is built. Reading first
 * collects every recognised key into a local variable. It then builds a default ImgShareWidgetInfo
 * and copies over only what the JSON actually supplied, so absent keys leave the object's own
 * defaults in place. Writing emits all eighteen keys in one fixed order. The key table, the when
 * branches in fromJson and the write sequence in toJson must stay in step whenever a property is
 * added, removed or renamed.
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

class ImgShareWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImgShareWidgetInfo>() {
    /**
     * The position of each key here is the number selectName returns, so bgPickedData is 0 and
     * emojiInfo is 17; inserting a key in the middle shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bgPickedData", "widgetType", "widgetCode",
            "widgetSize", "widgetStyle", "widgetName", "themeName",
            "userWidgetNumber", "widgetUpdateTime", "widgetShare",
            "widgetThemeNumber", "androidMinimumVersion", "distanceReminder",
            "primaryLocations", "distanceUnit", "togetherBackgroundURL",
            "lastChangeUser", "emojiInfo")


    /**
     * Each adapter is looked up once per adapter instance; the last argument names the property in
     * Moshi's message if no adapter can be created for the type.
     */
    private val nullableThemeLayerDataAdapter: JsonAdapter<ThemeLayerData?> =
        moshi.adapter(ThemeLayerData::class.java, emptySet(), "bgPickedData")


    private val widgetTypeAdapter: JsonAdapter<WidgetType> =
        moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")


    private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
        moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetSizeAdapter: JsonAdapter<WidgetSize> =
        moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyle> =
        moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")

    /**
     * One String adapter serves all six string properties: widgetName, userWidgetNumber,
     * widgetUpdateTime, widgetThemeNumber, distanceUnit and togetherBackgroundURL.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "widgetName")


    private val themeNameAdapter: JsonAdapter<ThemeName?> =
        moshi.adapter(ThemeName::class.java, emptySet(), "themeName")


    private val widgetShareAdapter: JsonAdapter<WidgetShare?> =
        moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")


    private val androidMinimumVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")

    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
        moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")


    /**
     * The parameterized List type makes Moshi supply a collection adapter that reads each element
     * with the WidgetPlaceInfo adapter.
     */
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            WidgetPlaceInfo::class.java
        ), emptySet(), "primaryLocations")


    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
        moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")

    private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> =
        moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")
    /**
     * Keys may arrive in any order; if a key repeats, the last value wins because each branch just
     * overwrites its local.
     */
    override fun fromJson(reader: JsonReader): ImgShareWidgetInfo {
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
        // The Set flags separate a key present with JSON null from a key that is absent.
        // Present-with-null overwrites the object's value with null, while absent leaves the
        // default untouched. The four required properties need no flag because a null there is
        // rejected while reading.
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
        // beginObject throws if the next token is not an object, so a top-level array or string
        // fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bgPickedData = nullableThemeLayerDataAdapter.fromJson(reader)
                    bgPickedDataSet = true
                }

                // widgetType, widgetCode, widgetSize and widgetStyle may be omitted but not set to
                // null; an explicit null stops parsing with a JsonDataException naming the
                // property and the reader path.
                1 -> widgetType = widgetTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetType", "widgetType", reader)

                2 -> widgetCode = widgetCodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetCode",
                        "widgetCode",
                        reader)

                3 -> widgetSize = widgetSizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetSize",
                        "widgetSize",
                        reader)

                4 -> widgetStyle = widgetStyleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetStyle",
                        "widgetStyle",
                        reader)

                5 -> {
                    widgetName = stringAdapter.fromJson(reader)
                    widgetNameSet = true
                }

                6 -> {
                    themeName = themeNameAdapter.fromJson(reader)
                    themeNameSet = true
                }

                7 -> {
                    userWidgetNumber = stringAdapter.fromJson(reader)
                    userWidgetNumberSet = true
                }

                8 -> {
                    widgetUpdateTime = stringAdapter.fromJson(reader)
                    widgetUpdateTimeSet = true
                }

                9 -> {
                    widgetShare = widgetShareAdapter.fromJson(reader)
                    widgetShareSet = true
                }

                10 -> {
                    widgetThemeNumber = stringAdapter.fromJson(reader)
                    widgetThemeNumberSet = true
                }

                11 -> {
                    androidMinimumVersion = androidMinimumVersionAdapter.fromJson(reader)
                    androidMinimumVersionSet = true
                }

                12 -> {
                    distanceReminder = distanceReminderAdapter.fromJson(reader)
                    distanceReminderSet = true
                }

                13 -> {
                    primaryLocations = primaryLocationsAdapter.fromJson(reader)
                    primaryLocationsSet = true
                }

                14 -> {
                    distanceUnit = stringAdapter.fromJson(reader)
                    distanceUnitSet = true
                }

                15 -> {
                    togetherBackgroundURL = stringAdapter.fromJson(reader)
                    togetherBackgroundURLSet = true
                }

                16 -> {
                    lastChangeUser = lastChangeUserAdapter.fromJson(reader)
                    lastChangeUserSet = true
                }

                17 -> {
                    emojiInfo = emojiInfoAdapter.fromJson(reader)
                    emojiInfoSet = true
                }

                -1 -> {
                    // An unknown key (selectName gives -1) is dropped together with its whole
                    // value, nested objects included, so payloads with extra fields still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so an enclosing adapter continues right after this object.
        reader.endObject()
        // ImgShareWidgetInfo() supplies the defaults, and also returns that same instance once the
        // supplied values are copied onto it.
        return ImgShareWidgetInfo().also {
            if (bgPickedDataSet) {
                it.bgPickedData = bgPickedData
            }
            // The elvis keeps the freshly built default when the key was missing; for example,
            // JSON without widgetType leaves whatever ImgShareWidgetInfo() put there.
            it.widgetType = widgetType ?: it.widgetType
            it.widgetCode = widgetCode ?:  it.widgetCode
            it.widgetSize = widgetSize ?:  it.widgetSize
            it.widgetStyle = widgetStyle ?:  it.widgetStyle
            if (widgetNameSet) {
                it.widgetName = widgetName
            }
            if (themeNameSet) {
                it.themeName = themeName
            }
            if (userWidgetNumberSet) {
                it.userWidgetNumber = userWidgetNumber
            }
            if (widgetUpdateTimeSet) {
                it.widgetUpdateTime = widgetUpdateTime
            }
            if (widgetShareSet) {
                it.widgetShare = widgetShare
            }
            if (widgetThemeNumberSet) {
                it.widgetThemeNumber = widgetThemeNumber
            }
            if (androidMinimumVersionSet) {
                it.androidMinimumVersion = androidMinimumVersion
            }
            if (distanceReminderSet) {
                it.distanceReminder = distanceReminder
            }
            if (primaryLocationsSet) {
                // Null elements are removed before storing, so [a, null, b] becomes [a, b]; an
                // explicit null list stays null.
                it.primaryLocations = primaryLocations?.filterNotNull()
            }
            if (distanceUnitSet) {
                it.distanceUnit = distanceUnit
            }
            if (togetherBackgroundURLSet) {
                it.togetherBackgroundURL = togetherBackgroundURL
            }
            if (lastChangeUserSet) {
                it.lastChangeUser = lastChangeUser
            }
            if (emojiInfoSet) {
                it.emojiInfo = emojiInfo
            }
        }
    }

    /**
     * A null input is rejected rather than written as JSON null; callers who want a null written
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ImgShareWidgetInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
       writer.beginObject()
       // Every key is written even when its value is null; whether a null pair actually appears in
       // the output depends on the writer's serializeNulls setting.
       writer.name("bgPickedData")
        nullableThemeLayerDataAdapter.toJson(writer, value.bgPickedData)
       writer.name("widgetType")
        widgetTypeAdapter.toJson(writer, value.widgetType)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, value.widgetCode)
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(writer, value.widgetSize)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, value.widgetStyle)
        writer.name("widgetName")
        stringAdapter.toJson(writer, value.widgetName)
        writer.name("themeName")
        themeNameAdapter.toJson(writer, value.themeName)
        writer.name("userWidgetNumber")
        stringAdapter.toJson(writer, value.userWidgetNumber)
        writer.name("widgetUpdateTime")
        stringAdapter.toJson(writer, value.widgetUpdateTime)
        writer.name("widgetShare")
        widgetShareAdapter.toJson(writer, value.widgetShare)
        writer.name("widgetThemeNumber")
        stringAdapter.toJson(writer, value.widgetThemeNumber)
        writer.name("androidMinimumVersion")
        androidMinimumVersionAdapter.toJson(writer, value.androidMinimumVersion)
        writer.name("distanceReminder")
        distanceReminderAdapter.toJson(writer, value.distanceReminder)
        writer.name("primaryLocations")
        primaryLocationsAdapter.toJson(writer, value.primaryLocations)
        writer.name("distanceUnit")
        stringAdapter.toJson(writer, value.distanceUnit)
        writer.name("togetherBackgroundURL")
        stringAdapter.toJson(writer, value.togetherBackgroundURL)
        writer.name("lastChangeUser")
        lastChangeUserAdapter.toJson(writer, value.lastChangeUser)
        writer.name("emojiInfo")
        emojiInfoAdapter.toJson(writer, value.emojiInfo)
        writer.endObject()
    }

    /**
     * A capacity of 40 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 18
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ImgShareWidgetInfo").append(')')
    }
}
