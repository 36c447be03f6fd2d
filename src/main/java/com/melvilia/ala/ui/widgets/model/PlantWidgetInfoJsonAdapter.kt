/*
 * Converts PlantWidgetInfo to and from a JSON object with twenty fixed keys, and hands each value
 * to a type adapter that Moshi supplies once, when this adapter is built. fromJson accepts the
 * keys in any order and holds their values in local variables. It then creates a fresh
 * PlantWidgetInfo with the no-argument constructor and copies over only the values whose keys
 * appeared, so absent keys keep the object's own defaults. The widgetType, widgetCode, widgetSize
 * and widgetStyle keys reject an explicit null, while the other keys have no null check here.
 * toJson writes all twenty keys in the same order as the options list.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.PlantMod
import model.WidgetCode
import model.WidgetSize
import model.WidgetStyle
import model.WidgetType

/**
 * JSON adapter for PlantWidgetInfo
 */
class PlantWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlantWidgetInfo>() {
    /**
     * The position of each name in this list is the number that selectName returns and that the
     * when in fromJson matches on, so reordering or inserting a name means renumbering those
     * branches to match.
     */
    private val options = JsonReader.Options.of(
        "plantBreed", "plantNumber", "plantMod", "widgetType", "widgetCode", "widgetSize", "widgetStyle",
        "widgetName", "themeName", "userWidgetNumber", "widgetUpdateTime", "widgetShare", "widgetThemeNumber",
        "androidMinimumVersion", "distanceReminder", "primaryLocations", "distanceUnit",
        "togetherBackgroundURL", "lastChangeUser", "emojiInfo"
    )
    /**
     * One String adapter serves all eight string-valued keys, not only plantBreed, in both
     * fromJson and toJson.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "plantBreed")
    private val plantModAdapter: JsonAdapter<PlantMod?> = moshi.adapter(PlantMod::class.java, emptySet(), "plantMod")
    private val widgetTypeAdapter: JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")
    private val widgetCodeAdapter: JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")
    private val widgetSizeAdapter: JsonAdapter<WidgetSize> = moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")
    private val widgetStyleAdapter: JsonAdapter<WidgetStyle> = moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")
    private val themeNameAdapter: JsonAdapter<ThemeName?> = moshi.adapter(ThemeName::class.java, emptySet(), "themeName")
    private val widgetShareAdapter: JsonAdapter<WidgetShare?> = moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")
    /**
     * The boxed Integer type is requested so that a JSON null can be held as a null Int instead of
     * failing as a primitive int would; androidMinimumVersion is its only user.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")
    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> = moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")
    /**
     * The parameterized List<WidgetPlaceInfo> type makes Moshi decode each array element with the
     * adapter for WidgetPlaceInfo.
     */
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>?> = moshi.adapter(
        com.squareup.moshi.Types.newParameterizedType(List::class.java, WidgetPlaceInfo::class.java),
        emptySet(), "primaryLocations")
    private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> = moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")
    private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> = moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")

    override fun toString() = "GeneratedJsonAdapter(${"PlantWidgetInfo"})"

