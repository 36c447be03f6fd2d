/*
 * Reads and writes InviteGift as a JSON object with "imgURL" and "quantity" keys, using a String
 * adapter and a boxed Int adapter. Both properties stay null unless their key appears. Unknown
 * keys are skipped. Writing always names both keys in that order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InviteGiftJsonAdapter(moshi: Moshi) : JsonAdapter<InviteGift>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imgURL", "quantity")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imgURL")

  /**
   * The boxed Integer class is used so that a JSON null yields null instead of failing as a
   * primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantity")

  public override fun fromJson(reader: JsonReader): InviteGift {
    var imgURL: String? = null
    var quantity: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imgURL = nullableStringAdapter.fromJson(reader)
        // A number with a fraction, such as 2.5, makes the Int adapter throw rather than truncate.
        1 -> quantity = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InviteGift(
        imgURL = imgURL,
        quantity = quantity
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InviteGift?) {
    // Only a non-null InviteGift can be written; nullSafe() is needed for null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgURL")
    nullableStringAdapter.toJson(writer, value_.imgURL)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("InviteGift").append(')')
  }
}
