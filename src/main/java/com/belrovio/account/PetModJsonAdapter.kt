/*
 * Converts PetMod to and from a JSON object with the keys mod, modURL, wantProp and
 * touchEffectURL, using one value adapter per key taken from Moshi at construction. fromJson
 * accepts keys in any order and records in a bit mask which optional keys appeared. That mask
 * decides between the plain PetMod constructor and a cached reflective one that applies defaults.
 * toJson writes all four keys in a fixed order.
 */
package com.belrovio.account

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import enums.ModType

internal class PetModJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PetMod>() {
  /**
   * The order of these keys fixes the index selectName returns, which the branches in fromJson
   * match: 0 mod, 1 modURL, 2 wantProp, 3 touchEffectURL.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mod", "modURL", "wantProp",
      "touchEffectURL")

  private val modAdapter: JsonAdapter<ModType> = moshi.adapter<ModType>(ModType::class.java,
      emptySet(), "mod")

  private val modURLAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "modURL")

  private val wantPropAdapter: JsonAdapter<WantPropInfo> =
      moshi.adapter<WantPropInfo>(WantPropInfo::class.java, emptySet(), "wantProp")

  private val touchEffectURLAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "touchEffectURL")

  @Volatile
  private var constructorRef: Constructor<PetMod>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("PetMod").append(')') }

  override fun fromJson(reader: JsonReader): PetMod {
    var mod: ModType? = null
    var modURL: String? = null
    var wantProp: WantPropInfo? = null
    var touchEffectURL: String? = null
    // A cleared bit marks an optional parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and keys not in options are skipped
      // together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mod = modAdapter.fromJson(reader)
          // mod and modURL reject a null value here; if either key is absent, missingProperty is
          // thrown after the loop instead.
          if (mod == null) {
            throw Util.unexpectedNull("mod", "mod", reader)
          }
        }
        1 -> {
          modURL = modURLAdapter.fromJson(reader)
          if (modURL == null) {
            throw Util.unexpectedNull("modURL", "modURL", reader)
          }
        }
        2 -> {
          wantProp = wantPropAdapter.fromJson(reader)
          // The bit is cleared whatever the adapter returns, so a key given with a null value is
          // passed on as null rather than defaulted.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          touchEffectURL = touchEffectURLAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 4 and 8 cleared, meaning both optional keys appeared; if only wantProp
    // appeared, mask0 is -5, bit 8 stays set, and the constructor below gives touchEffectURL its
    // default.
    if (mask0 == -13) {
      return PetMod(
          mod = mod ?: throw Util.missingProperty("mod", "mod", reader),
          modURL = modURL ?: throw Util.missingProperty("modURL", "modURL", reader),
          wantProp = wantProp,
          touchEffectURL = touchEffectURL
      )
    } else {
      // Missing optional values are filled in by the synthetic defaults constructor.
      val localConstructor: Constructor<PetMod> = this.constructorRef ?:
          PetMod::class.java.getDeclaredConstructor(ModType::class.java, String::class.java,
          WantPropInfo::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(mod ?: throw Util.missingProperty("mod", "mod", reader),
          modURL ?: throw Util.missingProperty("modURL", "modURL", reader), wantProp,
          touchEffectURL, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PetMod?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mod")
    modAdapter.toJson(writer, value.mod)
    writer.name("modURL")
    modURLAdapter.toJson(writer, value.modURL)
    writer.name("wantProp")
    wantPropAdapter.toJson(writer, value.wantProp)
    writer.name("touchEffectURL")
    touchEffectURLAdapter.toJson(writer, value.touchEffectURL)
    writer.endObject()
  }
}