    override fun fromJson(reader: JsonReader): PlantWidgetInfo {
        reader.beginObject()
        // Each nullable field is paired with a Set flag because null alone cannot tell an absent
        // key from a key present with value null; the flag lets an explicit null overwrite a
        // default, while an absent key leaves the default alone.
        var plantBreed: String? = null
        var plantBreedSet = false
        var plantNumber: String? = null
        var plantNumberSet = false
        var plantMod: PlantMod? = null
        var plantModSet = false
        // The four widget type, code, size and style fields have no flag: reading can only leave
        // them non-null, because a null value throws while it is read.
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

        // A repeated key is read again, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options and does not consume it, so
            // the -1 branch must skip the name before skipping its value; unknown keys are thereby
            // ignored.
            when (reader.selectName(options)) {
                0 -> { plantBreed = stringAdapter.fromJson(reader); plantBreedSet = true }
                1 -> { plantNumber = stringAdapter.fromJson(reader); plantNumberSet = true }
                2 -> { plantMod = plantModAdapter.fromJson(reader); plantModSet = true }
                // An explicit null for widgetType throws the JsonDataException built by
                // Util.unexpectedNull, which names the field and the reader's path; the next three
                // keys follow the same rule.
                3 -> widgetType = widgetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetType", "widgetType", reader)
                4 -> widgetCode = widgetCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetCode", "widgetCode", reader)
                5 -> widgetSize = widgetSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetSize", "widgetSize", reader)
                6 -> widgetStyle = widgetStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetStyle", "widgetStyle", reader)
                7 -> { widgetName = stringAdapter.fromJson(reader); widgetNameSet = true }
                8 -> { themeName = themeNameAdapter.fromJson(reader); themeNameSet = true }
                9 -> { userWidgetNumber = stringAdapter.fromJson(reader); userWidgetNumberSet = true }
                10 -> { widgetUpdateTime = stringAdapter.fromJson(reader); widgetUpdateTimeSet = true }
                11 -> { widgetShare = widgetShareAdapter.fromJson(reader); widgetShareSet = true }
                12 -> { widgetThemeNumber = stringAdapter.fromJson(reader); widgetThemeNumberSet = true }
                13 -> { androidMinimumVersion = integerAdapter.fromJson(reader); androidMinimumVersionSet = true }
                14 -> { distanceReminder = distanceReminderAdapter.fromJson(reader); distanceReminderSet = true }
                15 -> { primaryLocations = primaryLocationsAdapter.fromJson(reader); primaryLocationsSet = true }
                16 -> { distanceUnit = stringAdapter.fromJson(reader); distanceUnitSet = true }
                17 -> { togetherBackgroundURL = stringAdapter.fromJson(reader); togetherBackgroundURLSet = true }
                18 -> { lastChangeUser = lastChangeUserAdapter.fromJson(reader); lastChangeUserSet = true }
                19 -> { emojiInfo = emojiInfoAdapter.fromJson(reader); emojiInfoSet = true }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Defaults for absent keys come from this no-argument constructor, and every property
        // copied below is assigned after construction.
        val localThis = PlantWidgetInfo()
        // For input {"plantBreed":null}, plantBreedSet is true and the default is replaced by
        // null, while plantNumber, which never appeared, keeps whatever PlantWidgetInfo() gave it.
        if (plantBreedSet) localThis.plantBreed = plantBreed
        if (plantNumberSet) localThis.plantNumber = plantNumber
        if (plantModSet) localThis.plantMod = plantMod
        // The elvis operator keeps the constructed default when the key was absent; a present key
        // cannot bring null here because of the check made while reading.
        localThis.widgetType = widgetType?:localThis.widgetType
        localThis.widgetCode = widgetCode?:localThis.widgetCode
        localThis.widgetSize = widgetSize?:localThis.widgetSize
        localThis.widgetStyle = widgetStyle?:localThis.widgetStyle
        if (widgetNameSet) localThis.widgetName = widgetName
        if (themeNameSet) localThis.themeName = themeName
        if (userWidgetNumberSet) localThis.userWidgetNumber = userWidgetNumber
        if (widgetUpdateTimeSet) localThis.widgetUpdateTime = widgetUpdateTime
        if (widgetShareSet) localThis.widgetShare = widgetShare
        if (widgetThemeNumberSet) localThis.widgetThemeNumber = widgetThemeNumber
        if (androidMinimumVersionSet) localThis.androidMinimumVersion = androidMinimumVersion
        if (distanceReminderSet) localThis.distanceReminder = distanceReminder
        if (primaryLocationsSet) localThis.primaryLocations = primaryLocations
        if (distanceUnitSet) localThis.distanceUnit = distanceUnit
        if (togetherBackgroundURLSet) localThis.togetherBackgroundURL = togetherBackgroundURL
        if (lastChangeUserSet) localThis.lastChangeUser = lastChangeUser
        if (emojiInfoSet) localThis.emojiInfo = emojiInfo
        return localThis
    }

    override fun toJson(writer: JsonWriter, value_: PlantWidgetInfo?) {
        // A null PlantWidgetInfo is refused instead of written; callers that need null output wrap
        // this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, including null-valued ones, and JsonWriter either drops those or
        // emits them as null depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("plantBreed")
        stringAdapter.toJson(writer, value_.plantBreed)
        writer.name("plantNumber")
        stringAdapter.toJson(writer, value_.plantNumber)
        writer.name("plantMod")
        plantModAdapter.toJson(writer, value_.plantMod)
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
}
