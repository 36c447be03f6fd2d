/*
 * Converts NewFriendsResult to and from a JSON object keyed list and nextCursor with Moshi.
 * Delegate adapters for a List of UserInfo and for a String are fetched once at construction and
 * reused by fromJson and toJson. Both fields are nullable, so a missing key yields null rather
 * than an error.
 */
package com.melvilia.ala.ui.pet.model

import com.belrovio.account.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewFriendsResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewFriendsResult>() {
  /**
   * Order matters: selectName returns 0 for list and 1 for nextCursor, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "nextCursor")

  private val listAdapter: JsonAdapter<List<UserInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserInfo::class.java), emptySet(),
      "list")

  private val nextCursorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nextCursor")

  /**
   * Capacity 38 is the exact length of the result: 21 for the prefix, 16 for the class name, 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NewFriendsResult").append(')') }

  override fun fromJson(reader: JsonReader): NewFriendsResult {
    var list: List<UserInfo>? = null
    var nextCursor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> list = listAdapter.fromJson(reader)
        1 -> nextCursor = nextCursorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewFriendsResult(
        list = list,
        nextCursor = nextCursor
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewFriendsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("nextCursor")
    nextCursorAdapter.toJson(writer, value_.nextCursor)
    writer.endObject()
  }
}
