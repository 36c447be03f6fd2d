/*
 * Reads and writes AppOpenAdCustomData as a JSON object with four string fields. fromJson records
 * in mask0 which defaulted fields were present. When all were, it calls the constructor directly;
 * otherwise it calls the Kotlin defaults constructor through reflection, so missing fields get
 * their declared defaults. One string adapter serves every field.
 */
package com.melvilia.ala.ui.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AppOpenAdCustomDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppOpenAdCustomData>() {
  /**
   * The index selectName returns follows this order, so it must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placement", "userNumber",
      "deviceNumber", "env")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "placement")

  @Volatile
  private var cachedConstructor: Constructor<AppOpenAdCustomData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "AppOpenAdCustomData" + ")"

  public override fun fromJson(reader: JsonReader): AppOpenAdCustomData {
    var placement: String? = null
    var userNumber: String? = null
    var deviceNumber: String? = null
    var env: String? = null
    // All bits start set; reading a defaulted field clears its bit, and a bit still set means "use
    // the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here rather than falling back to a default.
          placement =
              stringAdapter.fromJson(
                  reader
              ) ?:
              throw Util.unexpectedNull("placement", "placement", reader)
        }
        1 -> {
          userNumber =
              stringAdapter.fromJson(
                  reader
              ) ?:
              throw Util.unexpectedNull("userNumber", "userNumber", reader)
          // Clears bit 1 for userNumber; deviceNumber and env use bits 2 and 3. Bit 0 (placement)
          // is never cleared because placement has no default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deviceNumber =
              stringAdapter.fromJson(
                  reader
              ) ?:
              throw Util.unexpectedNull("deviceNumber", "deviceNumber", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          env =
              stringAdapter.fromJson(
                  reader
              ) ?:
              throw Util.unexpectedNull("env", "env", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 means bits 1 to 3 are all cleared. Example: if only env is missing, mask0 ends as
    // 0xfffffff9, so the reflective path runs and env takes its default.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppOpenAdCustomData(
          placement = placement ?: throw Util.missingProperty("placement",
              "placement", reader),
          userNumber = userNumber!!,
          deviceNumber = deviceNumber!!,
          env = env!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localPrimConstructor = this.cachedConstructor ?: AppOpenAdCustomData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The constructor is looked up on first use and then cached. mask0 is passed as the defaults
    // mask, so each field whose bit is still set gets its declared default instead of the null
    // passed here.
    return localPrimConstructor.newInstance(
        placement ?: throw Util.missingProperty("placement", "placement", reader),
        userNumber,
        deviceNumber,
        env,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Writes all four fields in a fixed order and rejects a null object; wrap the adapter with
   * nullSafe to allow null.
   */
  public override fun toJson(writer: JsonWriter, data: AppOpenAdCustomData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placement")
    stringAdapter.toJson(writer, data.placement)
    writer.name("userNumber")
    stringAdapter.toJson(writer, data.userNumber)
    writer.name("deviceNumber")
    stringAdapter.toJson(writer, data.deviceNumber)
    writer.name("env")
    stringAdapter.toJson(writer, data.env)
    writer.endObject()
  }
}
