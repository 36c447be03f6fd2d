/*
 * Reads and writes SearchResult as a JSON object with a single users key, delegating the list to a
 * Moshi list adapter built once at construction. Unknown keys are skipped. Because users has no
 * default, no presence mask is needed: a missing key and a JSON null both leave it null.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {

  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val nullableListOfSearchUserAdapter: JsonAdapter<List<SearchUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchUser::class.java), emptySet(),
      "users")

  override fun fromJson(reader: JsonReader): SearchResult {
    var users: List<SearchUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated users key overwrites the earlier value, so the last one wins.
        0 -> users = nullableListOfSearchUserAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SearchResult(
        users = users
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    nullableListOfSearchUserAdapter.toJson(writer, value.users)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of the produced text.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchResult").append(')')
  }
}
