/*
 * Converts WidgetGuideWindowResult to and from JSON, where list is the only key and its items go
 * through the Moshi list adapter for WidgetGuideWindowItem. A one-bit mask records whether list
 * appeared, choosing between the plain constructor and a cached synthetic one that applies the
 * default.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetGuideWindowResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetGuideWindowResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfWidgetGuideWindowItemAdapter:
      JsonAdapter<List<WidgetGuideWindowItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WidgetGuideWindowItem::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<WidgetGuideWindowResult>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WidgetGuideWindowResult").append(')') 
  }

  override fun fromJson(reader: JsonReader): WidgetGuideWindowResult {
    var list: List<WidgetGuideWindowItem>? = null
    // Bit 0 stays set until a list key is read; an explicit JSON null still clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfWidgetGuideWindowItemAdapter.fromJson(reader)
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
    // 0xfffffffe means list was read; with no list key the mask stays -1, and the synthetic
    // constructor then uses the default null.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WidgetGuideWindowResult(
          list = list
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (the last parameter is DefaultConstructorMarker)
      val localConstructor: Constructor<WidgetGuideWindowResult> = this.constructorRef ?:
          WidgetGuideWindowResult::class.java.getDeclaredConstructor(
              java.util.List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up with the raw java.util.List class because generic types are
      // erased; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WidgetGuideWindowResult?) {
    // Null input throws, since nullSafe is meant to handle nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfWidgetGuideWindowItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
