/*
 * Converts JSON objects to Pet values and back with Moshi. fromJson reads five properties and
 * clears one mask bit for each key that appears, so every property has a default. Only when all
 * five keys appear is Pet built directly; otherwise a cached synthetic constructor receives the
 * mask and fills in defaults. toJson writes all five names in a fixed order.
 */
package com.belrovio.account

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("petNumber", "nickname",
      "avatarURL", "petBreed", "daysSinceBirth")

  private val petNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "petNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nickname")

  /**
   * Uses the boxed Integer type, so a JSON null for daysSinceBirth is accepted as null instead of
   * failing.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "daysSinceBirth")

  @Volatile
  private var constructorRef: Constructor<Pet>? = null

  override fun fromJson(reader: JsonReader): Pet {
    var petNumber: String? = null
    var nickname: String? = null
    var avatarURL: String? = null
    var petBreed: String? = null
    var daysSinceBirth: Int? = null
    // Bits 0 to 4 track petNumber, nickname, avatarURL, petBreed and daysSinceBirth in constructor
    // order.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null petNumber fails, but a missing one is allowed because bit 0 stays set
          // and the default is used.
          petNumber = petNumberAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("petNumber", "petNumber", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null is kept and still clears the bit, so it overrides the default.
          nickname = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          avatarURL = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          petBreed = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          daysSinceBirth = intAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five keys appeared; for example {"petNumber":"7","nickname":null}
    // leaves 0xfffffffc, which fails this test, so the defaults apply to avatarURL, petBreed and
    // daysSinceBirth.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Pet(
        petNumber = petNumber as String,
        nickname = nickname,
        avatarURL = avatarURL,
        petBreed = petBreed,
        daysSinceBirth = daysSinceBirth
      )
    } else {
      // Reflectively invoke the synthetic constructor with default parameters
      val localConstructor: Constructor<Pet> = this.constructorRef ?:
          Pet::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // petNumber may be null here when its key was absent, since bit 0 is then set and the
      // constructor substitutes the default.
      return localConstructor.newInstance(
          petNumber,
          nickname,
          avatarURL,
          petBreed,
          daysSinceBirth,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Pet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("petNumber")
    petNumberAdapter.toJson(writer, value_.petNumber)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("avatarURL")
    stringAdapter.toJson(writer, value_.avatarURL)
    writer.name("petBreed")
    stringAdapter.toJson(writer, value_.petBreed)
    writer.name("daysSinceBirth")
    intAdapter.toJson(writer, value_.daysSinceBirth)
    writer.endObject()
  }

  /**
   * Capacity 25 is 21 characters of "GeneratedJsonAdapter(" plus 3 for "Pet" plus 1.
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Pet").append(')') }
}
