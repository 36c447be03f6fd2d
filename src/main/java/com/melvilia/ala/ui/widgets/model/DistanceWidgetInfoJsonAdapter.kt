/*
 * Converts JSON objects to and from DistanceWidgetInfo with Moshi, using one child adapter per
 * property type, each resolved from the Moshi instance when this adapter is constructed. On
 * reading, keys may come in any order: each key is matched by index against a fixed name table and
 * its value is decoded into a local. Only after the closing brace is a DistanceWidgetInfo built
 * with its no-argument constructor, and then the values that were read are copied onto it. The
 * widgetType, widgetCode, widgetSize and widgetStyle properties reject JSON null and otherwise
 * fall back to the instance defaults. On writing, the same twenty-five names are emitted in table
 * order, and each value, null or not, is passed to its child adapter.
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

/**
 * Child adapters are looked up from moshi when this class is constructed, so a type moshi cannot
 * handle fails at construction rather than on first use; after that the instance holds no mutable
 * state and serves repeated fromJson and toJson calls.
 */
class DistanceWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DistanceWidgetInfo>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so the when
     * branches depend on this order: "bgPickedData" is 0, "widgetType" is 8 and "emojiInfo" is 24.
     * Adding or reordering a name means renumbering those branches, and toJson spells the names
     * out separately, so it has to be kept in step by hand.
     */
    private val options:
            JsonReader.Options =
        JsonReader.Options.of("bgPickedData", "textColor", "name", "slug", "isSharePlace", "isFriendNotice", "textFont", "distanceModel", "widgetType", "widgetCode", "widgetSize", "widgetStyle", "widgetName", "themeName", "userWidgetNumber", "widgetUpdateTime", "widgetShare", "widgetThemeNumber", "androidMinimumVersion", "distanceReminder", "primaryLocations", "distanceUnit", "togetherBackgroundURL", "lastChangeUser", "emojiInfo")

    /**
     * Each child adapter below is resolved once, here, and reused for every read and write.
     */
    private val bgPickedDataAdapter: JsonAdapter<ThemeLayerData?> =
        moshi.adapter(ThemeLayerData::class.java, emptySet(), "bgPickedData")

    /**
     * Although it is named for textColor, this one String adapter handles every string property:
     * name, slug, widgetName, userWidgetNumber, widgetUpdateTime, widgetThemeNumber, distanceUnit
     * and togetherBackgroundURL as well.
     */
    private val textColorAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "textColor"
    )

    /**
     * Resolved for the boxed Boolean class, so a JSON null decodes to null instead of failing;
     * both isSharePlace and isFriendNotice go through it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSharePlace")

    private val textFontAdapter: JsonAdapter<TextFontInfo?> =
        moshi.adapter(TextFontInfo::class.java, emptySet(), "textFont")

    private val distanceModelAdapter: JsonAdapter<DistanceWidgetInfo.DistanceModel?> =
        moshi.adapter(
            DistanceWidgetInfo.DistanceModel::class.java,
            emptySet(), "distanceModel"
        )

    private val widgetTypeAdapter: JsonAdapter<WidgetType> =
        moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
        moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetSizeAdapter: JsonAdapter<WidgetSize> =
        moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyle> =
        moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")

    private val themeNameAdapter: JsonAdapter<ThemeName> =
        moshi.adapter(ThemeName::class.java, emptySet(), "themeName")

    private val widgetShareAdapter: JsonAdapter<WidgetShare?> =
        moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")

    /**
     * Boxed Integer for the same reason as the Boolean adapter; androidMinimumVersion is its only
     * user.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")

    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
        moshi.adapter(
            WidgetPlaceReminderInfo::class.java,
            emptySet(), "distanceReminder"
        )

    /**
     * Built for the parameterized type List<WidgetPlaceInfo>, so each array element is decoded by
     * the adapter moshi supplies for WidgetPlaceInfo.
     */
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java, WidgetPlaceInfo::class.java
            ), emptySet(), "primaryLocations"
        )

    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
        moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")

    private val emojiInfoAdapter: JsonAdapter<EmojiInfo> =
        moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DistanceWidgetInfo" + ")"
    /**
     * Every value lands in a local first, and nothing touches a DistanceWidgetInfo until the
     * object has been fully consumed, so an exception from a child adapter or from a null widget
     * property leaves no half-filled instance behind.
     */
    override fun fromJson(reader: JsonReader): DistanceWidgetInfo {
        var bgPickedData: ThemeLayerData? = null
        var textColor: String? = null
        var name: String? = null
        var slug: String? = null
        var isSharePlace: Boolean? = null
        var isFriendNotice: Boolean? = null
        var textFont: TextFontInfo? = null
        var distanceModel: DistanceWidgetInfo.DistanceModel? = null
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
        var primaryLocations: List<WidgetPlaceInfo>? = null
        var distanceUnit: String? = null
        var togetherBackgroundURL: String? = null
        var lastChangeUser: LastChangeUser? = null
        var emojiInfo: EmojiInfo? = null
        // Flags record which fields appeared in the JSON, so explicit nulls still overwrite defaults
        var bgPickedDataSet = false
        var textColorSet = false
        var nameSet = false
        var slugSet = false
        var isSharePlaceSet = false
        var isFriendNoticeSet = false
        var textFontSet = false
        var distanceModelSet = false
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
        // The root must be a JSON object; a null or any other token makes beginObject throw, so a
        // caller expecting nullable input has to wrap this adapter with nullSafe().
        reader.beginObject()
        while (reader.hasNext()) {
            // A key listed in options yields its index. A key that appears twice runs its branch
            // twice, so the later value wins and the flag simply stays true.
            when (reader.selectName(options)) {
                0 -> {
                    bgPickedData = bgPickedDataAdapter.fromJson(reader)
                    bgPickedDataSet = true
                }

                1 -> {
                    textColor = textColorAdapter.fromJson(reader)
                    textColorSet = true
                }

                2 -> {
                    name = textColorAdapter.fromJson(reader)
                    nameSet = true
                }

                3 -> {
                    slug = textColorAdapter.fromJson(reader)
                    slugSet = true
                }

                4 -> {
                    isSharePlace = booleanAdapter.fromJson(reader)
                    isSharePlaceSet = true
                }

                5 -> {
                    isFriendNotice = booleanAdapter.fromJson(reader)
                    isFriendNoticeSet = true
                }

                6 -> {
                    textFont = textFontAdapter.fromJson(reader)
                    textFontSet = true
                }

                7 -> {
                    distanceModel = distanceModelAdapter.fromJson(reader)
                    distanceModelSet = true
                }

                // These four keys have no presence flag. A JSON null throws through
                // Util.unexpectedNull, naming the property and the JSON key. An absent key just
                // leaves the local null, which the assignments below treat as keeping the default.
                8 -> widgetType = widgetTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetType", "widgetType", reader)

                9 -> widgetCode = widgetCodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetCode", "widgetCode", reader)

                10 -> widgetSize = widgetSizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetSize", "widgetSize", reader)

                11 -> widgetStyle = widgetStyleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetStyle", "widgetStyle", reader)

                12 -> {
                    widgetName = textColorAdapter.fromJson(reader)
                    widgetNameSet = true
                }

                13 -> {
                    themeName = themeNameAdapter.fromJson(reader)
                    themeNameSet = true
                }

                14 -> {
                    userWidgetNumber = textColorAdapter.fromJson(reader)
                    userWidgetNumberSet = true
                }

                15 -> {
                    widgetUpdateTime = textColorAdapter.fromJson(reader)
                    widgetUpdateTimeSet = true
                }

                16 -> {
                    widgetShare = widgetShareAdapter.fromJson(reader)
                    widgetShareSet = true
                }

                17 -> {
                    widgetThemeNumber = textColorAdapter.fromJson(reader)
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
                    distanceUnit = textColorAdapter.fromJson(reader)
                    distanceUnitSet = true
                }

                22 -> {
                    togetherBackgroundURL = textColorAdapter.fromJson(reader)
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

                -1 -> {
                    // For a name not in options, skipName drops the pending name and skipValue
                    // consumes its whole value, nested arrays and objects included, so unknown
                    // keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for whatever encloses it.
        reader.endObject()
        // The values set by the no-argument constructor act as defaults. For input
        // {"slug":"a","name":null}, slug becomes "a" and name becomes null, while the other
        // twenty-three properties keep what the constructor gave them.
        val result = DistanceWidgetInfo()
        if (bgPickedDataSet) result.bgPickedData = bgPickedData
        if (textColorSet) result.textColor = textColor
        if (nameSet) result.name = name
        if (slugSet) result.slug = slug
        if (isSharePlaceSet) result.isSharePlace = isSharePlace
        if (isFriendNoticeSet) result.isFriendNotice = isFriendNotice
        if (textFontSet) result.textFont = textFont
        if (distanceModelSet) result.distanceModel = distanceModel
        // Falling back to the current value means an absent key causes no change; a JSON null
        // never gets this far because the reading branch has already thrown.
        result.widgetType = widgetType ?: result.widgetType
        result.widgetCode = widgetCode ?: result.widgetCode
        result.widgetSize = widgetSize ?: result.widgetSize
        result.widgetStyle = widgetStyle ?: result.widgetStyle
        if (widgetNameSet) result.widgetName = widgetName
        if (themeNameSet) result.themeName = themeName
        if (userWidgetNumberSet) result.userWidgetNumber = userWidgetNumber
        if (widgetUpdateTimeSet) result.widgetUpdateTime = widgetUpdateTime
        if (widgetShareSet) result.widgetShare = widgetShare
        if (widgetThemeNumberSet) result.widgetThemeNumber = widgetThemeNumber
        if (androidMinimumVersionSet) result.androidMinimumVersion = androidMinimumVersion
        if (distanceReminderSet) result.distanceReminder = distanceReminder
        if (primaryLocationsSet) result.primaryLocations = primaryLocations
        if (distanceUnitSet) result.distanceUnit = distanceUnit
        if (togetherBackgroundURLSet) result.togetherBackgroundURL = togetherBackgroundURL
        if (lastChangeUserSet) result.lastChangeUser = lastChangeUser
        if (emojiInfoSet) result.emojiInfo = emojiInfo
        return result
    }

    /**
     * A null root throws instead of producing JSON null. Each name is followed by its value
     * through the matching child adapter; for a null property the nullable adapters write JSON
     * null, and whether the name survives then depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DistanceWidgetInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgPickedData")
        bgPickedDataAdapter.toJson(writer, value_?.bgPickedData)
        writer.name("textColor")
        textColorAdapter.toJson(writer, value_?.textColor)
        writer.name("name")
        textColorAdapter.toJson(writer, value_?.name)
        writer.name("slug")
        textColorAdapter.toJson(writer, value_?.slug)
        writer.name("isSharePlace")
        booleanAdapter.toJson(writer, value_?.isSharePlace)
        writer.name("isFriendNotice")
        booleanAdapter.toJson(writer, value_?.isFriendNotice)
        writer.name("textFont")
        textFontAdapter.toJson(writer, value_?.textFont)
        writer.name("distanceModel")
        distanceModelAdapter.toJson(writer, value_?.distanceModel)
        // If one of these four properties is null and the writer serializes nulls, the resulting
        // JSON null is rejected by fromJson when the output is read back.
        writer.name("widgetType")
        widgetTypeAdapter.toJson(writer, value_?.widgetType)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, value_?.widgetCode)
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(writer, value_?.widgetSize)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, value_?.widgetStyle)
        writer.name("widgetName")
        textColorAdapter.toJson(writer, value_?.widgetName)
        writer.name("themeName")
        themeNameAdapter.toJson(writer, value_?.themeName)
        writer.name("userWidgetNumber")
        textColorAdapter.toJson(writer, value_?.userWidgetNumber)
        writer.name("widgetUpdateTime")
        textColorAdapter.toJson(writer, value_?.widgetUpdateTime)
        writer.name("widgetShare")
        widgetShareAdapter.toJson(writer, value_?.widgetShare)
        writer.name("widgetThemeNumber")
        textColorAdapter.toJson(writer, value_?.widgetThemeNumber)
        writer.name("androidMinimumVersion")
        integerAdapter.toJson(writer, value_?.androidMinimumVersion)
        writer.name("distanceReminder")
        distanceReminderAdapter.toJson(writer, value_?.distanceReminder)
        writer.name("primaryLocations")
        primaryLocationsAdapter.toJson(writer, value_?.primaryLocations)
        writer.name("distanceUnit")
        textColorAdapter.toJson(writer, value_?.distanceUnit)
        writer.name("togetherBackgroundURL")
        textColorAdapter.toJson(writer, value_?.togetherBackgroundURL)
        writer.name("lastChangeUser")
        lastChangeUserAdapter.toJson(writer, value_?.lastChangeUser)
        writer.name("emojiInfo")
        emojiInfoAdapter.toJson(writer, value_?.emojiInfo)
        writer.endObject()
    }
}
