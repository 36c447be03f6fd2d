/*
 * Reads and writes BackgroundInfo as JSON through Moshi, using only staticURL, color and
 * dynamicURL, so staticDrawable is null after parsing. fromJson records which keys appeared in a
 * bit mask. It then calls the plain constructor when all three appeared, or else a cached
 * reflective defaults constructor. toJson always writes all three keys.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.drawable.Drawable

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BackgroundInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundInfo>() {
  /**
   * selectName returns these positions: 0 staticURL, 1 color, 2 dynamicURL; staticDrawable has no
   * entry.
   */
  private val options: Options = Options.of("staticURL", "color", "dynamicURL")

  /**
   * One nullable String adapter serves all three fields; the "staticURL" name only labels it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "staticURL")

  /**
   * Lazily looked up and reused; if two threads both look it up, each gets an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BackgroundInfo>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): BackgroundInfo {
    var staticURL: String? = null
    var color: String? = null
    var staticDrawable: Drawable? = null
    var dynamicURL: String? = null
    // A set bit means "use the default for that constructor parameter"; it starts with every bit
    // set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // staticURL
          staticURL = stringAdapter.fromJson(reader)
          // A repeated key overwrites the earlier value, and an explicit JSON null still counts as
          // present.
          mask = mask and 1.inv()
        }
        1 -> {
          // color
          color = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          // dynamicURL
          dynamicURL = stringAdapter.fromJson(reader)
          // Clears bit 3, not bit 2, because the bits follow constructor parameter positions and
          // staticDrawable sits at position 2.
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0, 1 and 3 cleared is -12, meaning all three keys were read; bit 2 stays set
    // because staticDrawable is never read.
    if (mask == -12) {
      return BackgroundInfo(staticURL, color, staticDrawable, dynamicURL)
    } else {
      val localConstructor: Constructor<BackgroundInfo> = this.constructorRef ?:
          BackgroundInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Drawable::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: with only "color" present, mask is -3, so staticURL and dynamicURL take their
      // defaults; the final null fills the marker parameter.
      return localConstructor.newInstance(staticURL,
          color,
          staticDrawable,
          dynamicURL,
          mask,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: BackgroundInfo?) {
    if (`value` == null) {
      // A null value is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("staticURL")
    stringAdapter.toJson(writer, `value`.staticURL)
    writer.name("color")
    stringAdapter.toJson(writer, `value`.color)
    writer.name("dynamicURL")
    stringAdapter.toJson(writer, `value`.dynamicURL)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("BackgroundInfo").append(')')
  }
}
