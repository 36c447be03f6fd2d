/*
 * Reads and writes PetWidgetInfo as a JSON object with Moshi, covering the three pet fields, the
 * shared widget fields and further fields PetWidgetInfo inherits. fromJson matches each key
 * against the options table by position, decodes the value with the adapter built for that field's
 * type, and records whether the key appeared. It builds the PetWidgetInfo only at the end and
 * copies across the values that were present. toJson writes every field in one fixed order. The
 * order of options and the when branches in fromJson must stay in step, because selectName reports
 * a position in that list.
 */
package com.melvilia.ala.ui.widgets.model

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

class PetWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PetWidgetInfo>() {
  /**
   * Keys are listed in the order of the index selectName returns for them: 0 to 2 are the pet
   * fields, 3 to 12 the widget fields, and 13 to 19 fields PetWidgetInfo does not declare itself.
   * A key not in this list yields -1.
   */
  val options: JsonReader.Options = JsonReader.Options.of("petBreed", "petNumber",
      "eggNumber", "widgetType", "widgetCode", "widgetSize", "widgetStyle", "widgetName", "themeName",
      "userWidgetNumber", "widgetUpdateTime", "widgetShare", "widgetThemeNumber",
      "androidMinimumVersion", "distanceReminder", "primaryLocations", "distanceUnit",
      "togetherBackgroundURL", "lastChangeUser", "emojiInfo")

