/*
 * Reads and writes MPResource as JSON with Moshi. fromJson matches each key against a fixed option
 * list and decodes it with a shared String or Boolean adapter. A bit mask records which defaulted
 * properties appeared. When both defaulted properties are present it calls the primary
 * constructor; otherwise it looks up the default-arguments constructor by reflection once and
 * caches it.
 */
package com.belrovio.miniapp.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MPResourceJsonAdapter : JsonAdapter<MPResource> {
  /**
   * Set once the reflected constructor is found. Two concurrent first calls may both look it up,
   * which yields equal constructors.
   */
  @Volatile
  private var constructorRef: Constructor<MPResource>? = null

  /**
   * The order here fixes the indices that selectName returns, so it must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "versions", "packageNumber",
      "productNumber", "productCode", "packageURL", "packageMD5", "productH5URL",
      "cached")

  private val stringAdapter: JsonAdapter<String?>

  private val booleanAdapter: JsonAdapter<Boolean>

  constructor(moshi: Moshi) : super() {
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "versions")
    booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "cached")
  }

  override fun toString() = "GeneratedJsonAdapter(MPResource)"

  override fun fromJson(reader: JsonReader): MPResource {
    // All bits start set. Bit 6 (0x40) stands for productH5URL and bit 7 (0x80) for cached, and
    // each is cleared when its key is read. A bit still set tells the constructor to use that
    // property's default.
    var mask1 = -1
    reader.beginObject()
    var versions: String? = null
    var packageNumber: String? = null
    var productNumber: String? = null
    var productCode: String? = null
    var packageURL: String? = null
    var packageMD5: String? = null
    var productH5URL: String? = null
    var cached: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key not in options is dropped along with its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> versions = stringAdapter.fromJson(reader)
        1 -> packageNumber = stringAdapter.fromJson(reader)
        2 -> productNumber = stringAdapter.fromJson(reader)
        3 -> productCode = stringAdapter.fromJson(reader)
        4 -> packageURL = stringAdapter.fromJson(reader)
        5 -> packageMD5 = stringAdapter.fromJson(reader)
        6 -> {
          productH5URL = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x40.inv()
        }
        7 -> {
          // An explicit JSON null for cached fails here, because the property is a non-null
          // Boolean.
          cached = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cached", "cached", reader)
          mask1 = mask1 and 0x80.inv()
        }
      }
    }
    reader.endObject()

    // 0xffffff3f is -1 with bits 6 and 7 cleared, which means every defaulted key was present.
    if (mask1 == 0xffffff3f.toInt()) {
      return MPResource(
          versions = versions,
          packageNumber = packageNumber,
          productNumber = productNumber,
          productCode = productCode,
          packageURL = packageURL,
          packageMD5 = packageMD5,
          productH5URL = productH5URL,
          cached = cached!!
      )
    }

    // some defaulted properties were absent: go through the synthetic default-arguments constructor
    val localConstructor: Constructor<MPResource> = this.constructorRef
        ?: MPResource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and null marker select the defaults. For example, JSON without
    // productH5URL leaves bit 6 set, so that property gets its declared default of null.
    return localConstructor.newInstance(
        versions,
        packageNumber,
        productNumber,
        productCode,
        packageURL,
        packageMD5,
        productH5URL,
        cached,
        mask1,
        null
    )
  }

  /**
   * Writes all eight keys in declaration order and refuses a null MPResource instead of writing
   * it.
   */
  override fun toJson(writer: JsonWriter, `value`: MPResource?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versions")
    stringAdapter.toJson(writer, `value`.versions)
    writer.name("packageNumber")
    stringAdapter.toJson(writer, `value`.packageNumber)
    writer.name("productNumber")
    stringAdapter.toJson(writer, `value`.productNumber)
    writer.name("productCode")
    stringAdapter.toJson(writer, `value`.productCode)
    writer.name("packageURL")
    stringAdapter.toJson(writer, `value`.packageURL)
    writer.name("packageMD5")
    stringAdapter.toJson(writer, `value`.packageMD5)
    writer.name("productH5URL")
    stringAdapter.toJson(writer, `value`.productH5URL)
    writer.name("cached")
    booleanAdapter.toJson(writer, `value`.cached)
    writer.endObject()
  }
}
