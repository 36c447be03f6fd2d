/*
 * Converts WidgetShare to and from a JSON object with the keys "shareUsers" and "ownerUser", using
 * a list adapter and a SimpleUserInfo adapter obtained from Moshi at construction. fromJson sets
 * shareUsers and ownerUser as it meets their keys and clears one mask bit per key. It then builds
 * the result either directly or through a reflectively cached constructor that applies Kotlin
 * defaults for missing keys. toJson writes both keys in a fixed order and rejects a null
 * WidgetShare.
 */
package com.melvilia.ala.ui.widgets.model

import com.belrovio.account.SimpleUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class WidgetShareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetShare>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shareUsers", "ownerUser")

  private val shareUsersAdapter: JsonAdapter<List<ShareUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShareUser::class.java), emptySet(), "shareUsers")

  private val ownerUserAdapter: JsonAdapter<SimpleUserInfo?> =
      moshi.adapter(SimpleUserInfo::class.java, emptySet(), "ownerUser")

  @Volatile
  private var constructorRef: Constructor<WidgetShare>? = null

  override fun fromJson(reader: JsonReader): WidgetShare {
            var shareUsers: List<ShareUser>? = null
            var ownerUser: SimpleUserInfo? = null
            // Starting from all ones, bit 0 tracks shareUsers and bit 1 tracks ownerUser; a bit
            // still set after parsing marks a key that was absent from the JSON.
            var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          shareUsers = shareUsersAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          ownerUser = ownerUserAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          // Keys other than the two known names are skipped with their values, so extra fields do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared; if only "ownerUser" appears, the mask is -3, and the
    // defaults constructor then gives shareUsers its declared default.
    return if (mask == -4) {
       WidgetShare(
          shareUsers,
          ownerUser
      )
    } else {
        // The synthetic constructor takes the two properties, the int mask and a marker that is
        // passed as null.
        val localConstructor: Constructor<WidgetShare> = this.constructorRef ?:
      WidgetShare::class.java.getDeclaredConstructor(List::class.java, SimpleUserInfo::class.java,
          Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
      }
      localConstructor.newInstance(
          shareUsers,
          ownerUser,
          mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: WidgetShare?) {
    // To write JSON null for a missing WidgetShare, the adapter must be wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shareUsers")
    shareUsersAdapter.toJson(writer, value.shareUsers)
    writer.name("ownerUser")
    ownerUserAdapter.toJson(writer, value.ownerUser)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(33) {
    append("GeneratedJsonAdapter(").append("WidgetShare").append(')') }
  }
}
