/*
 * Turns a JSON object into a WidgetGuideResult and back, handling only its guides field and
 * passing the list itself to the Moshi adapter for List<WidgetGuide>.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WidgetGuideResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetGuideResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("guides")

  private val listOfWidgetGuideAdapter: JsonAdapter<List<WidgetGuide>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetGuide::class.java),
      emptySet(), "guides")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WidgetGuideResult").append(')') 
  }

  override fun fromJson(reader: JsonReader): WidgetGuideResult {
    var guides: List<WidgetGuide>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; if guides appears
      // twice the later value wins, and if it never appears guides stays null.
      when (reader.selectName(options)) {
        0 -> guides = listOfWidgetGuideAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetGuideResult(
        guides = guides
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetGuideResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guides")
    // Writing a null result throws; the guides name is always written before the list adapter is
    // called, even when guides is null.
    listOfWidgetGuideAdapter.toJson(writer, value_.guides)
    writer.endObject()
  }
}
