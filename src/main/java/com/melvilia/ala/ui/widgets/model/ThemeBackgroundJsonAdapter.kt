/*
 * Converts ThemeBackground to and from a JSON object with the keys imgURL, customImgURL and color,
 * all read and written through one String adapter. imgBitmap is never read or written and is
 * always left at its default. fromJson clears one mask bit for each key it sees. It picks the
 * direct constructor only when all three keys were present, and otherwise the reflective
 * default-argument constructor.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [ThemeBackground].
 *
 * @see ThemeBackground
 */
class ThemeBackgroundJsonAdapter(moshi: Moshi) : JsonAdapter<ThemeBackground>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imgURL", "customImgURL",
      "color")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imgURL")

  @Volatile
  private var cachedConstructor: Constructor<ThemeBackground>? = null

  override fun fromJson(reader: JsonReader): ThemeBackground {
    var imgURL: String? = null
    var customImgURL: String? = null
    var color: String? = null
    // Bits still set in mask0 mark parameters that take their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imgURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customImgURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          color = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were cleared; bit 3, for imgBitmap, stays set, and this direct
    // call also leaves imgBitmap at its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return ThemeBackground(
          imgURL = imgURL,
          customImgURL = customImgURL,
          color = color
      )
    } else {
      // For example, with only "color" present mask0 is 0xfffffffb, so bits 0, 1 and 3 stay set.
      // imgURL, customImgURL and imgBitmap then take their declared defaults, and the null passed
      // for imgBitmap is ignored.
      val localConstructor = cachedConstructor ?: ThemeBackground::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Bitmap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        cachedConstructor = it
      }
      return localConstructor.newInstance(
          imgURL,
          customImgURL,
          color,
          null,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThemeBackground?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key on each call, passing null properties to the String adapter rather than
    // skipping the name.
    writer.beginObject()
    writer.name("imgURL")
    stringAdapter.toJson(writer, value_.imgURL)
    writer.name("customImgURL")
    stringAdapter.toJson(writer, value_.customImgURL)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ThemeBackground").append(')')
  }
}
