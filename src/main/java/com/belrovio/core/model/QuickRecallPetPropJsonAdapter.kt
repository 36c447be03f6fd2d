/*
 * Converts QuickRecallPetProp to and from a JSON object with the keys propNumber, imageURL and
 * price. fromJson reads the keys in any order and clears one bit of mask for each key it sees. If
 * all three keys appeared, it calls the plain constructor; otherwise it uses a reflected
 * constructor that receives the mask, so each parameter whose bit is still set takes its default.
 * toJson writes the three keys in a fixed order.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Generated adapter for [QuickRecallPetProp].
 */
class QuickRecallPetPropJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuickRecallPetProp>() {
  /**
   * The position of each name here is the index selectName returns: 0 is propNumber, 1 is imageURL
   * and 2 is price.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("propNumber", "imageURL",
      "price")

  /**
   * This adapter is typed nullable, so an explicit JSON null is stored as null instead of being
   * rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "propNumber")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "price")

  @Volatile
  private var constructorRef: Constructor<QuickRecallPetProp>? = null

  override fun fromJson(reader: JsonReader): QuickRecallPetProp {
    var propNumber: String? = null
    var imageURL: String? = null
    var price: Int? = null
    // Every bit starts set; a repeated key clears the same bit again and overwrites the earlier
    // value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          propNumber = stringAdapter.fromJson(reader)

          mask = mask and 1.inv()
        }
        1 -> {
          imageURL = stringAdapter.fromJson(reader)

          mask = mask and 2.inv()
        }
        2 -> {
          price = intAdapter.fromJson(reader)

          mask = mask and 4.inv()
        }
        -1 -> {
          // An unknown key has both its name and its value consumed, so the reader stays
          // positioned for the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. For {"price":5} the mask ends as 0xfffffffb,
    // so the else branch runs.
    if (mask == 0xfffffff8.toInt()) {
      return QuickRecallPetProp(
          propNumber = propNumber,
          imageURL = imageURL,
          price = price
      )
    } else {
      // In the {"price":5} example, bits 0 and 1 are still set, so propNumber and imageURL take
      // their constructor defaults.
      val localConstructor: Constructor<QuickRecallPetProp> = this.constructorRef ?:
          QuickRecallPetProp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      return localConstructor.newInstance(
          propNumber,
          imageURL,
          price,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuickRecallPetProp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("propNumber")
    stringAdapter.toJson(writer, value_.propNumber)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QuickRecallPetProp").append(')')
    }
}
