/*
 * Converts FriendsItem to and from a JSON object keyed by its four property names. Reading records
 * in a bit mask which defaulted properties were seen. It then calls either the plain constructor
 * or a default-filling one found by reflection, which is cached after the first lookup. Writing
 * emits all four keys in declaration order.
 */
package com.melvilia.ala.ui.pet.model

import com.belrovio.account.UserInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [FriendsItem].
 */
class FriendsItemJsonAdapter(moshi: Moshi) : JsonAdapter<FriendsItem>() {
  /**
   * Indexes 0 to 3 must match the branches in fromJson.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("isPickupCoin", "user",
      "isSelected", "isInvited")

  @JvmField
  val nullableBooleanAdapter: JsonAdapter<Boolean?>
      = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPickupCoin")

  @JvmField
  val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
      emptySet(), "user")

  @JvmField
  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isSelected")

  /**
   * Concurrent first calls may each look this up, which only repeats the work.
   */
  @Volatile
  @JvmField
  var constructorCache: Constructor<FriendsItem>? = null

  override fun fromJson(reader: JsonReader): FriendsItem {
    reader.beginObject()
    var isPickupCoin: Boolean? = null
    var user: UserInfo? = null
    var isSelected: Boolean = false
    var isInvited: Boolean? = false
    // All bits start set; reading isSelected clears bit 4 and reading isInvited clears bit 8, so
    // an absent key keeps its bit.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isPickupCoin = nullableBooleanAdapter.fromJson(reader)
        1 -> user = userInfoAdapter.fromJson(reader)
        2 -> {
          // An explicit JSON null for isSelected is rejected rather than replaced by the default.
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
              "isSelected", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // An explicit null stays null rather than becoming false, because bit 8 is still
          // cleared.
          isInvited = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 without bits 4 and 8, so it means both defaulted keys appeared.
    if (mask == 0xfffffff3.toInt()) {
      return FriendsItem(
          isPickupCoin = isPickupCoin,
          user = user,
          isSelected = isSelected,
          isInvited = isInvited
      )
    } else {
      // Missing fields fall back to the defaults of the synthetic constructor.
      val localConstructor: Constructor<FriendsItem> = this.constructorCache ?: run {
        val tmp = FriendsItem::class.java
        val tmp_fix = tmp.getDeclaredConstructor(Boolean::class.javaObjectType, UserInfo::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        tmp_fix
      }.also { this.constructorCache = it }
      // Set bits make the constructor use declared defaults: with only isSelected present the mask
      // is 0xfffffffb, so isInvited becomes false, while an absent isPickupCoin or user stays
      // null.
      return localConstructor.newInstance(isPickupCoin, user, isSelected, isInvited, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FriendsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isPickupCoin")
    nullableBooleanAdapter.toJson(writer, value_.isPickupCoin)
    writer.name("user")
    userInfoAdapter.toJson(writer, value_.user)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.name("isInvited")
    nullableBooleanAdapter.toJson(writer, value_.isInvited)
    writer.endObject()
  }

  /**
   * The capacity 33 is 21 for the prefix, 11 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FriendsItem").append(')')
    }
}
