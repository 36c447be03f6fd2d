/*
 * Reads and writes HomeEnter as JSON with Moshi, using one string adapter for the three text
 * fields and a boxed integer adapter for androidMinVersion. While reading, a bitmask records which
 * keys appeared. If all four keys appeared, the data class constructor is called directly.
 * Otherwise a synthetic constructor that fills in the defaults is found by reflection and cached.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class HomeEnterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeEnter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iconURL",
      "iconSVGAURL", "clickAction", "androidMinVersion")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "iconURL")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "androidMinVersion")

  /**
   * Volatile makes the cached constructor visible to other threads; if two threads race, both look
   * up the same constructor and store it.
   */
  @Volatile
  private var constructorRef: Constructor<HomeEnter>? = null

  override fun fromJson(reader: JsonReader): HomeEnter {
    var iconURL: String? = null
    var iconSVGAURL: String? = null
    var clickAction: String? = null
    var androidMinVersion: Int? = null
    // Every bit starts set, and each key found clears its own bit: bit 0 for iconURL through bit 3
    // for androidMinVersion.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // iconURL
          iconURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // iconSVGAURL
          iconSVGAURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // clickAction
          clickAction = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // androidMinVersion
          androidMinVersion = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means the low four bits are all cleared (binary ...11110000), so every key was present.
    // For example, if only iconURL appears, mask0 is -2 and the reflective path runs.
    return if (mask0 == -16) {
      HomeEnter(
          iconURL = iconURL,
          iconSVGAURL = iconSVGAURL,
          clickAction = clickAction,
          androidMinVersion = androidMinVersion
      )
    } else {
      // This constructor takes the four values, the mask as an int and a marker argument; a set
      // bit makes it use the default for that parameter instead of the value passed.
      val localConstructor: Constructor<HomeEnter> = this.constructorRef ?:
          HomeEnter::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType!!,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          iconURL,
          iconSVGAURL,
          clickAction,
          androidMinVersion,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HomeEnter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconURL")
    stringAdapter.toJson(writer, value_.iconURL)
    writer.name("iconSVGAURL")
    stringAdapter.toJson(writer, value_.iconSVGAURL)
    writer.name("clickAction")
    stringAdapter.toJson(writer, value_.clickAction)
    writer.name("androidMinVersion")
    integerAdapter.toJson(writer, value_.androidMinVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("HomeEnter").append(')') }
}
