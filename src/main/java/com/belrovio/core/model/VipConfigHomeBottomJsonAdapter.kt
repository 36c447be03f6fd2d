/*
 * Converts VipConfigHomeBottom to and from JSON with six optional keys. fromJson walks the object
 * once and stores each known key through its delegate adapter. The four string fields share one
 * String adapter, and title and isShow have their own adapters. A bitmask tracks which keys
 * appeared. If all six appeared, the constructor is called with named arguments. Otherwise a
 * cached reflective constructor receives the mask so that absent fields take their defaults.
 * toJson writes all six keys in the same order as the options list.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VipConfigHomeBottomJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VipConfigHomeBottom>() {
  /**
   * Indices 0 to 5 returned by selectName follow this order, so the when branches and mask bits
   * below must keep the same sequence.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconURL", "svgaIconURL",
      "title", "isShow", "bottomColor", "clickAction")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "iconURL")

  private val nullableLanguageTextAdapter: JsonAdapter<LanguageText?> =
      moshi.adapter(LanguageText::class.java, emptySet(), "title")

  /**
   * javaObjectType requests boxed Boolean, so a JSON null can be held in the nullable isShow.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShow")

  @Volatile
  private var constructorRef: Constructor<VipConfigHomeBottom>? = null

  override fun fromJson(reader: JsonReader): VipConfigHomeBottom {
    var iconURL: String? = null
    var svgaIconURL: String? = null
    var title: LanguageText? = null
    var isShow: Boolean? = null
    var bottomColor: String? = null
    var clickAction: String? = null
    // Bit n cleared means option n was read: bit 0 is iconURL and bit 5 is clickAction.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iconURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          svgaIconURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          title = nullableLanguageTextAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          isShow = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }

        4 -> {
          bottomColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }

        5 -> {
          clickAction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed in full so later keys are still read correctly.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with its six low bits cleared. If only isShow is missing, bit 3 stays set
    // and the mask is 0xFFFFFFC8, so the reflective branch runs.
    return if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters supplied, no need to use reflection
      @Suppress("UNCHECKED_CAST")
      VipConfigHomeBottom(
          iconURL = iconURL,
          svgaIconURL = svgaIconURL,
          title = title,
          isShow = isShow,
          bottomColor = bottomColor,
          clickAction = clickAction,
      )
    } else {
      // Reflection with all or some parameters omitted
      val localConstructor: Constructor<VipConfigHomeBottom> = this.constructorRef ?:
          VipConfigHomeBottom::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, LanguageText::class.java, Boolean::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Parameter types must match the data class constructor order, followed by the int mask
        // and the marker type, or the lookup fails.
        this.constructorRef = it
      }
      // Arguments for missing keys are still passed as null; the mask, not these values, decides
      // which parameters receive their defaults.
      return localConstructor.newInstance(
          iconURL,
          svgaIconURL,
          title,
          isShow,
          bottomColor,
          clickAction,
          mask0,
          null,
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: VipConfigHomeBottom?) {
    if (value == null) {
      // Non-null input is required; nullable writing comes only from wrapping the adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconURL")
    nullableStringAdapter.toJson(writer, value.iconURL)
    writer.name("svgaIconURL")
    nullableStringAdapter.toJson(writer, value.svgaIconURL)
    writer.name("title")
    nullableLanguageTextAdapter.toJson(writer, value.title)
    writer.name("isShow")
    nullableBooleanAdapter.toJson(writer, value.isShow)
    writer.name("bottomColor")
    nullableStringAdapter.toJson(writer, value.bottomColor)
    writer.name("clickAction")
    nullableStringAdapter.toJson(writer, value.clickAction)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VipConfigHomeBottom").append(')') }
}
