/*
 * Converts WidgetLayerData to and from a JSON object with the single key bg. The bg value is
 * delegated to Moshi's adapter for ConfigBackground. An absent or null bg yields null, unknown
 * keys are skipped, and toJson always writes the bg name.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PropertyName", "FunctionName", "LocalVariableName")
public class WidgetLayerDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetLayerData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bg")

  /**
   * The adapter is typed as nullable so that a JSON null for bg is accepted and kept as null.
   */
  private val bgAdapter: JsonAdapter<ConfigBackground?> = moshi.adapter(ConfigBackground::class.java,
      emptySet(), "bg")

  public override fun fromJson(reader: JsonReader): WidgetLayerData {
    var bg: ConfigBackground? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bg = bgAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetLayerData(
        bg = bg
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetLayerData?) {
    // A null object is rejected; nullSafe() is needed to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg")
    bgAdapter.toJson(writer, value_.bg)
    writer.endObject()
  }

  /**
   * 37 is the output length: 21 plus 15 characters for the class name plus 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WidgetLayerData").append(')') }
}
