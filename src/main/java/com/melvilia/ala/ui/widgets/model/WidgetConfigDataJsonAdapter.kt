/*
 * Converts WidgetConfigData to and from a JSON object with five required keys: three widget
 * descriptors plus the config and theme maps. Reading fills locals by key index and rejects a JSON
 * null for any of them at once. After the object ends, it rejects any key that never appeared,
 * then builds the object with named arguments. The three ignored fields are neither read nor
 * written, so they come back null. Writing emits the five keys in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import model.WidgetCode
import model.WidgetSize
import model.WidgetType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WidgetConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widgetType", "widgetSize",
      "widgetCode", "config", "theme")

  private val widgetTypeAdapter: JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java,
      emptySet(), "widgetType")

  private val widgetSizeAdapter: JsonAdapter<WidgetSize> = moshi.adapter(WidgetSize::class.java,
      emptySet(), "widgetSize")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java,
      emptySet(), "widgetCode")

  /**
   * Shared by config and theme. With Any values, Moshi yields nested maps, lists, strings,
   * booleans, and numbers as Double.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(
      MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "config")

  @Volatile
  private var constructorRef: Constructor<WidgetConfigData>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WidgetConfigData").append(')') }

  public override fun fromJson(reader: JsonReader): WidgetConfigData {
    var widgetType: WidgetType? = null
    var widgetSize: WidgetSize? = null
    var widgetCode: WidgetCode? = null
    var config: Map<String, Any>? = null
    var theme: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null from an adapter here means the JSON value itself was null, and it fails at once
        // with the JSON path. An absent key is caught later, after endObject.
        0 -> widgetType = widgetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetType", "widgetType", reader)
        1 -> widgetSize = widgetSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetSize", "widgetSize", reader)
        2 -> widgetCode = widgetCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetCode", "widgetCode", reader)
        3 -> config = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
        4 -> theme = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An ignored key such as configInfo also lands here, because only the five serialized
          // names are in options.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (widgetType == null) {
      throw Util.missingProperty("widgetType", "widgetType", reader)
    }
    if (widgetSize == null) {
      throw Util.missingProperty("widgetSize", "widgetSize", reader)
    }
    if (widgetCode == null) {
      throw Util.missingProperty("widgetCode", "widgetCode", reader)
    }
    if (config == null) {
      throw Util.missingProperty("config", "config", reader)
    }
    if (theme == null) {
      throw Util.missingProperty("theme", "theme", reader)
    }
    // configInfo, themeWidgetInfo and defaultWidgetInfo are not passed, so they take their null
    // defaults. The checks above smart-cast each local to non-null.
    return WidgetConfigData(
        widgetType = widgetType,
        widgetSize = widgetSize,
        widgetCode = widgetCode,
        config = config,
        theme = theme
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: WidgetConfigData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetType")
    widgetTypeAdapter.toJson(writer, `value_`.widgetType)

    writer.name("widgetSize")
    widgetSizeAdapter.toJson(writer, `value_`.widgetSize)

    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, `value_`.widgetCode)

    writer.name("config")
    mapAdapter.toJson(writer, `value_`.config)

    writer.name("theme")
    mapAdapter.toJson(writer, `value_`.theme)

    writer.endObject()
  }
}
