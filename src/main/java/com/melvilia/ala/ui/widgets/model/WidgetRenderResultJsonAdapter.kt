/*
 * Reads and writes WidgetRenderResult as a JSON object with the keys "widget" and "widgetCode",
 * passing each value to a Moshi adapter that is resolved once when this adapter is built. fromJson
 * records in a bitmask which keys it saw. When both keys are present, it calls the primary
 * constructor. Otherwise it calls the synthetic defaults constructor, which it finds by reflection
 * and then caches. toJson always writes both keys, including those whose values are null.
 */
package com.melvilia.ala.ui.widgets.model

import model.WidgetCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class WidgetRenderResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetRenderResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widget", "widgetCode")

  private val widgetAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "widget")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode?> = moshi.adapter(WidgetCode::class.java,
      emptySet(), "widgetCode")

  @Volatile
  private var constructorRef: Constructor<WidgetRenderResult>? = null

  override fun fromJson(reader: JsonReader): WidgetRenderResult {
            var widget: Map<String, Any>? = null
            var widgetCode: WidgetCode? = null
            // Bit 0 stands for widget and bit 1 for widgetCode; reading a key clears its bit, and
            // any bit still set tells the defaults constructor to use the declared default.
            var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widget = widgetAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          widgetCode = widgetCodeAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          // An unknown key is skipped together with its value instead of causing a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 of -1 gives -4, so both keys were read; reading only "widget" leaves
    // -2 and goes to the reflective branch.
    return if (mask == -4) {
       WidgetRenderResult(
          widget,
          widgetCode
      )
    } else {
        // Two threads may each look up the constructor before the volatile field is set; both get
        // an equivalent Constructor, so the only cost is the repeated lookup.
        val localConstructor: Constructor<WidgetRenderResult> = this.constructorRef ?:
      WidgetRenderResult::class.java.getDeclaredConstructor(Map::class.java, WidgetCode::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
      }
      localConstructor.newInstance(
          widget,
          widgetCode,
          mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: WidgetRenderResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widget")
    widgetAdapter.toJson(writer, value.widget)
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value.widgetCode)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(40) {
    append("GeneratedJsonAdapter(").append("WidgetRenderResult").append(')') }
  }
}
