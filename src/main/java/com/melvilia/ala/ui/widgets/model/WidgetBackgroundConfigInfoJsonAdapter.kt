/*
 * Converts WidgetBackgroundConfigInfo to and from a JSON object holding three string lists and two
 * boolean flags. Reading stores each known key in a local and clears that key's bit in a mask.
 * When all five keys appeared, it builds the object with the ordinary constructor. Otherwise it
 * uses Kotlin's default-argument constructor, so absent keys take their declared defaults. Writing
 * always emits all five keys in a fixed order, null values included.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WidgetBackgroundConfigInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetBackgroundConfigInfo>() {
  /**
   * Key order fixes the indices that selectName returns. The when branches and mask bits in
   * fromJson depend on those indices, so reordering the names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("staticList",
      "externalStaticSupported", "dynamicList", "externalDynamicSupported", "colorList")

  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "staticList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "externalStaticSupported")

  /**
   * Default-argument constructor, looked up on the first read that has a missing key and reused
   * afterwards; volatile so other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetBackgroundConfigInfo>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WidgetBackgroundConfigInfo").append(')') }

  public override fun fromJson(reader: JsonReader): WidgetBackgroundConfigInfo {
    var staticList: List<String>? = null
    var externalStaticSupported: Boolean? = null
    var dynamicList: List<String>? = null
    var externalDynamicSupported: Boolean? = null
    var colorList: List<String>? = null
    // All bits start set, and each key read clears its own bit, from staticList at bit 0 through
    // colorList at bit 4. A present key clears its bit whatever value its adapter returns, so that
    // value is passed instead of the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // staticList
            staticList = stringListAdapter.fromJson(reader)
            mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
            // externalStaticSupported
            externalStaticSupported = booleanAdapter.fromJson(reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            // dynamicList
            dynamicList = stringListAdapter.fromJson(reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            // externalDynamicSupported
            externalDynamicSupported = booleanAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            // colorList
            colorList = stringListAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present. Example: JSON
    // holding only staticList and colorList leaves the mask at 0xffffffee, with bits 1 to 3 set,
    // so those three parameters take their defaults.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set.
      return WidgetBackgroundConfigInfo(
          staticList,
          externalStaticSupported,
          dynamicList,
          externalDynamicSupported,
          colorList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<WidgetBackgroundConfigInfo>? = this.constructorRef
      if (localConstructor == null) {
        // These types must match the constructor's five parameters followed by the int mask and
        // the marker parameter, or the lookup throws NoSuchMethodException.
        localConstructor =
            WidgetBackgroundConfigInfo::class.java.getDeclaredConstructor(List::class.java,
            Boolean::class.javaObjectType, List::class.java, Boolean::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          staticList,
          externalStaticSupported,
          dynamicList,
          externalDynamicSupported,
          colorList,
          mask,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: WidgetBackgroundConfigInfo?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("staticList")
    stringListAdapter.toJson(writer, `value_`.staticList)

    writer.name("externalStaticSupported")
    booleanAdapter.toJson(writer, `value_`.externalStaticSupported)

    writer.name("dynamicList")
    stringListAdapter.toJson(writer, `value_`.dynamicList)

    writer.name("externalDynamicSupported")
    booleanAdapter.toJson(writer, `value_`.externalDynamicSupported)

    writer.name("colorList")
    stringListAdapter.toJson(writer, `value_`.colorList)

    writer.endObject()
  }
}
