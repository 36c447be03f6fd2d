/*
 * Converts ConfigBackground to and from JSON through Moshi. Both constructor parameters have no
 * defaults, so fromJson simply collects the two lists, leaving missing keys null, and calls the
 * constructor directly. toJson always writes both keys.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigBackgroundJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConfigBackground>() {
  private val options: Options = Options.of("imgURLs", "colors")

  /**
   * One List<String> adapter handles both fields; "imgURLs" only labels it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "imgURLs")

  public override fun fromJson(reader: JsonReader): ConfigBackground {
    var imgURLs: List<String>? = null
    var colors: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // imgURLs
          imgURLs = listOfStringAdapter.fromJson(reader)
        }
        1 -> {
          // colors
          colors = listOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing or JSON-null key gives a null list, and a repeated key keeps its last value.
    return ConfigBackground(imgURLs, colors)
  }

  public override fun toJson(writer: JsonWriter, `value`: ConfigBackground?) {
    if (`value` == null) {
      // A null value is rejected; it must be wrapped with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgURLs")
    listOfStringAdapter.toJson(writer, `value`.imgURLs)
    writer.name("colors")
    listOfStringAdapter.toJson(writer, `value`.colors)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ConfigBackground").append(')')
  }
}
