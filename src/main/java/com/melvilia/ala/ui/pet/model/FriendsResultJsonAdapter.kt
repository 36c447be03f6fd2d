/*
 * Converts FriendsResult to and from a JSON object with "list" and "nextCursor" keys. Neither
 * property has a default, so a missing key leaves its value null and the constructor is called
 * directly.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JSON adapter for [FriendsResult].
 */
class FriendsResultJsonAdapter(moshi: Moshi) : JsonAdapter<FriendsResult>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("list", "nextCursor")

  /**
   * The element type is FriendsItem, so each list entry goes through whatever adapter Moshi
   * supplies for FriendsItem.
   */
  @JvmField
  val listAdapter: JsonAdapter<List<FriendsItem>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, FriendsItem::class.java),
      emptySet(), "list")

  @JvmField
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextCursor")

  override fun fromJson(reader: JsonReader): FriendsResult {
    var list: List<FriendsItem>? = null
    var nextCursor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "list" and index 1 is "nextCursor", following the options order; an unknown key
      // is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> list = listAdapter.fromJson(reader)
        1 -> nextCursor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FriendsResult(
        list = list,
        nextCursor = nextCursor
    )
  }

  override fun toJson(writer: JsonWriter, value_: FriendsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, in the same order they are read.
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("nextCursor")
    nullableStringAdapter.toJson(writer, value_.nextCursor)
    writer.endObject()
  }

  /**
   * The capacity 35 is 21 for the prefix, 13 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FriendsResult").append(')')
    }
}
