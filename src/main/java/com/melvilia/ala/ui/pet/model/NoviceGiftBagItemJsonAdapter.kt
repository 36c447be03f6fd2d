/*
 * Converts NoviceGiftBagItem to and from a JSON object with the string keys giftName, giftURL and
 * giftTotalCount. Because every field is a nullable string, a single Moshi string adapter handles
 * all three in both directions. fromJson collects values as keys arrive, in any order, and builds
 * the item once the object ends; toJson writes the keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NoviceGiftBagItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoviceGiftBagItem>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("giftName", "giftURL", "giftTotalCount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "giftName")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NoviceGiftBagItem").append(')') }

  override fun fromJson(reader: JsonReader): NoviceGiftBagItem {
    var giftName: String? = null
    var giftURL: String? = null
    var giftTotalCount: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0, 1 and 2 follow the order of names in options; a key seen twice keeps its last
      // value, and any other key is skipped.
      when (reader.selectName(options)) {
        0 -> giftName = stringAdapter.fromJson(reader)
        1 -> giftURL = stringAdapter.fromJson(reader)
        2 -> giftTotalCount = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NoviceGiftBagItem(
        giftName = giftName,
        giftURL = giftURL,
        giftTotalCount = giftTotalCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoviceGiftBagItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("giftName")
    stringAdapter.toJson(writer, value_.giftName)
    writer.name("giftURL")
    stringAdapter.toJson(writer, value_.giftURL)
    writer.name("giftTotalCount")
    stringAdapter.toJson(writer, value_.giftTotalCount)
    writer.endObject()
  }
}
