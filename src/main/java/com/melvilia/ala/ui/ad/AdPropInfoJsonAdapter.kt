/*
 * Reads and writes AdPropInfo as a JSON object with three required string keys, propNumber, name
 * and imageURL, using one String adapter for all three and skipping any unknown key.
 */
package com.melvilia.ala.ui.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class AdPropInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdPropInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("propNumber", "name", "imageURL")

  /**
   * One adapter serves all three fields since they share the String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propNumber")

  public override fun fromJson(reader: JsonReader): AdPropInfo {
    var propNumber: String? = null
    var name: String? = null
    var imageURL: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each known key must carry a non-null string; for example {"propNumber":null} fails at once
      // with unexpectedNull, while a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> propNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propNumber",
            "propNumber", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> imageURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageURL",
            "imageURL", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only after endObject, so {"name":"a"} is fully read before failing
    // on propNumber.
    return AdPropInfo(
        propNumber = propNumber ?: throw Util.missingProperty("propNumber", "propNumber", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageURL = imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdPropInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, in the same order as options.
    writer.beginObject()
    writer.name("propNumber")
    stringAdapter.toJson(writer, value_.propNumber)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AdPropInfo").append(')')
  }
}
