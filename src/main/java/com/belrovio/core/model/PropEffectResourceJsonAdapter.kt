/*
 * Converts PropEffectResource to and from a JSON object with the keys effectType, videoEffectURL
 * and imageEffectURL. Each key read in fromJson goes to the EffectType adapter or to the shared
 * string adapter, and clears one bit of a mask. If all three keys appear, it uses the plain
 * constructor; otherwise it uses a cached reflective constructor that takes the mask. toJson
 * writes the three keys in the same order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import enums.EffectType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PropEffectResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PropEffectResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("effectType", "videoEffectURL",
      "imageEffectURL")

  /**
   * This comes from the Moshi instance's adapter lookup, so the mapping between EffectType values
   * and JSON depends on what that instance provides.
   */
  private val effectTypeAdapter: JsonAdapter<EffectType?> = moshi.adapter(EffectType::class.java,
      emptySet(), "effectType")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "videoEffectURL")

  @Volatile
  private var constructorRef: Constructor<PropEffectResource>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PropEffectResource").append(')')
  }

  override fun fromJson(reader: JsonReader): PropEffectResource {
    var effectType: EffectType? = null
    var videoEffectURL: String? = null
    var imageEffectURL: String? = null
    // The three low bits stay set for keys never read. Unknown keys leave the mask unchanged. A
    // repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          effectType = effectTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          videoEffectURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          imageEffectURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only effectType is read, mask0 is ~0x1, and the reflective constructor fills
    // both URLs from their declared null defaults. Because every default here is null, both
    // branches build equal objects.
    if (mask0 == 0x7.inv()) {
      return PropEffectResource(effectType, videoEffectURL, imageEffectURL)
    } else {
      val localConstructor: Constructor<PropEffectResource> = this.constructorRef ?:
          PropEffectResource::class.java.getDeclaredConstructor(EffectType::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null goes to the marker parameter that follows the mask.
      return localConstructor.newInstance(effectType, videoEffectURL, imageEffectURL, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PropEffectResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("effectType")
    effectTypeAdapter.toJson(writer, value_.effectType)
    writer.name("videoEffectURL")
    stringAdapter.toJson(writer, value_.videoEffectURL)
    writer.name("imageEffectURL")
    stringAdapter.toJson(writer, value_.imageEffectURL)
    writer.endObject()
  }
}
