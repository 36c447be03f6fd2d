/*
 * Converts QueryUserWidgetsResult to and from a JSON object with the single key "list", whose
 * elements go through Moshi's adapter for UserWidgetInfo. fromJson records in a bit mask whether
 * "list" appeared and chooses a constructor from it. If the key appeared, it calls the primary
 * constructor. Otherwise it calls the Kotlin default-argument constructor, found by reflection and
 * cached, which fills in the declared default.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class QueryUserWidgetsResultJsonAdapter(moshi: Moshi) : JsonAdapter<QueryUserWidgetsResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listAdapter: JsonAdapter<List<UserWidgetInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserWidgetInfo::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<QueryUserWidgetsResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"QueryUserWidgetsResult"})"

  override fun fromJson(reader: JsonReader): QueryUserWidgetsResult {
      var list: List<UserWidgetInfo>? = null
      // -1 sets every bit, and a set bit tells the default-argument constructor to use that
      // parameter's default; if "list" arrives, mask0 becomes 0xfffffffe (-2), otherwise it stays
      // -1.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  list = listAdapter.fromJson(reader)
                  // clear bit 0: "list" was present
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return if (mask0 == 0xfffffffe.toInt()) {
          QueryUserWidgetsResult(
              list = list
          )
      } else {
          // The synthetic signature is the declared parameters, then one Int mask, then a
          // DefaultConstructorMarker passed as null; the lookup runs only on the first read that
          // lacks "list".
          val localConstructor: Constructor<QueryUserWidgetsResult> = this.constructorRef ?:
                  QueryUserWidgetsResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
          localConstructor.newInstance(
              list,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: QueryUserWidgetsResult?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("list")
      listAdapter.toJson(writer, value_.list)
      writer.endObject()
  }
}
