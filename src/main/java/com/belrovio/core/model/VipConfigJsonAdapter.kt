/*
 * Converts VipConfig to and from JSON objects with homeBottom, nonVip and vip keys. The adapter
 * looks up one nested adapter per field from Moshi when it is constructed and passes each
 * sub-object to it. fromJson clears a mask bit for each key it finds and ignores unknown keys. It
 * calls the constructor directly when all three keys are present. Otherwise it uses a cached
 * reflective constructor that fills the absent fields with defaults. toJson always writes the
 * three keys in option order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VipConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VipConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("homeBottom", "nonVip", "vip")

  private val nullableVipConfigHomeBottomAdapter: JsonAdapter<VipConfigHomeBottom?> =
      moshi.adapter(VipConfigHomeBottom::class.java, emptySet(), "homeBottom")

  private val nullableVipConfigNonVipAdapter: JsonAdapter<VipConfigNonVip?> =
      moshi.adapter(VipConfigNonVip::class.java, emptySet(), "nonVip")

  private val nullableVipConfigVipAdapter: JsonAdapter<VipConfigVip?> =
      moshi.adapter(VipConfigVip::class.java, emptySet(), "vip")

  @Volatile
  private var constructorRef: Constructor<VipConfig>? = null

  override fun fromJson(reader: JsonReader): VipConfig {
    var homeBottom: VipConfigHomeBottom? = null
    var nonVip: VipConfigNonVip? = null
    var vip: VipConfigVip? = null
    // Bits 0, 1 and 2 track homeBottom, nonVip and vip; a key present with a JSON null still
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          homeBottom = nullableVipConfigHomeBottomAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          nonVip = nullableVipConfigNonVipAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          vip = nullableVipConfigVipAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, whatever
          // nested value an unknown key holds.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means all three low bits are cleared. An object with only vip leaves the mask at
    // 0xFFFFFFFB, so that object is built reflectively.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters supplied, no need to use reflection
      @Suppress("UNCHECKED_CAST")
      VipConfig(homeBottom, nonVip, vip)
    } else {
      // Reflection with all or some parameters omitted
      val localConstructor: Constructor<VipConfig> = this.constructorRef ?:
          VipConfig::class.java.getDeclaredConstructor(VipConfigHomeBottom::class.java,
          VipConfigNonVip::class.java, VipConfigVip::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the default-arguments constructor which of the three parameters were not
      // read; the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          homeBottom,
          nonVip,
          vip,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: VipConfig?) {
    if (value == null) {
      // Throws for null input; writing null needs a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("homeBottom")
    nullableVipConfigHomeBottomAdapter.toJson(writer, value.homeBottom)
    writer.name("nonVip")
    nullableVipConfigNonVipAdapter.toJson(writer, value.nonVip)
    writer.name("vip")
    nullableVipConfigVipAdapter.toJson(writer, value.vip)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VipConfig").append(')') }
}
