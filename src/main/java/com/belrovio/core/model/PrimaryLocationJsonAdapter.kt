/*
 * Converts PrimaryLocation to and from a JSON object with the keys iconURL, name, slug and
 * widgetIconURL, using Moshi's streaming reader and writer. fromJson sends each matched key to a
 * shared string adapter or to a string-to-string map adapter, and clears one mask bit per key.
 * With all four keys present it calls the plain constructor; otherwise it calls a cached
 * reflective default-arguments constructor, which receives the mask. toJson writes the keys in the
 * same order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrimaryLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrimaryLocation>() {
  /**
   * selectName returns indexes 0 to 3 in this key order, and the when branches and mask bits 0x1,
   * 0x2, 0x4 and 0x8 in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconURL", "name", "slug",
      "widgetIconURL")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconURL")

  private val mapStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "name")

  /**
   * fromJson fills this the first time it is needed; two threads racing here only repeat the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PrimaryLocation>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PrimaryLocation").append(')')
  }

  override fun fromJson(reader: JsonReader): PrimaryLocation {
    var iconURL: String? = null
    var name: Map<String, String>? = null
    var slug: String? = null
    var widgetIconURL: String? = null
    // All bits start set, and each key that is read clears its bit. A key sent as JSON null still
    // clears its bit, so null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iconURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          name = mapStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          slug = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          widgetIconURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, reading only name and slug leaves -1 and ~0x2 and ~0x4, which is ~0x6, not
    // ~0xf. The else branch then passes ~0x6, and bits 0x1 and 0x8 select the defaults for iconURL
    // and widgetIconURL.
    if (mask0 == 0xf.inv()) {
      return PrimaryLocation(iconURL, name, slug, widgetIconURL)
    } else {
      val localConstructor: Constructor<PrimaryLocation> = this.constructorRef ?:
          PrimaryLocation::class.java.getDeclaredConstructor(String::class.java,
          Map::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(iconURL, name, slug, widgetIconURL, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrimaryLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconURL")
    stringAdapter.toJson(writer, value_.iconURL)
    writer.name("name")
    mapStringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("widgetIconURL")
    stringAdapter.toJson(writer, value_.widgetIconURL)
    writer.endObject()
  }
}
