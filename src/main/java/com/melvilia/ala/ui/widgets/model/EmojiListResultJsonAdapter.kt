/*
 * Converts EmojiListResult to and from a JSON object with optional hint and groups. fromJson
 * records in a bit mask which of the two names appeared, skipping any other name, while toJson
 * always writes both names in the same order. A complete object goes straight to the primary
 * constructor, while a partial one goes through a reflected default-aware constructor that is
 * looked up on first need and reused.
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
 * JSON adapter for [EmojiListResult] that maps each field to its wire name and applies safe
 * defaults when optional values are missing.
 */
class EmojiListResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EmojiListResult>() {
  /**
   * Index 0 is hint and 1 is groups, matching the when branches and the mask bits 1 and 2 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hint", "groups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hint")

  private val groupListAdapter: JsonAdapter<List<EmojiGroup>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, EmojiGroup::class.java),
        emptySet(), "groups")

  @Volatile
  private var cachedConstructor: Constructor<EmojiListResult>? = null

  override fun fromJson(reader: JsonReader): EmojiListResult {
    var hint: String? = null
    var groups: List<EmojiGroup>? = null
    // Each bit stays set while its property is absent from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null and still clears the bit, so it counts as present rather
          // than falling back to the default.
          hint = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          groups = groupListAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present.
    if (mask == -4) {
      return EmojiListResult(hint, groups)
    }
    // Example: with only hint in the JSON the mask is -1 and ~1 = -2, not -4, so this path runs
    // and groups keeps its declared default.
    val localConstructor = cachedConstructor
    val constructor: Constructor<EmojiListResult> = localConstructor ?:
        (EmojiListResult::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
      cachedConstructor = it
    }
    // Arguments are the two properties, then the mask telling which to replace with defaults, then
    // null for the marker parameter.
    return constructor.newInstance(hint, groups, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: EmojiListResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hint")
    stringAdapter.toJson(writer, value.hint)
    writer.name("groups")
    groupListAdapter.toJson(writer, value.groups)
    writer.endObject()
  }

  /** Returns a readable name for the object, useful in logs and debugging. */
  override fun toString(): `String` = buildString(37) {
      // Capacity 37 matches the built string exactly: 21 prefix characters, 15 for the name and 1
      // for the closing parenthesis.
      append("GeneratedJsonAdapter(").append("EmojiListResult").append(')')
    }
}
