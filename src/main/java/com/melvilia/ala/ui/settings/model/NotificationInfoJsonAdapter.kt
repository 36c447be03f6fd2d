/*
 * Converts NotificationInfo to and from JSON for Moshi, mapping the keys all, petStories,
 * pickupCoin and coPet through one shared nullable Boolean adapter. Reading matches each name
 * against a prebuilt options table, and writing emits the four keys in a fixed order.
 */
package com.melvilia.ala.ui.settings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotificationInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationInfo>() {
  /**
   * The order of these names fixes the indices that selectName returns, so the cases 0 to 3 in
   * fromJson must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("all", "petStories",
      "pickupCoin", "coPet")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "all")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NotificationInfo").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationInfo {
    var all: Boolean? = null
    var petStories: Boolean? = null
    var pickupCoin: Boolean? = null
    var coPet: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Keys may arrive in any order, and absent ones leave their field null; for example
        // {"coPet":true} gives all, petStories and pickupCoin as null.
        0 -> all = booleanAdapter.fromJson(reader)
        1 -> petStories = booleanAdapter.fromJson(reader)
        2 -> pickupCoin = booleanAdapter.fromJson(reader)
        3 -> coPet = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationInfo(
        all = all,
        petStories = petStories,
        pickupCoin = pickupCoin,
        coPet = coPet
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    // Null properties are handed to the Boolean adapter as null rather than being skipped at this
    // point.
    booleanAdapter.toJson(writer, value_.all)
    writer.name("petStories")
    booleanAdapter.toJson(writer, value_.petStories)
    writer.name("pickupCoin")
    booleanAdapter.toJson(writer, value_.pickupCoin)
    writer.name("coPet")
    booleanAdapter.toJson(writer, value_.coPet)
    writer.endObject()
  }
}
