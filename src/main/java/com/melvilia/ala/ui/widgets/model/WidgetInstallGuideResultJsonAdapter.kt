/*
 * Reads and writes WidgetInstallGuideResult as a JSON object with the single key widgets. Its
 * value is parsed as a list, and each element is decoded by the adapter Moshi resolves for
 * WidgetInstallGuide. Unknown keys are skipped, so extra fields in the input do not break parsing.
 * toJson always writes the widgets name.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("PropertyName", "FunctionName", "LocalVariableName")
public class WidgetInstallGuideResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetInstallGuideResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widgets")

  /**
   * newParameterizedType keeps the element type, which List::class.java alone would not carry, so
   * Moshi knows to decode each element as WidgetInstallGuide.
   */
  private val widgetsAdapter: JsonAdapter<List<WidgetInstallGuide>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WidgetInstallGuide::class.java), emptySet(), "widgets")

  public override fun fromJson(reader: JsonReader): WidgetInstallGuideResult {
    var widgets: List<WidgetInstallGuide>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key and an explicit null both leave widgets null without an error.
        0 -> widgets = widgetsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetInstallGuideResult(
        widgets = widgets
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetInstallGuideResult?) {
    // A null object is rejected; nullSafe() is needed to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgets")
    widgetsAdapter.toJson(writer, value_.widgets)
    writer.endObject()
  }

  /**
   * 46 is the exact output length: 21 plus 24 characters for the class name plus 1.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WidgetInstallGuideResult").append(')') }
}
