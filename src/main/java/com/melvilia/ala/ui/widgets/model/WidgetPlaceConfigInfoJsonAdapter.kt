/*
 * Reads and writes WidgetPlaceConfigInfo through four optional keys. fromJson records in a bit
 * mask which keys appeared. If all four appeared, it calls the primary constructor directly.
 * Otherwise it reflectively calls the constructor that takes the four values, an Int mask and a
 * marker, so omitted properties get their declared defaults. That constructor is looked up once
 * and cached in a volatile field shared by later calls.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("PropertyName", "FunctionName", "LocalVariableName")
public class WidgetPlaceConfigInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetPlaceConfigInfo>() {
  /**
   * The key at index i here clears bit 1 shl i in fromJson, so this order ties names, when
   * branches and mask bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("primaryLocations",
      "distanceReminder", "distanceUnits", "togetherBackgroundURL")

  private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetPlaceInfo::class.java),
      emptySet(), "primaryLocations")

  private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo?> =
      moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")

  private val distanceUnitsAdapter: JsonAdapter<List<DistanceUnit>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DistanceUnit::class.java),
      emptySet(), "distanceUnits")

  private val togetherBackgroundURLAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "togetherBackgroundURL")

  @Volatile
  private var constructorRef: Constructor<WidgetPlaceConfigInfo>? = null

  public override fun fromJson(reader: JsonReader): WidgetPlaceConfigInfo {
    var primaryLocations: List<WidgetPlaceInfo>? = null
    var distanceReminder: WidgetPlaceReminderInfo? = null
    var distanceUnits: List<DistanceUnit>? = null
    var togetherBackgroundURL: String? = null
    // Each cleared bit marks a property read from the JSON; set bits use the constructor default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          primaryLocations = primaryLocationsAdapter.fromJson(reader)
          // Clears bit 0. For example, reading primaryLocations and then distanceUnits gives -1
          // and ~1 = -2, then -2 and ~4 = -6.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          distanceReminder = distanceReminderAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          distanceUnits = distanceUnitsAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          togetherBackgroundURL = togetherBackgroundURLAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with its low four bits cleared, meaning every key was seen, so no defaults are
    // needed. A key given as explicit null still counts as seen.
    if (mask0 == -16) {
      return WidgetPlaceConfigInfo(
          primaryLocations = primaryLocations,
          distanceReminder = distanceReminder,
          distanceUnits = distanceUnits,
          togetherBackgroundURL = togetherBackgroundURL
      )
    }
    // The parameter types must follow the property declaration order, then Integer.TYPE for the
    // mask, then the marker type.
    val localConstructor: Constructor<WidgetPlaceConfigInfo> = this.constructorRef
        ?: WidgetPlaceConfigInfo::class.java.getDeclaredConstructor(List::class.java,
            WidgetPlaceReminderInfo::class.java, List::class.java, String::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter. Bits still set in mask0 select defaults; with
    // mask -6, distanceReminder and togetherBackgroundURL take their defaults, which are null.
    return localConstructor.newInstance(primaryLocations, distanceReminder, distanceUnits,
        togetherBackgroundURL, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetPlaceConfigInfo?) {
    // A null object is rejected; nullSafe() is needed to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primaryLocations")
    primaryLocationsAdapter.toJson(writer, value_.primaryLocations)
    writer.name("distanceReminder")
    distanceReminderAdapter.toJson(writer, value_.distanceReminder)
    writer.name("distanceUnits")
    distanceUnitsAdapter.toJson(writer, value_.distanceUnits)
    writer.name("togetherBackgroundURL")
    togetherBackgroundURLAdapter.toJson(writer, value_.togetherBackgroundURL)
    writer.endObject()
  }

  /**
   * 43 is the output length: 21 plus 21 characters for the class name plus 1.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WidgetPlaceConfigInfo").append(')') }
}
