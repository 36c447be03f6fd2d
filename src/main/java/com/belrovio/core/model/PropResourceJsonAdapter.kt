/*
 * Converts PropResource to and from a JSON object with the keys slug, videoURL and imageURL, using
 * one string adapter for all three. fromJson clears a mask bit for each recognised key and skips
 * unknown keys. A full mask of ~0x7 selects the plain constructor. Any other mask selects a
 * reflective constructor, looked up once and then cached, which takes the mask. toJson writes the
 * keys in the same order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PropResource>() {
  /**
   * selectName returns 0 for slug, 1 for videoURL and 2 for imageURL, and these indexes match mask
   * bits 0x1, 0x2 and 0x4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "videoURL", "imageURL")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  @Volatile
  private var constructorRef: Constructor<PropResource>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PropResource").append(')')
  }

  override fun fromJson(reader: JsonReader): PropResource {
    var slug: String? = null
    var videoURL: String? = null
    var imageURL: String? = null
    // -1 has every bit set, so any bit still set after the loop marks a property whose constructor
    // default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          slug = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          videoURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          imageURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only imageURL gives -1 and ~0x4. That is not ~0x7, so slug and
    // videoURL take their null defaults through the reflective constructor.
    if (mask0 == 0x7.inv()) {
      return PropResource(slug, videoURL, imageURL)
    } else {
      val localConstructor: Constructor<PropResource> = this.constructorRef ?:
          PropResource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(slug, videoURL, imageURL, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PropResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("videoURL")
    stringAdapter.toJson(writer, value_.videoURL)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)
    writer.endObject()
  }
}
