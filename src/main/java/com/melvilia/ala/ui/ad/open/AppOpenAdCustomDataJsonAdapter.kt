package com.melvilia.ala.ui.ad.open

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [AppOpenAdCustomData] as JSON.
 *
 * @see AppOpenAdCustomData
 */
class AppOpenAdCustomDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppOpenAdCustomData>() {
  /**
   * Constructor that applies default values, looked up once when some properties are absent.
   */
  @Volatile
  private var constructorCache: Constructor<AppOpenAdCustomData>? = null

  /**
   * JSON keys, in the order of the NAME_* indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placement", "userNumber", "deviceNumber", "env")

  /**
   * Adapter shared by all String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placement")

  public override fun fromJson(reader: JsonReader): AppOpenAdCustomData {
    var placementRes: String? = null
    var userNumberRes: String? = null
    var deviceNumberRes: String? = null
    var envRes: String? = null
    // Every property with a default starts out marked as missing
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The NAME_* constants are indices into options, so their order must match the key order
      // there.
      when (reader.selectName(options)) {
        NAME_PLACEMENT -> {
          // An explicit JSON null throws here instead of being treated as an absent key.
          placementRes =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placement", "placement",
                  reader)
        }

        NAME_USER_NUMBER -> {
          // `userNumber` was supplied, so its default is not needed
          mask = mask and MASK_STRING_DATA.inv()
          userNumberRes =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber", "userNumber",
                  reader)
        }
        
        NAME_DEVICE_NUMBER -> {
          // `deviceNumber` was supplied, so its default is not needed
          mask = mask and MASK_STRING_DATA2.inv()
          deviceNumberRes =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceNumber", "deviceNumber",
                  reader)
        }
        
        NAME_ENV -> {
          // `env` was supplied, so its default is not needed
          mask = mask and MASK_STRING_DATA3.inv()
          envRes =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env", "env",
                  reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped too, which keeps the reader on the next name, so extra fields are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After -1 has bits 2, 4 and 8 cleared it equals ~14 = -15, which means all three defaulted
    // keys were present.
    if (mask == (MASK_STRING_DATA or MASK_STRING_DATA2 or MASK_STRING_DATA3).inv()) {
      // All parameters have been supplied, we can call the constructor directly instead of defaulting.
      return AppOpenAdCustomData(
          placement = placementRes ?: throw Util.missingProperty("placement", "placement", reader),
          userNumber = userNumberRes as String,
          deviceNumber = deviceNumberRes as String,
          env = envRes as String
      )
    }

    // The synthetic constructor takes the mask and a marker. It is looked up once and then cached,
    // though concurrent first calls may each look it up.
    @Suppress("UNCHECKED_CAST")
    val constructor = constructorCache ?: AppOpenAdCustomData::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
      constructorCache = this
    }
    // Set mask bits tell the constructor to use defaults for those parameters, so the nulls passed
    // for absent keys are ignored. placement must still be present.
    return constructor.newInstance(
        placementRes ?: throw Util.missingProperty("placement", "placement", reader),
        userNumberRes,
        deviceNumberRes,
        envRes,
        mask,
        null)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AppOpenAdCustomData?) {
    if (`value_`== null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are always written, so output never relies on defaults when read back.
    writer.beginObject()
    writer.name("placement")
    stringAdapter.toJson(writer, `value_`.placement)
    writer.name("userNumber")
    stringAdapter.toJson(writer, `value_`.userNumber)
    writer.name("deviceNumber")
    stringAdapter.toJson(writer, `value_`.deviceNumber)
    writer.name("env")
    stringAdapter.toJson(writer, `value_`.env)
    writer.endObject()
  }

  /**
   * The capacity is 21 + 19 + 1 = 41, which is exactly the built string's length.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AppOpenAdCustomData").append(')')
    }
}

/**
 * Index of the `placement` key in the adapter's options.
 */
private const val NAME_PLACEMENT: Int = 0

/**
 * Index of the `userNumber` key in the adapter's options.
 */
private const val NAME_USER_NUMBER: Int = 1

/**
 * Index of the `deviceNumber` key in the adapter's options.
 */
private const val NAME_DEVICE_NUMBER: Int = 2

/**
 * Index of the `env` key in the adapter's options.
 */
private const val NAME_ENV: Int = 3

/**
 * Bit of `placement` in the default-constructor mask. `placement` has no default, so this bit stays set.
 */
private const val MASK_PLACEMENT: Int = 1


/**
 * Bit of `userNumber` in the default-constructor mask; cleared once the value is read.
 */
private const val MASK_STRING_DATA: Int = MASK_PLACEMENT shl 1

/**
 * Bit of `deviceNumber` in the default-constructor mask; cleared once the value is read.
 */
private const val MASK_STRING_DATA2: Int = MASK_STRING_DATA shl 1

/**
 * Bit of `env` in the default-constructor mask; cleared once the value is read.
 */
private const val MASK_STRING_DATA3: Int = MASK_STRING_DATA2 shl 1