  /**
   * This one String adapter is reused for every String-typed key, not only petBreed.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "petBreed")

  val widgetTypeAdapter: JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java,
      emptySet(), "widgetType")

  val widgetCodeAdapter: JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java,
      emptySet(), "widgetCode")

  val widgetSizeAdapter: JsonAdapter<WidgetSize> = moshi.adapter(WidgetSize::class.java,
      emptySet(), "widgetSize")

  val widgetStyleAdapter: JsonAdapter<WidgetStyle> = moshi.adapter(WidgetStyle::class.java,
      emptySet(), "widgetStyle")

  val themeNameAdapter: JsonAdapter<ThemeName> = moshi.adapter(ThemeName::class.java,
      emptySet(), "themeName")

  val widgetShareAdapter: JsonAdapter<WidgetShare> = moshi.adapter(WidgetShare::class.java,
      emptySet(), "widgetShare")

  /**
   * This requests the boxed Integer class rather than primitive int, matching the nullable Int?
   * property, so a JSON null can be read into it.
   */
  val androidMinimumVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType
      , emptySet(), "androidMinimumVersion")

  val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo> =
      moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")

  /**
   * The adapter is built for the parameterized List<WidgetPlaceInfo> type so that Moshi knows the
   * element type to decode each entry as.
   */
  val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetPlaceInfo::class.java),
      emptySet(), "primaryLocations")

  val lastChangeUserAdapter: JsonAdapter<LastChangeUser> =
      moshi.adapter(LastChangeUser::class.java, emptySet(), "lastChangeUser")

  val emojiInfoAdapter: JsonAdapter<EmojiInfo> = moshi.adapter(EmojiInfo::class.java,
      emptySet(), "emojiInfo")

  /**
   * A capacity of 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 13 for PetWidgetInfo and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(capacity = 35) {
    append("GeneratedJsonAdapter(").append("PetWidgetInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): PetWidgetInfo {
    // Each optional field pairs a value with a Set flag, which tells a key sent as null apart from
    // a missing key. A JSON null still sets the flag and overwrites the default, while a missing
    // key leaves the constructor's default untouched. The four required widget fields carry no
    // flag, because a null for them is rejected while reading.
    var petBreedSet = false
    var petBreed: String? = null
    var petNumberSet = false
    var petNumber: String? = null
    var eggNumberSet = false
    var eggNumber: String? = null
    var widgetType: WidgetType? = null
    var widgetCode: WidgetCode? = null
    var widgetSize: WidgetSize? = null
    var widgetStyle: WidgetStyle? = null
    var widgetNameSet = false
    var widgetName: String? = null
    var themeNameSet = false
    var themeName: ThemeName? = null
    var userWidgetNumberSet = false
    var userWidgetNumber: String? = null
    var widgetUpdateTimeSet = false
    var widgetUpdateTime: String? = null
    var widgetShareSet = false
    var widgetShare: WidgetShare? = null
    var widgetThemeNumberSet = false
    var widgetThemeNumber: String? = null
    var androidMinimumVersionSet = false
    var androidMinimumVersion: Int? = null
    var distanceReminderSet = false
    var distanceReminder: WidgetPlaceReminderInfo? = null
    var primaryLocationsSet = false
    var primaryLocations: List<WidgetPlaceInfo>? = null
    var distanceUnitSet = false
    var distanceUnit: String? = null
    var togetherBackgroundURLSet = false
    var togetherBackgroundURL: String? = null
    var lastChangeUserSet = false
    var lastChangeUser: LastChangeUser? = null
    var emojiInfoSet = false
    var emojiInfo: EmojiInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the key when it matches and returns its position in options; an
      // unmatched key gives -1 and is left for skipName.
      when (reader.selectName(options)) {
        0 -> {
          petBreed = stringAdapter.fromJson(reader)
          petBreedSet = true
        }
        1 -> {
          petNumber = stringAdapter.fromJson(reader)
          petNumberSet = true
        }
        2 -> {
          eggNumber = stringAdapter.fromJson(reader)
          eggNumberSet = true
        }
        // A null value for widgetType, widgetCode, widgetSize or widgetStyle aborts the whole read
        // with the exception from Util.unexpectedNull, which names the field and the reader's
        // current path. A missing key does not fail here.
        3 -> {
          widgetType = widgetTypeAdapter.fromJson(reader)
          if (widgetType == null) {
            throw Util.unexpectedNull("widgetType", "widgetType", reader)
          }
        }
        4 -> {
          widgetCode = widgetCodeAdapter.fromJson(reader)
          if (widgetCode == null) {
            throw Util.unexpectedNull("widgetCode", "widgetCode", reader)
          }
        }
        5 -> {
          widgetSize = widgetSizeAdapter.fromJson(reader)
          if (widgetSize == null) {
            throw Util.unexpectedNull("widgetSize", "widgetSize", reader)
          }
        }
        6 -> {
          widgetStyle = widgetStyleAdapter.fromJson(reader)
          if (widgetStyle == null) {
            throw Util.unexpectedNull("widgetStyle", "widgetStyle", reader)
          }
        }
        7 -> {
          widgetName = stringAdapter.fromJson(reader)
          widgetNameSet = true
        }
        8 -> {
          themeName = themeNameAdapter.fromJson(reader)
          themeNameSet = true
        }
        9 -> {
          userWidgetNumber = stringAdapter.fromJson(reader)
          userWidgetNumberSet = true
        }
        10 -> {
          widgetUpdateTime = stringAdapter.fromJson(reader)
          widgetUpdateTimeSet = true
        }
        11 -> {
          widgetShare = widgetShareAdapter.fromJson(reader)
          widgetShareSet = true
        }
        12 -> {
          widgetThemeNumber = stringAdapter.fromJson(reader)
          widgetThemeNumberSet = true
        }
        13 -> {
          androidMinimumVersion = androidMinimumVersionAdapter.fromJson(reader)
          androidMinimumVersionSet = true
        }
        14 -> {
          distanceReminder = distanceReminderAdapter.fromJson(reader)
          distanceReminderSet = true
        }
        15 -> {
          primaryLocations = primaryLocationsAdapter.fromJson(reader)
          primaryLocationsSet = true
        }
        16 -> {
          distanceUnit = stringAdapter.fromJson(reader)
          distanceUnitSet = true
        }
        17 -> {
          togetherBackgroundURL = stringAdapter.fromJson(reader)
          togetherBackgroundURLSet = true
        }
        18 -> {
          lastChangeUser = lastChangeUserAdapter.fromJson(reader)
          lastChangeUserSet = true
        }
        19 -> {
          emojiInfo = emojiInfoAdapter.fromJson(reader)
          emojiInfoSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // The instance is created only after the whole object has been consumed, so a read that throws
    // partway builds no PetWidgetInfo at all.
    reader.endObject()
    val result = PetWidgetInfo()
    if (petBreedSet) {
      result.petBreed = petBreed
    }
    if (petNumberSet) {
      result.petNumber = petNumber
    }
    if (eggNumberSet) {
      result.eggNumber = eggNumber
    }
    // A required field whose key was absent keeps whatever the constructor gave it. For example,
    // JSON without widgetSize leaves result.widgetSize as constructed, because null reaches this
    // line only when the key was missing.
    result.widgetType = widgetType ?: result.widgetType
    result.widgetCode = widgetCode ?: result.widgetCode
    result.widgetSize = widgetSize ?: result.widgetSize
    result.widgetStyle = widgetStyle ?: result.widgetStyle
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
    // The inherited fields from androidMinimumVersion onward follow the same rule and are assigned
    // only when their key was read.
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
    return result
  }

  /**
   * A null value is refused outright instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: PetWidgetInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, null-valued fields included; whether a
    // null pair actually appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("petBreed")
    stringAdapter.toJson(writer, value.petBreed)
    writer.name("petNumber")
    stringAdapter.toJson(writer, value.petNumber)
    writer.name("eggNumber")
    stringAdapter.toJson(writer, value.eggNumber)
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
}
