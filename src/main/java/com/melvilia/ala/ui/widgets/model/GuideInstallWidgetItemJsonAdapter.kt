/*
 * Converts GuideInstallWidgetItem to and from a JSON object in which widgetCode and widget are
 * both required. fromJson reads the two names in any order, skips others and builds the item
 * directly, so no mask or default constructor is involved; toJson writes both names in order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import model.WidgetCode

class GuideInstallWidgetItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GuideInstallWidgetItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widgetCode", "widget")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> =
    moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

  /**
   * Reads the widget object into a map whose values are the plain structures Moshi's generic
   * adapter produces, such as nested maps, lists, strings, numbers and booleans.
   */
  private val widgetMapAdapter: JsonAdapter<Map<String, Any>> =
    moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(),
      "widget",
    )

  override fun fromJson(reader: JsonReader): GuideInstallWidgetItem {
    var widgetCode: WidgetCode? = null
    var widget: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null throws at once through unexpectedNull, while a name that never appears is
      // caught after the loop by missingProperty, so the two cases give different errors.
      when (reader.selectName(options)) {
        0 ->
          widgetCode = widgetCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "widgetCode",
            "widgetCode",
            reader,
          )
        1 ->
          widget = widgetMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widget", "widget", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GuideInstallWidgetItem(
      widgetCode ?: throw Util.missingProperty("widgetCode", "widgetCode", reader),
      widget ?: throw Util.missingProperty("widget", "widget", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: GuideInstallWidgetItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value.widgetCode)
    writer.name("widget")
    widgetMapAdapter.toJson(writer, value.widget)
    writer.endObject()
  }

  /**
   * The 44 reserved characters match the result: 21 for the prefix, 22 for the name and 1 for the
   * parenthesis.
   */
  override fun toString(): `String` = buildString(44) {
    append("GeneratedJsonAdapter(").append("GuideInstallWidgetItem").append(')')
  }
}
