/*
 * Converts NoviceGiftBag to and from a JSON object whose only known key is list, delegating the
 * array to a Moshi adapter built from the parameterized type List of NoviceGiftBagItem.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NoviceGiftBagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoviceGiftBag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listAdapter: JsonAdapter<List<NoviceGiftBagItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoviceGiftBagItem::class.java),
      emptySet(), "list")

  /**
   * Capacity 35 matches the result: 21 characters of prefix, 13 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NoviceGiftBag").append(')') }

  override fun fromJson(reader: JsonReader): NoviceGiftBag {
    var list: List<NoviceGiftBagItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NoviceGiftBag(
        list = list
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoviceGiftBag?) {
    // A null bag is rejected rather than written as JSON null; callers that need null output wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
