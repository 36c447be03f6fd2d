/*
 * Reads and writes DefaultWidgetInfo as a JSON object of seventeen keys. Moshi supplies one
 * adapter per value type in the constructor, and a single String adapter serves every text key.
 * fromJson first gathers each key's value into a local, then creates a DefaultWidgetInfo with its
 * no-argument constructor and overwrites only the properties whose keys were present, so absent
 * keys keep the object's own defaults. toJson writes all seventeen keys in the same order as the
 * options list.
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

public class DefaultWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultWidgetInfo>() {
  /**
   * Each name's position here is the index that selectName returns, and the when branches in
   * fromJson rely on that order. Inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetType", "widgetCode",
      "widgetSize", "widgetStyle", "widgetName", "themeName", "userWidgetNumber",
      "widgetUpdateTime", "widgetShare", "widgetThemeNumber", "androidMinimumVersion",
      "distanceReminder", "primaryLocations", "distanceUnit", "togetherBackgroundURL",
      "lastChangeUser", "emojiInfo")

  private val widgetTypeAdapter: JsonAdapter<WidgetType> =
      moshi.adapter<WidgetType>(WidgetType::class.java, emptySet(), "widgetType")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
      moshi.adapter<WidgetCode>(WidgetCode::class.java, emptySet(), "widgetCode")

  private val widgetSizeAdapter: JsonAdapter<WidgetSize> =
      moshi.adapter<WidgetSize>(WidgetSize::class.java, emptySet(), "widgetSize")

  private val widgetStyleAdapter: JsonAdapter<WidgetStyle> =
      moshi.adapter<WidgetStyle>(WidgetStyle::class.java, emptySet(), "widgetStyle")

  /**
   * Reused for all six string-valued keys, not only widgetName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "widgetName")

  private val themeNameAdapter: JsonAdapter<ThemeName> =
      moshi.adapter<ThemeName>(ThemeName::class.java, emptySet(), "themeName")

  private val widgetShareAdapter: JsonAdapter<WidgetShare> =
      moshi.adapter<WidgetShare>(WidgetShare::class.java, emptySet(), "widgetShare")

  /**
   * Asks for the boxed Integer type, matching the nullable Int it produces.
   */
  private val androidMinimumVersionAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "androidMinimumVersion")

  private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
      moshi.adapter<WidgetPlaceReminderInfo?>(WidgetPlaceReminderInfo::class.java, emptySet(),
      "distanceReminder")

  private val primaryLocationsAdapter: JsonAdapter<MutableList<WidgetPlaceInfo>?> =
      moshi.adapter<MutableList<WidgetPlaceInfo>?>(Types.newParameterizedType(MutableList::class.java,
      WidgetPlaceInfo::class.java), emptySet(), "primaryLocations")

  private val lastChangeUserAdapter: JsonAdapter<LastChangeUser?> =
      moshi.adapter<LastChangeUser?>(LastChangeUser::class.java, emptySet(), "lastChangeUser")

  private val emojiInfoAdapter: JsonAdapter<EmojiInfo?> =
      moshi.adapter<EmojiInfo?>(EmojiInfo::class.java, emptySet(), "emojiInfo")

  override fun toString(): String = "GeneratedJsonAdapter(${"DefaultWidgetInfo"})"

  /**
   * Explicit nulls are rejected only for the first four keys. Any other bad value fails inside the
   * adapter that reads it.
   */
  override fun fromJson(reader: JsonReader): DefaultWidgetInfo {
    reader.beginObject()
    // The four type, code, size and style fields use just a nullable local. Here null can only
    // mean the key never appeared, because an explicit JSON null for them throws below.
    var widgetType__Mapped: WidgetType? = null
    var widgetCode__Mapped: WidgetCode? = null
    var widgetSize__Mapped: WidgetSize? = null
    var widgetStyle__Mapped: WidgetStyle? = null
    // Every other field pairs a Flag with its value, because null is a legal value for these. The
    // flag is what separates a key present with null from a key that is absent.
    var widgetName_Flag: Boolean = false
    var widgetName_Mapped: String? = null
    var themeName_Flag: Boolean = false
    var themeName_Mapped: ThemeName? = null
    var userWidgetNumber_Flag: Boolean = false
    var userWidgetNumber_Mapped: String? = null
    var widgetUpdateTime_Flag: Boolean = false
    var widgetUpdateTime_Mapped: String? = null
    var widgetShare_Flag: Boolean = false
    var widgetShare_Mapped: WidgetShare? = null
    var widgetThemeNumber_Flag: Boolean = false
    var widgetThemeNumber_Mapped: String? = null
    var androidMinimumVersion_Flag: Boolean = false
    var androidMinimumVersion_Mapped: Int? = null
    var distanceReminder_Flag: Boolean = false
    var distanceReminder_Mapped: WidgetPlaceReminderInfo? = null
    var primaryLocations_Flag: Boolean = false
    var primaryLocations_Mapped: MutableList<WidgetPlaceInfo>? = null
    var distanceUnit_Flag: Boolean = false
    var distanceUnit_Mapped: String? = null
    var togetherBackgroundURL_Flag: Boolean = false
    var togetherBackgroundURL_Mapped: String? = null
    var lastChangeUser_Flag: Boolean = false
    var lastChangeUser_Mapped: LastChangeUser? = null
    var emojiInfo_Flag: Boolean = false
    var emojiInfo_Mapped: EmojiInfo? = null
    // Values are only held in locals inside this loop. Nothing is placed on an instance until the
    // object is closed.
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name not listed. A key that
      // appears twice is read twice, and the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          val value = widgetTypeAdapter.fromJson(reader)
          // A null result means the JSON value was null. Util.unexpectedNull builds an exception
          // naming the field and the reader's location, and throwing it ends the read.
          widgetType__Mapped = value ?: throw Util.unexpectedNull("widgetType", "widgetType",
              reader)
          }
        1 -> {
          val value = widgetCodeAdapter.fromJson(reader)
          widgetCode__Mapped = value ?: throw Util.unexpectedNull("widgetCode", "widgetCode",
              reader)
          }
        2 -> {
          val value = widgetSizeAdapter.fromJson(reader)
          widgetSize__Mapped = value ?: throw Util.unexpectedNull("widgetSize", "widgetSize",
              reader)
          }
        3 -> {
          val value = widgetStyleAdapter.fromJson(reader)
          widgetStyle__Mapped = value ?: throw Util.unexpectedNull("widgetStyle", "widgetStyle",
              reader)
          }
        // The flag is set even when the string read is null, so the assignment after the loop
        // copies that null over the default.
        4 -> widgetName_Mapped = stringAdapter.fromJson(reader).also {
          widgetName_Flag = true
        }
        // themeName and widgetShare are read by their own adapters but follow the same flag rule
        // as the strings.
        5 -> themeName_Mapped = themeNameAdapter.fromJson(reader).also { themeName_Flag = true }
        6 -> {
          userWidgetNumber_Mapped = stringAdapter.fromJson(reader).also {
          userWidgetNumber_Flag = true
          }
        }
        7 -> widgetUpdateTime_Mapped = stringAdapter.fromJson(reader).also {
          widgetUpdateTime_Flag = true
        }
        8 -> widgetShare_Mapped = widgetShareAdapter.fromJson(reader).also {
          widgetShare_Flag = true
        }
        9 -> {
          widgetThemeNumber_Mapped = stringAdapter.fromJson(reader).also {
          widgetThemeNumber_Flag = true
          }
        }
        10 -> androidMinimumVersion_Mapped = androidMinimumVersionAdapter.fromJson(reader).also {
          androidMinimumVersion_Flag = true
        }
        11 -> distanceReminder_Mapped = distanceReminderAdapter.fromJson(reader).also {
          distanceReminder_Flag = true
        }
        12 -> primaryLocations_Mapped = primaryLocationsAdapter.fromJson(reader).also {
          primaryLocations_Flag = true
        }
        13 -> distanceUnit_Mapped = stringAdapter.fromJson(reader).also {
          distanceUnit_Flag = true
        }
        14 -> {
          togetherBackgroundURL_Mapped = stringAdapter.fromJson(reader).also {
          togetherBackgroundURL_Flag = true
          }
        }
        15 -> lastChangeUser_Mapped = lastChangeUserAdapter.fromJson(reader).also {
          lastChangeUser_Flag = true
        }
        16 -> emojiInfo_Mapped = emojiInfoAdapter.fromJson(reader).also { emojiInfo_Flag = true }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread, so skipValue must follow to put the reader at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for the input {"widgetName":null}, only widgetName_Flag is set. The result keeps
    // the constructor's defaults for type, code, size, style and every other flagged field, while
    // widgetName becomes null.
    return DefaultWidgetInfo().apply {
      // The elvis falls back to the current property, so a missing key leaves the default in
      // place.
      this.widgetType = widgetType__Mapped ?: this.widgetType
      this.widgetCode = widgetCode__Mapped ?: this.widgetCode
      this.widgetSize = widgetSize__Mapped ?: this.widgetSize
      this.widgetStyle = widgetStyle__Mapped ?: this.widgetStyle
      if (widgetName_Flag) {
        this.widgetName = widgetName_Mapped
      }
      if (themeName_Flag) {
        this.themeName = themeName_Mapped
      }
      if (userWidgetNumber_Flag) {
        this.userWidgetNumber = userWidgetNumber_Mapped
      }
      if (widgetUpdateTime_Flag) {
        this.widgetUpdateTime = widgetUpdateTime_Mapped
      }
      if (widgetShare_Flag) {
        this.widgetShare = widgetShare_Mapped
      }
      if (widgetThemeNumber_Flag) {
        this.widgetThemeNumber = widgetThemeNumber_Mapped
      }
      if (androidMinimumVersion_Flag) {
        this.androidMinimumVersion = androidMinimumVersion_Mapped
      }
      if (distanceReminder_Flag) {
        this.distanceReminder = distanceReminder_Mapped
      }
      if (primaryLocations_Flag) {
        this.primaryLocations = primaryLocations_Mapped
      }
      if (distanceUnit_Flag) {
        this.distanceUnit = distanceUnit_Mapped
      }
      if (togetherBackgroundURL_Flag) {
        this.togetherBackgroundURL = togetherBackgroundURL_Mapped
      }
      if (lastChangeUser_Flag) {
        this.lastChangeUser = lastChangeUser_Mapped
      }
      if (emojiInfo_Flag) {
        this.emojiInfo = emojiInfo_Mapped
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: DefaultWidgetInfo?) {
    // A null value is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. Whether null entries appear in the output
    // is left to the writer's own settings.
    writer.beginObject()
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
    // toMutableList builds a new list of the MutableList type the adapter expects, so the stored
    // list is not handed to the adapter itself.
    primaryLocationsAdapter.toJson(writer, value.primaryLocations?.toMutableList())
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
