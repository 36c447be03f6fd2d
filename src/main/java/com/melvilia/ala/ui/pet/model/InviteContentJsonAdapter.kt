/*
 * Converts InviteContent to and from a JSON object keyed "title" and "subs", using a Moshi String
 * adapter for the title and a List<InviteContentSub> adapter from the same Moshi instance for the
 * list. Reading sets a property only when its key appears, so absent or null keys leave it null.
 * Writing names both keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class InviteContentJsonAdapter(moshi: Moshi) : JsonAdapter<InviteContent>() {
  /**
   * The order of the names sets the indexes: selectName returns 0 for "title" and 1 for "subs",
   * matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subs")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableListOfInviteContentSubAdapter:
      JsonAdapter<List<InviteContentSub>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      InviteContentSub::class.java), emptySet(), "subs")

  public override fun fromJson(reader: JsonReader): InviteContent {
    var title: String? = null
    var subs: List<InviteContentSub>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subs = nullableListOfInviteContentSubAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped, so {"title":"x","extra":1} parses with only the title set.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InviteContent(
        title = title,
        subs = subs
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InviteContent?) {
    if (value_ == null) {
      // Only a non-null object can be written; wrapping this adapter with nullSafe() lets a null
      // value come out as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subs")
    nullableListOfInviteContentSubAdapter.toJson(writer, value_.subs)
    writer.endObject()
  }

  /**
   * The capacity 35 matches the length of the text built here.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InviteContent").append(')')
  }
}
