/*
 * Converts SearchUser to and from a JSON object with the keys user and relationship, each
 * delegated to a Moshi adapter built once in the constructor. fromJson skips unknown keys and
 * leaves missing ones null. It never reads requestFriend, so every parsed object starts with its
 * constructor default of false, and toJson never writes it, so local changes to that flag are lost
 * on a JSON round trip.
 */
package com.melvilia.ala.ui.pet.model

import com.belrovio.account.UserInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SearchUserJsonAdapter(moshi: Moshi) : JsonAdapter<SearchUser>() {

  private val options: JsonReader.Options = JsonReader.Options.of("user", "relationship")

  private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
      emptySet(), "user")

  private val nullableRelationshipAdapter: JsonAdapter<Relationship?> =
      moshi.adapter(Relationship::class.java, emptySet(), "relationship")

  @Volatile
  private var constructorRef: Constructor<SearchUser>? = null

  override fun fromJson(reader: JsonReader): SearchUser {
    var user: UserInfo? = null
    var relationship: Relationship? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A missing key and a JSON null both give a null user, since the property is nullable with
        // no default.
        0 -> user = nullableUserInfoAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last relationship read wins.
        1 -> relationship = nullableRelationshipAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // requestFriend is ignored by JSON and keeps its default
    return SearchUser(
        user = user,
        relationship = relationship
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchUser?) {
    // Null is rejected instead of written; callers that need null output wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserInfoAdapter.toJson(writer, value.user)
    writer.name("relationship")
    nullableRelationshipAdapter.toJson(writer, value.relationship)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact length of the produced text.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SearchUser").append(')')
  }
}
