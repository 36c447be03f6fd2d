/*
 * Parses and writes WidgetStyleConfigInfo as a JSON object whose only known key is "list", which
 * is handed to a Moshi list adapter for WidgetStyle. fromJson skips every other key. It clears one
 * mask bit when "list" appears and then chooses between the primary constructor and the cached
 * defaults constructor. toJson always writes "list", even when it is null.
 */
package com.melvilia.ala.ui.widgets.model

import model.WidgetStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class WidgetStyleConfigInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetStyleConfigInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listAdapter: JsonAdapter<List<WidgetStyle?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetStyle::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<WidgetStyleConfigInfo>? = null

  override fun fromJson(reader: JsonReader): WidgetStyleConfigInfo {
            var list: List<WidgetStyle?>? = null
            // Only bit 0 is used, for "list"; it stays set when the key is missing, so the
            // defaults constructor applies list's default.
            var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so "list" was present (a JSON null still counts); an object
    // without "list" keeps -1 and goes to the reflective path.
    return if (mask == -2) {
       WidgetStyleConfigInfo(
          list
      )
    } else {
        // The reflective constructor is looked up on the first object that lacks "list" and is
        // reused for later calls through the volatile field.
        val localConstructor: Constructor<WidgetStyleConfigInfo> = this.constructorRef ?:
      WidgetStyleConfigInfo::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
      }
      localConstructor.newInstance(
          list,
          mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: WidgetStyleConfigInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(43) {
    append("GeneratedJsonAdapter(").append("WidgetStyleConfigInfo").append(')') }
  }
}
