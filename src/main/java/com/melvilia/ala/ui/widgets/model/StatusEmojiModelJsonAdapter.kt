/*
 * Converts StatusEmojiModel to and from JSON with Moshi. While reading, a bit mask tracks which
 * keys appeared. When all keys are present the primary constructor is called directly. Otherwise
 * the Kotlin default-argument constructor is used, so missing keys get the data class defaults.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [StatusEmojiModel].
 */
class StatusEmojiModelJsonAdapter(moshi: Moshi) : JsonAdapter<StatusEmojiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userEmojiList",
      "lastEmojiUpdateTime")

  private val userEmojiListAdapter: JsonAdapter<List<UserEmoji>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserEmoji::class.java), emptySet(), "userEmojiList")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lastEmojiUpdateTime")

  @Volatile
  private var constructorRef: Constructor<StatusEmojiModel>? = null

  override fun fromJson(reader: JsonReader): StatusEmojiModel {
    var userEmojiList: List<UserEmoji>? = null
    var lastEmojiUpdateTime: String? = null
    reader.beginObject()
    // All bits start set, and each key read clears its bit: bit 0 for userEmojiList and bit 1 for
    // lastEmojiUpdateTime.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userEmojiList = userEmojiListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastEmojiUpdateTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // With both keys read the mask is -1 with bits 0 and 1 cleared, that is 0xfffffffc, so no
    // default is needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      StatusEmojiModel(
          userEmojiList = userEmojiList,
          lastEmojiUpdateTime = lastEmojiUpdateTime
      )
    } else {
      // The synthetic constructor takes the fields, then the mask, then a marker; each set bit
      // makes Kotlin use that parameter's default. For example, with only userEmojiList read the
      // mask is 0xfffffffe, so lastEmojiUpdateTime gets its default.
      val localConstructor: Constructor<StatusEmojiModel> =
          this.constructorRef ?: StatusEmojiModel::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
      localConstructor.newInstance(
          userEmojiList,
          lastEmojiUpdateTime,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StatusEmojiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userEmojiList")
    userEmojiListAdapter.toJson(writer, value_.userEmojiList)
    writer.name("lastEmojiUpdateTime")
    stringAdapter.toJson(writer, value_.lastEmojiUpdateTime)
    writer.endObject()
  }

  /**
   * The capacity 38 is the length of "GeneratedJsonAdapter(StatusEmojiModel)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StatusEmojiModel").append(')')
  }
}
