/*
 * Converts ThemeLayerData to and from a JSON object with the keys bg, decorationURLs, effectURLs
 * and isShowDecoration. The nested bg object goes through Moshi's ThemeBackground adapter, both
 * URL lists share one List<String> adapter, and the flag uses a nullable Boolean adapter.
 * decorationBitmaps and compatible are never read or written. fromJson tracks the keys it sees in
 * a bit mask to choose between the direct constructor and the reflective default-argument one.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [ThemeLayerData].
 *
 * @see ThemeLayerData
 */
class ThemeLayerDataJsonAdapter(moshi: Moshi) : JsonAdapter<ThemeLayerData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bg", "decorationURLs",
      "effectURLs", "isShowDecoration")

  private val backgroundAdapter: JsonAdapter<ThemeBackground?> =
      moshi.adapter(ThemeBackground::class.java, emptySet(), "bg")

  /**
   * Also serves effectURLs, which is declared as a read-only List, because both fields hold
   * strings.
   */
  private val decorationURLsAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "decorationURLs")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShowDecoration")

  @Volatile
  private var cachedConstructor: Constructor<ThemeLayerData>? = null

  override fun fromJson(reader: JsonReader): ThemeLayerData {
    var background: ThemeBackground? = null
    var decorationURLs: MutableList<String>? = null
    var effectURLs: MutableList<String>? = null
    var isShowDecoration: Boolean? = null
    // Bits still set in mask0 mark parameters that take their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          background = backgroundAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          decorationURLs = decorationURLsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          effectURLs = decorationURLsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // An explicit JSON null stores null and clears bit 3, so the flag stays null rather than
        // falling back to its default of true.
        3 -> {
          isShowDecoration = booleanAdapter.fromJson(reader)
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
    // Only reached when all four keys were present. Bits 4 and 5 stay set, and the direct call
    // leaves decorationBitmaps and compatible at their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return ThemeLayerData(
          bg = background,
          decorationURLs = decorationURLs,
          effectURLs = effectURLs,
          isShowDecoration = isShowDecoration
      )
    } else {
      // For example, if the other three keys are present but isShowDecoration is missing, mask0 is
      // 0xfffffff8. Bit 3 then makes the constructor use true instead of the null passed, and the
      // null and false arguments are ignored because bits 4 and 5 stay set.
      val localConstructor = cachedConstructor ?: ThemeLayerData::class.java.getDeclaredConstructor(ThemeBackground::class.java, MutableList::class.java, MutableList::class.java, Boolean::class.javaObjectType, MutableList::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        cachedConstructor = it
      }
      return localConstructor.newInstance(
          background,
          decorationURLs,
          effectURLs,
          isShowDecoration,
          null,
          false,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThemeLayerData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg")
    backgroundAdapter.toJson(writer, value_.bg)
    writer.name("decorationURLs")
    decorationURLsAdapter.toJson(writer, value_.decorationURLs)
    writer.name("effectURLs")
    // toMutableList copies effectURLs so that its read-only List fits the shared MutableList
    // adapter; a null list stays null.
    decorationURLsAdapter.toJson(writer, value_.effectURLs?.toMutableList())
    writer.name("isShowDecoration")
    booleanAdapter.toJson(writer, value_.isShowDecoration)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ThemeLayerData").append(')')
  }
}
