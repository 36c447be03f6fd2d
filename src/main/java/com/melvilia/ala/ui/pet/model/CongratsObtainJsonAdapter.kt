/*
 * Converts CongratsObtain to and from JSON with Moshi, sharing one String adapter across the five
 * string properties and using separate Map and boxed Boolean adapters. Reading tracks the names
 * seen as cleared bits in mask0 and, once the object ends, builds the result either directly or
 * through the reflective defaults constructor cached in constructorRef. Writing emits the seven
 * names in declaration order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CongratsObtainJsonAdapter(moshi: Moshi) : JsonAdapter<CongratsObtain>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "actionTitle", "imgURL",
      "clickAction", "dataType", "dataValue", "isCloseable")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Built from a parameterized type so the lookup sees Map<String, Any> rather than a raw Map.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "dataValue")

  /**
   * javaObjectType selects the boxed java.lang.Boolean, as isCloseable is nullable.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isCloseable")

  @Volatile
  private var constructorRef: Constructor<CongratsObtain>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CongratsObtain").append(')') }

  override fun fromJson(reader: JsonReader): CongratsObtain {
    var title: String? = null
    var actionTitle: String? = null
    var imgURL: String? = null
    var clickAction: String? = null
    var dataType: String? = null
    var dataValue: Map<String, Any>? = null
    var isCloseable: Boolean? = null
    // Each bit that is still set marks a property that was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // No branch checks for null: every property is nullable, so an explicit JSON null is stored
      // and still clears its bit just as a value would.
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          actionTitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          imgURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          clickAction = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          dataType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          dataValue = mapAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          isCloseable = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with its seven low bits (0x7F) cleared, reached only when every name appeared.
    // Since every default is null, an absent value and an explicit JSON null end up the same on
    // either path; for example, only title present gives mask0 = -2.
    if (mask0 == -128) {
      // Every JSON property was present, so the constructor is called directly.
      return CongratsObtain(
          title = title,
          actionTitle = actionTitle,
          imgURL = imgURL,
          clickAction = clickAction,
          dataType = dataType,
          dataValue = dataValue,
          isCloseable = isCloseable
      )
    }
    // Otherwise the synthetic defaults constructor fills in the absent properties.
    val localConstructor: Constructor<CongratsObtain> = this.constructorRef
        ?: CongratsObtain::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Map::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The parameter list is the seven property types, then the Int mask and the marker, and it
    // must match the defaults constructor of CongratsObtain; the arguments follow the same order,
    // with null for the marker.
    return localConstructor.newInstance(
        title,
        actionTitle,
        imgURL,
        clickAction,
        dataType,
        dataValue,
        isCloseable,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CongratsObtain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written here; whether null-valued names appear in the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("actionTitle")
    stringAdapter.toJson(writer, value_.actionTitle)
    writer.name("imgURL")
    stringAdapter.toJson(writer, value_.imgURL)
    writer.name("clickAction")
    stringAdapter.toJson(writer, value_.clickAction)
    writer.name("dataType")
    stringAdapter.toJson(writer, value_.dataType)
    writer.name("dataValue")
    mapAdapter.toJson(writer, value_.dataValue)
    writer.name("isCloseable")
    booleanAdapter.toJson(writer, value_.isCloseable)
    writer.endObject()
  }
}
