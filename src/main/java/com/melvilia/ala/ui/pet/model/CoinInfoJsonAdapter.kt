/*
 * Converts CoinInfo to and from JSON through five per-type adapters obtained from Moshi once, when
 * the adapter is built. Reading matches names by index against options, clears one bit of mask0
 * for each property seen, and then calls either the primary constructor or a reflective defaults
 * constructor cached in constructorRef. Writing emits all five names in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import enums.GenerationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CoinInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinInfo>() {
  /**
   * Each name's index here is its branch number in fromJson's when, so reordering this list means
   * renumbering those branches and their bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coinNumber", "amount",
      "allowPickup", "generationStatus", "countdownMs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "allowPickup")

  /**
   * Declared nullable because generationStatus is the one property read without a null check, so
   * an explicit JSON null is kept.
   */
  private val statusAdapter: JsonAdapter<GenerationStatus?> =
      moshi.adapter(GenerationStatus::class.java, emptySet(), "generationStatus")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "countdownMs")

  /**
   * Filled lazily on the first read that has absent properties; two threads racing here only
   * repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CoinInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("CoinInfo").append(')') }

  override fun fromJson(reader: JsonReader): CoinInfo {
    var coinNumber: String? = null
    var amount: Int = 0
    var allowPickup: Boolean = false
    var generationStatus: GenerationStatus? = null
    var countdownMs: Long = 0L
    // Each bit that is still set marks a property that was absent from the JSON.
    var mask0 = -1
    // Bit 0x1 stands for coinNumber through 0x10 for countdownMs, in options order; a repeated
    // name overwrites the earlier value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any non-nullable property throws a JsonDataException naming the
          // property and the reader path, instead of storing null.
          coinNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coinNumber", "coinNumber", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          allowPickup = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allowPickup", "allowPickup", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          generationStatus = statusAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          countdownMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countdownMs",
              "countdownMs", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with its five low bits cleared, so this holds only when all five names appeared.
    // Example: with only coinNumber and amount given, mask0 is -4, and bits 0x4, 0x8 and 0x10 stay
    // set for the defaults constructor to fill.
    if (mask0 == -32) {
      // Every JSON property was present, so the constructor is called directly.
      return CoinInfo(
          coinNumber = coinNumber as String,
          amount = amount,
          allowPickup = allowPickup,
          generationStatus = generationStatus,
          countdownMs = countdownMs
      )
    }
    // Otherwise the synthetic defaults constructor fills in the absent properties.
    val localConstructor: Constructor<CoinInfo> = this.constructorRef
        ?: CoinInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, GenerationStatus::class.java, Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the looked-up parameter list: the five values, false for the extra Boolean
    // slot, the mask, then null for the marker; a list that does not match CoinInfo's declared
    // constructor makes getDeclaredConstructor throw NoSuchMethodException.
    return localConstructor.newInstance(
        coinNumber,
        amount,
        allowPickup,
        generationStatus,
        countdownMs,
        false,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CoinInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coinNumber")
    stringAdapter.toJson(writer, value_.coinNumber)
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("allowPickup")
    booleanAdapter.toJson(writer, value_.allowPickup)
    writer.name("generationStatus")
    statusAdapter.toJson(writer, value_.generationStatus)
    writer.name("countdownMs")
    longAdapter.toJson(writer, value_.countdownMs)
    writer.endObject()
  }
}
