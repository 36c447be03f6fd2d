/*
 * Converts between JSON and NewFriendsItem using only the user key. title and viewType are never
 * read or written, so every parsed item has a null title and the TypeFriends view type.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.UserInfo
import java.lang.reflect.Constructor

internal class NewFriendsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewFriendsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val userAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java, emptySet(),
      "user")

  @Volatile
  private var constructorRef: Constructor<NewFriendsItem>? = null

  override fun fromJson(reader: JsonReader): NewFriendsItem {
    var user: UserInfo? = null
    // All bits start set. Bit 0 is user, and bits 1 and 2 stand for title and viewType; those two
    // stay set because their keys are never matched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          user = userAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Only the user bit cleared means user was present. The named-argument call then gives title
    // and viewType their declared defaults.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NewFriendsItem(
          user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewFriendsItem> = this.constructorRef ?:
          NewFriendsItem::class.java.getDeclaredConstructor(UserInfo::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The null and 0 are placeholders for title and viewType. Their mask bits stay set, so the
      // constructor replaces them with defaults. For example, {} parses to a null user with
      // viewType TypeFriends, not 0.
      return localConstructor.newInstance(
          user,
          null,
          0,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NewFriendsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    // Output is always an object holding just user, whatever the title or viewType.
    userAdapter.toJson(writer, value_.user)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NewFriendsItem").append(')') }
}
