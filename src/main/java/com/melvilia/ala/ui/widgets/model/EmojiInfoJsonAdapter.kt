/*
 * Converts EmojiInfo to and from a JSON object with five named properties. Reading walks the
 * object once, stores each recognised value and clears that property's bit in an absence mask,
 * skipping unknown names. A complete object goes straight to the primary constructor; a partial
 * one goes through a reflected default-aware constructor, looked up once and cached, which
 * receives the mask.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [EmojiInfo] that maps each field to its wire name and applies safe
 * defaults when optional values are missing.
 */
class EmojiInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmojiInfo>() {
  /**
   * The order of names fixes the index selectName returns, 0 for emojiNumber through 4 for type,
   * which the when branches and mask bits rely on.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("emojiNumber", "imgURLs", "emojiName", "totalDurationMillis", "type")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "emojiNumber")

  private val stringListAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "imgURLs")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.java, emptySet(), "totalDurationMillis")

  /**
   * Volatile so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var cachedConstructor: Constructor<EmojiInfo>? = null

  override fun fromJson(reader: JsonReader): EmojiInfo {
    var emojiNumber: String? = null
    var imgURLs: List<String>? = null
    var emojiName: String? = null
    // Starts at 0 only to fill the non-null constructor slot; if the property is absent its bit
    // stays set and the declared default replaces this 0.
    var totalDurationMillis: Int? = 0
    var type: String? = null
    // Each bit stays set while its property is absent from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          emojiNumber = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          imgURLs = stringListAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          emojiName = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        // A JSON null here ends in an exception instead of being stored; a repeated name just
        // overwrites the earlier value.
        3 -> {
          totalDurationMillis = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "totalDurationMillis", "totalDurationMillis", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five properties were present.
    if (mask == -32) {
      return EmojiInfo(emojiNumber, imgURLs, emojiName, totalDurationMillis!!, type)
    }
    // Example: JSON holding only emojiNumber and type clears bits 0 and 4, leaving mask -18, so
    // this path runs and the other three properties keep their defaults.
    val localConstructor = cachedConstructor
    val constructor: Constructor<EmojiInfo> = localConstructor ?:
        (EmojiInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, Int::class.java, String::class.java, Boolean::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
      cachedConstructor = it
    }
    // Nine arguments: the five properties, false and null for two further parameters whose mask
    // bits 5 and 6 are never cleared, then the mask and the marker slot.
    return constructor.newInstance(emojiNumber, imgURLs, emojiName, totalDurationMillis, type, false, null, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: EmojiInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emojiNumber")
    stringAdapter.toJson(writer, value.emojiNumber)
    writer.name("imgURLs")
    stringListAdapter.toJson(writer, value.imgURLs)
    writer.name("emojiName")
    stringAdapter.toJson(writer, value.emojiName)
    writer.name("totalDurationMillis")
    intAdapter.toJson(writer, value.totalDurationMillis)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /** Returns a readable name for the object, useful in logs and debugging. */
  override fun toString(): `String` = buildString(31) {
      // Capacity 31 equals the result's length: 21 prefix characters, 9 for the name and 1 for the
      // parenthesis.
      append("GeneratedJsonAdapter(").append("EmojiInfo").append(')')
    }
}
