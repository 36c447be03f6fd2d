/*
 * Reads and writes WidgetGuideWindowItem JSON with its four string keys, tracking in a bit mask
 * which keys were seen so that absent fields can fall back to constructor defaults. When every key
 * is present the normal constructor is called; otherwise a reflectively found synthetic
 * constructor receives the mask, and that constructor is cached for later calls.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetGuideWindowItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetGuideWindowItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "imageURL", "hint",
      "ratio")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "description")

  @Volatile
  private var constructorRef: Constructor<WidgetGuideWindowItem>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WidgetGuideWindowItem").append(')') 
  }

  override fun fromJson(reader: JsonReader): WidgetGuideWindowItem {
    var description: String? = null
    var imageURL: String? = null
    var hint: String? = null
    var ratio: String? = null
    // Starts with all bits set; bits 0 to 3 stand for description, imageURL, hint and ratio, and
    // reading a key clears its bit, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          imageURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ratio = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared; for example, only imageURL and ratio
    // present leaves 0xfffffff5, so description and hint take their defaults through the synthetic
    // constructor.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WidgetGuideWindowItem(
          description = description,
          imageURL = imageURL,
          hint = hint,
          ratio = ratio
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (the last parameter is DefaultConstructorMarker)
      val localConstructor: Constructor<WidgetGuideWindowItem> = this.constructorRef ?:
          WidgetGuideWindowItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          description,
          imageURL,
          hint,
          ratio,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WidgetGuideWindowItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written; whether a null value is kept depends on the writer's serializeNulls
    // setting.
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("hint")
    nullableStringAdapter.toJson(writer, value_.hint)
    writer.name("ratio")
    nullableStringAdapter.toJson(writer, value_.ratio)
    writer.endObject()
  }
}
