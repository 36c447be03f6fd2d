/*
 * Converts Invitation to and from a JSON object keyed by its six property names. All six are
 * nullable strings without defaults. One string adapter therefore serves every field, absent keys
 * stay null, and the constructor is called directly. Writing always emits all six keys in
 * declaration order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for [Invitation].
 */
class InvitationJsonAdapter(moshi: Moshi) : JsonAdapter<Invitation>() {
  /**
   * The order must match fromJson's branch indexes 0 to 5.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("userNumber", "avatarURL",
      "nickname", "imageURL", "description", "clickAction")

  /**
   * This adapter is reused for all six properties, even though it is requested under the
   * userNumber name.
   */
  @JvmField
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userNumber")

  override fun fromJson(reader: JsonReader): Invitation {
    var userNumber: String? = null
    var avatarURL: String? = null
    var nickname: String? = null
    var imageURL: String? = null
    var description: String? = null
    var clickAction: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key outside the six has both its name and
      // its value skipped, so reading stays aligned with the next key.
      when (reader.selectName(options)) {
        0 -> userNumber = nullableStringAdapter.fromJson(reader)
        1 -> avatarURL = nullableStringAdapter.fromJson(reader)
        2 -> nickname = nullableStringAdapter.fromJson(reader)
        3 -> imageURL = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> clickAction = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Invitation(
        userNumber = userNumber,
        avatarURL = avatarURL,
        nickname = nickname,
        imageURL = imageURL,
        description = description,
        clickAction = clickAction
    )
  }

  override fun toJson(writer: JsonWriter, value_: Invitation?) {
    // A null Invitation is rejected rather than written as JSON null, so callers that want null
    // output must wrap the adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userNumber")
    nullableStringAdapter.toJson(writer, value_.userNumber)
    writer.name("avatarURL")
    nullableStringAdapter.toJson(writer, value_.avatarURL)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("clickAction")
    nullableStringAdapter.toJson(writer, value_.clickAction)
    writer.endObject()
  }

  /**
   * The capacity 32 is 21 for the prefix, 10 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Invitation").append(')')
    }
}
