/*
 * Converts VipExpiringTips to and from a JSON object with four keys, sharing one String adapter
 * for title, bottomColor and clickAction and one boxed Boolean adapter for isClosable. fromJson
 * clears one mask bit per key read and skips unknown keys together with their values; toJson
 * writes the four keys in declaration order. A complete mask selects the primary constructor. Any
 * other mask selects the defaults constructor, which is looked up once and cached in a volatile
 * field.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VipExpiringTipsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VipExpiringTips>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "isClosable",
      "bottomColor", "clickAction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isClosable")

  @Volatile
  private var cachedConstructor: Constructor<VipExpiringTips>? = null

  override fun fromJson(reader: JsonReader): VipExpiringTips {
    var title: String? = null
    var isClosable: Boolean? = null
    var bottomColor: String? = null
    var clickAction: String? = null
    // Bit n belongs to the key at index n in options; reading a key clears its bit even when the
    // value is JSON null.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 0).inv()
        }
        1 -> {
            isClosable = booleanAdapter.fromJson(reader)
            mask = mask and (1 shl 1).inv()
        }
        2 -> {
            bottomColor = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 2).inv()
        }
        3 -> {
            clickAction = stringAdapter.fromJson(reader)
            mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were read. Example: with only title present the mask is
    // 0xfffffffe, so the defaults constructor sets the other three properties to their null
    // defaults, the same as passing null.
    return if (mask == 0xfffffff0.toInt()) {
      VipExpiringTips(
        title = title,
        isClosable = isClosable,
        bottomColor = bottomColor,
        clickAction = clickAction
      )
    } else {
      val localConstructor: Constructor<VipExpiringTips> = this.cachedConstructor ?:
          VipExpiringTips::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(
        title,
        isClosable,
        bottomColor,
        clickAction,
        mask,
        null
      )
    }
  }

  /**
   * Throws for a null value; wrap the adapter with nullSafe() to allow one.
   */
  override fun toJson(writer: JsonWriter, value: VipExpiringTips?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("isClosable")
    booleanAdapter.toJson(writer, value.isClosable)
    writer.name("bottomColor")
    stringAdapter.toJson(writer, value.bottomColor)
    writer.name("clickAction")
    stringAdapter.toJson(writer, value.clickAction)
    writer.endObject()
  }

  /**
   * 37 matches the result's length, with VipExpiringTips contributing 15 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VipExpiringTips").append(')') }
}
