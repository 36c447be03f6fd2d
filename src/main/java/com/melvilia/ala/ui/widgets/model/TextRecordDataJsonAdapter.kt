/*
 * Reads and writes TextRecordData as a JSON object with a single "text" key, using Moshi's String
 * adapter for the value. fromJson records which keys were present in a bit mask. It calls the
 * plain constructor when every key was present, and otherwise the Kotlin default-argument
 * constructor found by reflection, so that missing keys take the class's own defaults.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [TextRecordData].
 *
 * @see TextRecordData
 */
class TextRecordDataJsonAdapter(moshi: Moshi) : JsonAdapter<TextRecordData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var cachedConstructor: Constructor<TextRecordData>? = null

  override fun fromJson(reader: JsonReader): TextRecordData {
    var text: String? = null
    // Bits still set in mask0 mark parameters that take their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader)
          // Clears bit 0 so text counts as supplied even when its JSON value is null; a repeated
          // key overwrites text and clears the same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return TextRecordData(
          text = text
      )
    } else {
      // Reached when "text" was absent, so mask0 is still -1. The reflective lookup is cached in
      // the volatile field, and two concurrent first calls only repeat the lookup.
      val localConstructor = cachedConstructor ?: TextRecordData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        cachedConstructor = it
      }
      return localConstructor.newInstance(
          text,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TextRecordData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("TextRecordData").append(')')
  }
}
