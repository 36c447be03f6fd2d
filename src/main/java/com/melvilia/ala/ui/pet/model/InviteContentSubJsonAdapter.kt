/*
 * Reads and writes InviteContentSub as a JSON object with "subTitle" and "subBody" keys, using one
 * Moshi String adapter for both values. Reading fills whichever keys appear, leaves absent ones
 * null and skips any other key. Writing names both keys in that order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InviteContentSubJsonAdapter(moshi: Moshi) : JsonAdapter<InviteContentSub>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subTitle", "subBody")

  /**
   * One adapter serves both fields because each is a nullable String. The third argument only
   * names the field in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subTitle")

  public override fun fromJson(reader: JsonReader): InviteContentSub {
    var subTitle: String? = null
    var subBody: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subTitle = nullableStringAdapter.fromJson(reader)
        // Duplicate keys overwrite: with two "subBody" entries, the last one wins.
        1 -> subBody = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InviteContentSub(
        subTitle = subTitle,
        subBody = subBody
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InviteContentSub?) {
    if (value_ == null) {
      // A null object is rejected here; wrap this adapter with nullSafe() to write JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("subBody")
    nullableStringAdapter.toJson(writer, value_.subBody)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InviteContentSub").append(')')
  }
}
