/*
 * Reads and writes WidgetWrapper as a JSON object with the keys widgetCode and widget, the latter
 * parsed as a map of String to Any. Unknown keys are skipped, and a two-bit mask records which
 * keys appeared. With both present the normal constructor runs; otherwise a cached reflective
 * defaults constructor supplies the null defaults for whichever is missing.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import model.WidgetCode

class WidgetWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widgetCode", "widget")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java,
      emptySet(), "widgetCode")

  /**
   * Entries of the map come from Moshi's Any adapter, which yields maps, lists, strings, doubles,
   * booleans or null according to the JSON.
   */
  private val widgetAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "widget")

  @Volatile
  private var cachedConstructor: Constructor<WidgetWrapper>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("WidgetWrapper").append(')') }

  override fun fromJson(reader: JsonReader): WidgetWrapper {
    var widgetCode: WidgetCode? = null
    var widget: Map<String, Any>? = null
    // Bit 0 tracks widgetCode and bit 1 tracks widget; starting from -1, reading both keys leaves
    // 0xfffffffc.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          widgetCode = widgetCodeAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          widget = widgetAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Example: if only widgetCode is present, the mask is 0xfffffffe, so the reflective branch
    // runs and widget takes its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WidgetWrapper(
          widgetCode = widgetCode,
          widget = widget
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default masks)
      val localConstructor: Constructor<WidgetWrapper> = this.cachedConstructor ?:
          WidgetWrapper::class.java.getDeclaredConstructor(WidgetCode::class.java,
          Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it
      }
      // mask0 tells the defaults constructor which parameters to replace, and the final null fills
      // its marker slot.
      val `instance`: WidgetWrapper = localConstructor.newInstance(
          widgetCode,
          widget,
          mask0,
          null
      )
      return `instance`
    }
  }

  /**
   * Writing a null WidgetWrapper throws; both keys are then always written, even when their values
   * are null.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value_.widgetCode)
    writer.name("widget")
    widgetAdapter.toJson(writer, value_.widget)
    writer.endObject()
  }
}
