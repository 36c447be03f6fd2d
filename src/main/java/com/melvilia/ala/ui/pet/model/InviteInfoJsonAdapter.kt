/*
 * Reads and writes InviteInfo, where "inviteCount" is mandatory and the "gifts" and "texts" lists
 * are optional. The nested list items are parsed by whichever InviteGift and InviteContent
 * adapters Moshi resolves. A null count fails at once, and a missing count fails after the object
 * is read. On write, all three keys are named in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class InviteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InviteInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inviteCount", "gifts", "texts")

  /**
   * This adapter is non-null, matching the non-null Int property. A null is handled by the check
   * in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "inviteCount")

  private val nullableListOfInviteGiftAdapter: JsonAdapter<List<InviteGift>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InviteGift::class.java), emptySet(),
      "gifts")

  private val nullableListOfInviteContentAdapter: JsonAdapter<List<InviteContent>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InviteContent::class.java),
      emptySet(), "texts")

  public override fun fromJson(reader: JsonReader): InviteInfo {
    // This is kept as a nullable Int so that a missing key can be told apart from a present 0
    // until the object ends.
    var inviteCount: Int? = null
    var gifts: List<InviteGift>? = null
    var texts: List<InviteContent>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null count fails at once: {"inviteCount":null} throws a JsonDataException
        // that names the field.
        0 -> inviteCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inviteCount",
            "inviteCount", reader)
        1 -> gifts = nullableListOfInviteGiftAdapter.fromJson(reader)
        2 -> texts = nullableListOfInviteContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The reader must be past the closing brace before the object is built, so that the caller's
    // reader stays in step.
    reader.endObject()
    // Absence is only checked here, after the whole object is read, so {"gifts":[]} fails as a
    // missing "inviteCount" property.
    return InviteInfo(
        inviteCount = inviteCount ?: throw Util.missingProperty("inviteCount", "inviteCount",
            reader),
        gifts = gifts,
        texts = texts
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InviteInfo?) {
    if (value_ == null) {
      // Only a non-null InviteInfo can be written; wrap this adapter with nullSafe() to emit JSON
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inviteCount")
    intAdapter.toJson(writer, value_.inviteCount)
    writer.name("gifts")
    nullableListOfInviteGiftAdapter.toJson(writer, value_.gifts)
    writer.name("texts")
    nullableListOfInviteContentAdapter.toJson(writer, value_.texts)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("InviteInfo").append(')')
  }
}
