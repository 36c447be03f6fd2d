/*
 * Converts AdCoinInfo to and from a JSON object with one required amount key, skipping any other
 * key.
 */
package com.melvilia.ala.ui.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class AdCoinInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdCoinInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  public override fun fromJson(reader: JsonReader): AdCoinInfo {
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options (0 for amount) or -1 for any other key; a
      // repeated amount key overwrites the earlier value, and an explicit null fails at once.
      when (reader.selectName(options)) {
        0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no amount key, such as {}, fails here only after the whole object has been
    // consumed.
    return AdCoinInfo(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdCoinInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AdCoinInfo").append(')')
  }
}
