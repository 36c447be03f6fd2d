/*
 * Converts NoviceGuidance to and from a JSON object whose only known key is steps, an array read
 * and written by a Moshi adapter for List of NewGuideInfo.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NoviceGuidanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoviceGuidance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("steps")

  private val listAdapter: JsonAdapter<List<NewGuideInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewGuideInfo::class.java),
      emptySet(), "steps")

  /**
   * Capacity 36 equals 21 prefix characters plus 14 for the name plus one parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NoviceGuidance").append(')') }

  override fun fromJson(reader: JsonReader): NoviceGuidance {
    var steps: List<NewGuideInfo>? = null
    // beginObject requires the next token to be an object, and endObject after the loop requires
    // all its entries consumed; an object without steps gives a NoviceGuidance with null steps.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> steps = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NoviceGuidance(
        steps = steps
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoviceGuidance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("steps")
    listAdapter.toJson(writer, value_.steps)
    writer.endObject()
  }
}
