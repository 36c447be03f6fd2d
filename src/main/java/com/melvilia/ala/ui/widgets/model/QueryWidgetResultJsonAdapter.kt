/*
 * Converts QueryWidgetResult to and from a JSON object with the keys "widget" and "widgetCode",
 * reading the first as a free-form map and the second through Moshi's WidgetCode adapter. fromJson
 * clears one mask bit for each key that appears and calls the primary constructor only when both
 * keys did. Otherwise it finds, caches and calls the default-argument constructor through
 * reflection, so the missing keys take their declared defaults. toJson always writes both keys.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import model.WidgetCode

internal class QueryWidgetResultJsonAdapter(moshi: Moshi) : JsonAdapter<QueryWidgetResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widget", "widgetCode")

  /**
   * The Map<String, Any> type makes Moshi decode nested values in its standard untyped forms:
   * maps, lists, strings, doubles, booleans and nulls.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "widget")

  private val nullableWidgetCodeAdapter: JsonAdapter<WidgetCode?> =
      moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

  @Volatile
  private var constructorRef: Constructor<QueryWidgetResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"QueryWidgetResult"})"

  override fun fromJson(reader: JsonReader): QueryWidgetResult {
      var widget: Map<String, Any?>? = null
      var widgetCode: WidgetCode? = null
      // With both keys present, -1 masked with 0xfffffffe and then 0xfffffffd gives 0xfffffffc
      // (-4), which takes the direct path; with only "widget" present it ends at 0xfffffffe, so
      // bit 1 stays set and widgetCode takes its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  widget = nullableMapOfStringAnyAdapter.fromJson(reader)
                  // clear bit 0: "widget" was present
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  widgetCode = nullableWidgetCodeAdapter.fromJson(reader)
                  // clear bit 1: "widgetCode" was present
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Both bits must be cleared to match; a duplicated key clears the same bit again and changes
      // nothing.
      return if (mask0 == 0xfffffffc.toInt()) {
          QueryWidgetResult(
              widget = widget,
              widgetCode = widgetCode
          )
      } else {
          // The parameter types follow the data class's property order (Map, then WidgetCode),
          // then the Int mask and the marker, so changing the class's properties means changing
          // this list and the mask values together.
          val localConstructor: Constructor<QueryWidgetResult> = this.constructorRef ?:
                  QueryWidgetResult::class.java.getDeclaredConstructor(Map::class.java, WidgetCode::class.java,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
          localConstructor.newInstance(
              widget,
              widgetCode,
              mask0,
              null
          )
      }
  }

  /**
   * A null QueryWidgetResult is refused instead of written; callers wrap the adapter with
   * nullSafe() to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: QueryWidgetResult?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("widget")
      nullableMapOfStringAnyAdapter.toJson(writer, value_.widget)
      writer.name("widgetCode")
      nullableWidgetCodeAdapter.toJson(writer, value_.widgetCode)
      writer.endObject()
  }
}
