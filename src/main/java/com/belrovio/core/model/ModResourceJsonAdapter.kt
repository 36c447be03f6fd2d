/*
 * Converts ModResource to and from a JSON object with Moshi. fromJson reads the known keys and
 * records in a bit mask which constructor parameters never appeared. If every key appeared, it
 * calls the plain constructor. Otherwise it calls, through reflection, the constructor that
 * applies Kotlin defaults for the missing ones. toJson writes all three fields in fixed order,
 * delegating values to the string and EffectResource adapters.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ModResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModResource>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("slug", "normal", "touch")

  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  @JvmField
  val effectResourceAdapter: JsonAdapter<EffectResource?> =
      moshi.adapter(EffectResource::class.java, emptySet(), "normal")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads using this
   * adapter.
   */
  @Volatile
  @JvmField
  var constructorRef: Constructor<ModResource>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ModResource").append(')') }

  override fun fromJson(reader: JsonReader): ModResource {
    var slug: String? = null
    var normal: EffectResource? = null
    var touch: EffectResource? = null
    // A set bit marks a parameter not yet seen: bit 0 is slug, bit 1 normal, bit 2 touch, and each
    // is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          slug = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          normal = effectResourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          touch = effectResourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when bits 0 to 2 are all cleared, so every key appeared: -1 with those three
    // bits cleared is 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      return ModResource(
          slug = slug,
          normal = normal,
          touch = touch
      )
    }
    // The defaults constructor is looked up on first need and cached. The mask it receives makes
    // parameters whose bits are still set take their declared defaults; input with only slug gives
    // mask0 0xfffffffe, so normal and touch fall back to defaults.
    val localConstructor: Constructor<ModResource> = this.constructorRef ?:
        ModResource::class.java.getDeclaredConstructor(String::class.java, EffectResource::class.java,
        EffectResource::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter that the constructor signature requires.
    return localConstructor.newInstance(
        slug,
        normal,
        touch,
        mask0,
        null
    )
  }

  /**
   * A null ModResource is refused; null fields are passed on to the field adapters after their
   * names are written.
   */
  override fun toJson(writer: JsonWriter, value_: ModResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("normal")
    effectResourceAdapter.toJson(writer, value_.normal)
    writer.name("touch")
    effectResourceAdapter.toJson(writer, value_.touch)
    writer.endObject()
  }
}
