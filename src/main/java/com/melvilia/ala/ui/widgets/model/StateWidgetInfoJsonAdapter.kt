/*
 * Converts StateWidgetInfo to and from a JSON object with Moshi, passing each value to a per-type
 * adapter fetched from Moshi when the adapter is built. Reading matches each key against a fixed
 * name table and stores the value in a local. It also records which optional keys appeared. It
 * then creates a default StateWidgetInfo and overwrites only the fields whose keys were read, so
 * absent keys keep that instance's defaults. Writing emits all 21 keys in a fixed order.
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
 * Moshi JsonAdapter for [StateWidgetInfo].
 */
class StateWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StateWidgetInfo>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson rely on it (0 is textColor, 20 is emojiInfo), so reordering this list silently
   * mis-assigns fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textColor", "statusEmojiModel",
      "textFont", "bgPickedData", "widgetType", "widgetCode", "widgetSize", "widgetStyle",
      "widgetName", "themeName", "userWidgetNumber", "widgetUpdateTime", "widgetShare",
      "widgetThemeNumber", "androidMinimumVersion", "distanceReminder", "primaryLocations",
      "distanceUnit", "togetherBackgroundURL", "lastChangeUser", "emojiInfo")

  /**
   * Shared by every String field, both when reading and when writing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "textColor")

  private val statusEmojiModelAdapter: JsonAdapter<StatusEmojiModel?> =
      moshi.adapter(StatusEmojiModel::class.java, emptySet(), "statusEmojiModel")

  private val textFontAdapter: JsonAdapter<TextFontInfo?> =
      moshi.adapter(TextFontInfo::class.java, emptySet(), "textFont")

  private val bgPickedDataAdapter: JsonAdapter<ThemeLayerData?> =
      moshi.adapter(ThemeLayerData::class.java, emptySet(), "bgPickedData")

  /**
   * These four adapters are typed non-null because fromJson rejects an explicit JSON null for
   * widgetType, widgetCode, widgetSize and widgetStyle.
   */
  private val widgetTypeAdapter: JsonAdapter<WidgetType> =
      moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
      moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

  private val widgetSizeAdapter: JsonAdapter<WidgetSize> =
      moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

  private val widgetStyleAdapter: JsonAdapter<WidgetStyle> =
      moshi.adapter(WidgetStyle::class.java, emptySet(), "widgetStyle")

  private val themeNameAdapter: JsonAdapter<ThemeName?> =
      moshi.adapter(ThemeName::class.java, emptySet(), "themeName")

  private val widgetShareAdapter: JsonAdapter<WidgetShare?> =
      moshi.adapter(WidgetShare::class.java, emptySet(), "widgetShare")

  /**
   * javaObjectType asks for the boxed Integer adapter, so androidMinimumVersion can read and write
   * JSON null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "androidMinimumVersion")

  private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
      moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")

  /**
   * The parameterized List type makes Moshi decode each element through WidgetPlaceInfo's own
   * adapter.
   */
  private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetPlaceInfo::class.java), emptySet(),
      "primaryLocations")

  private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
      moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")

  private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> =
      moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")

  /**
   * Consumes exactly one JSON object and ignores keys it does not know.
   */
  override fun fromJson(reader: JsonReader): StateWidgetInfo {
    reader.beginObject()
    var textColor: String? = null
    var statusEmojiModel: StatusEmojiModel? = null
    var textFont: TextFontInfo? = null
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
    var primaryLocations: List<WidgetPlaceInfo>? = null
    var distanceUnit: String? = null
    var togetherBackgroundURL: String? = null
    var lastChangeUser: LastChangeUser? = null
    var emojiInfo: EmojiInfo? = null
    // A flag of 1 means the key was present, even if its value was null, so {"textColor":null}
    // sets result.textColor to null while {} leaves the default from StateWidgetInfo().
    var textColorSet = 0
    var statusEmojiModelSet = 0
    var textFontSet = 0
    var bgPickedDataSet = 0
    var widgetNameSet = 0
    var themeNameSet = 0
    var userWidgetNumberSet = 0
    var widgetUpdateTimeSet = 0
    var widgetShareSet = 0
    var widgetThemeNumberSet = 0
    var androidMinimumVersionSet = 0
    var distanceReminderSet = 0
    var primaryLocationsSet = 0
    var distanceUnitSet = 0
    var togetherBackgroundURLSet = 0
    var lastChangeUserSet = 0
    var emojiInfoSet = 0
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is skipped as well, so the reader stays positioned at the next name.
          reader.skipValue()
        }
        0 -> {
          textColor = stringAdapter.fromJson(reader)
          textColorSet = 1
        }
        1 -> {
          statusEmojiModel = statusEmojiModelAdapter.fromJson(reader)
          statusEmojiModelSet = 1
        }
        2 -> {
          textFont = textFontAdapter.fromJson(reader)
          textFontSet = 1
        }
        3 -> {
          bgPickedData = bgPickedDataAdapter.fromJson(reader)
          bgPickedDataSet = 1
        }
        4 -> {
          widgetType = widgetTypeAdapter.fromJson(reader)
          if (widgetType == null) {
            // An explicit null for a required widget field fails the whole read with a
            // JsonDataException rather than storing null.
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
          widgetNameSet = 1
        }
        9 -> {
          themeName = themeNameAdapter.fromJson(reader)
          themeNameSet = 1
        }
        10 -> {
          userWidgetNumber = stringAdapter.fromJson(reader)
          userWidgetNumberSet = 1
        }
        11 -> {
          widgetUpdateTime = stringAdapter.fromJson(reader)
          widgetUpdateTimeSet = 1
        }
        12 -> {
          widgetShare = widgetShareAdapter.fromJson(reader)
          widgetShareSet = 1
        }
        13 -> {
          widgetThemeNumber = stringAdapter.fromJson(reader)
          widgetThemeNumberSet = 1
        }
        14 -> {
          androidMinimumVersion = integerAdapter.fromJson(reader)
          androidMinimumVersionSet = 1
        }
        15 -> {
          distanceReminder = distanceReminderAdapter.fromJson(reader)
          distanceReminderSet = 1
        }
        16 -> {
          primaryLocations = primaryLocationsAdapter.fromJson(reader)
          primaryLocationsSet = 1
        }
        17 -> {
          distanceUnit = stringAdapter.fromJson(reader)
          distanceUnitSet = 1
        }
        18 -> {
          togetherBackgroundURL = stringAdapter.fromJson(reader)
          togetherBackgroundURLSet = 1
        }
        19 -> {
          lastChangeUser = lastChangeUserAdapter.fromJson(reader)
          lastChangeUserSet = 1
        }
        20 -> {
          emojiInfo = emojiInfoAdapter.fromJson(reader)
          emojiInfoSet = 1
        }
      }
    }
    reader.endObject()
    // Defaults come from the no-argument constructor; fields are then filled in afterwards.
    val result = StateWidgetInfo()
    if (textColorSet != 0) {
      result.textColor = textColor
    }
    if (statusEmojiModelSet != 0) {
      result.statusEmojiModel = statusEmojiModel
    }
    if (textFontSet != 0) {
      result.textFont = textFont
    }
    if (bgPickedDataSet != 0) {
      result.bgPickedData = bgPickedData
    }
    // These fields need no flag: after the null checks above, a null local can only mean the key
    // was absent, so the elvis keeps the constructor's value.
    result.widgetType = widgetType ?: result.widgetType
    result.widgetCode = widgetCode ?: result.widgetCode
    result.widgetSize = widgetSize ?: result.widgetSize
    result.widgetStyle = widgetStyle ?: result.widgetStyle
    if (widgetNameSet != 0) {
      result.widgetName = widgetName
    }
    if (themeNameSet != 0) {
      result.themeName = themeName
    }
    if (userWidgetNumberSet != 0) {
      result.userWidgetNumber = userWidgetNumber
    }
    if (widgetUpdateTimeSet != 0) {
      result.widgetUpdateTime = widgetUpdateTime
    }
    if (widgetShareSet != 0) {
      result.widgetShare = widgetShare
    }
    if (widgetThemeNumberSet != 0) {
      result.widgetThemeNumber = widgetThemeNumber
    }
    if (androidMinimumVersionSet != 0) {
      result.androidMinimumVersion = androidMinimumVersion
    }
    if (distanceReminderSet != 0) {
      result.distanceReminder = distanceReminder
    }
    if (primaryLocationsSet != 0) {
      result.primaryLocations = primaryLocations
    }
    if (distanceUnitSet != 0) {
      result.distanceUnit = distanceUnit
    }
    if (togetherBackgroundURLSet != 0) {
      result.togetherBackgroundURL = togetherBackgroundURL
    }
    if (lastChangeUserSet != 0) {
      result.lastChangeUser = lastChangeUser
    }
    if (emojiInfoSet != 0) {
      result.emojiInfo = emojiInfo
    }
    return result
  }

  /**
   * Writes one JSON object holding every field in options order, with nested values delegated to
   * the same adapters used for reading.
   */
  override fun toJson(writer: JsonWriter, value_: StateWidgetInfo?) {
    // A top-level null cannot be written as an object; callers needing that go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written even when the field is null, and whether a null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("statusEmojiModel")
    statusEmojiModelAdapter.toJson(writer, value_.statusEmojiModel)
    writer.name("textFont")
    textFontAdapter.toJson(writer, value_.textFont)
    writer.name("bgPickedData")
    bgPickedDataAdapter.toJson(writer, value_.bgPickedData)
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

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(StateWidgetInfo)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StateWidgetInfo").append(')')
  }
}
