/*
 * Converts RoomInfo to and from JSON with Moshi, delegating each property to an adapter fetched
 * once from the Moshi instance in the constructor. fromJson accepts keys in any order, skips
 * unknown ones, and clears one bit of mask0 for each known property it reads. If all five were
 * read it calls the primary constructor; otherwise it calls the synthetic defaults constructor
 * with the mask so the absent properties take their Kotlin defaults. toJson writes all five names
 * in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.belrovio.account.PetInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RoomInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RoomInfo>() {

  /**
   * The index of each name here is the branch number in fromJson: 0 roomNumber, 1 coins, 2 pets, 3
   * unreadStatus, 4 weal.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roomNumber", "coins", "pets",
      "unreadStatus", "weal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roomNumber")

  private val nullableListOfCoinInfoAdapter: JsonAdapter<List<CoinInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CoinInfo::class.java), emptySet(),
      "coins")

  private val nullableListOfPetInfoAdapter: JsonAdapter<List<PetInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PetInfo::class.java), emptySet(),
      "pets")

  private val nullableUnreadStatusInfoAdapter: JsonAdapter<UnreadStatusInfo?> =
      moshi.adapter(UnreadStatusInfo::class.java, emptySet(), "unreadStatus")

  private val nullableWealAdapter: JsonAdapter<Weal?> = moshi.adapter(Weal::class.java, emptySet(),
      "weal")

  /**
   * Cached result of the reflective lookup; if two threads race, each may look it up once and the
   * last write wins, with equivalent constructors either way.
   */
  @Volatile
  private var constructorRef: Constructor<RoomInfo>? = null

  override fun fromJson(reader: JsonReader): RoomInfo {
    var roomNumber: String? = null
    var coins: List<CoinInfo>? = null
    var pets: List<PetInfo>? = null
    var unreadStatus: UnreadStatusInfo? = null
    var weal: Weal? = null
    // mask0 starts with all 32 bits set and bit i is cleared when the property at index i is read;
    // with only roomNumber and pets present it ends as 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, which lands in the skip branch.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for roomNumber throws here, while a missing key instead falls
          // back to the default empty value.
          roomNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomNumber",
            "roomNumber", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          coins = nullableListOfCoinInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pets = nullableListOfPetInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          unreadStatus = nullableUnreadStatusInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          weal = nullableWealAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("LocalVariableName")
    val _result: RoomInfo
    // 0xffffffe0 has the low five bits clear, meaning every one of the five keys appeared.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      _result =
        RoomInfo(roomNumber as String, coins, pets, unreadStatus, weal)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RoomInfo> = this.constructorRef ?:
          RoomInfo::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, UnreadStatusInfo::class.java, Weal::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      _result = localConstructor.newInstance(
          roomNumber,
          coins, 
          pets, 
          unreadStatus, 
          weal, 
          mask0, 
          null
      )
    }
    return _result
  }

  override fun toJson(writer: JsonWriter, value: RoomInfo?) {
    // Null is rejected instead of written; callers that need null output wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roomNumber")
    stringAdapter.toJson(writer, value.roomNumber)
    writer.name("coins")
    nullableListOfCoinInfoAdapter.toJson(writer, value.coins)
    writer.name("pets")
    nullableListOfPetInfoAdapter.toJson(writer, value.pets)
    writer.name("unreadStatus")
    nullableUnreadStatusInfoAdapter.toJson(writer, value.unreadStatus)
    writer.name("weal")
    nullableWealAdapter.toJson(writer, value.weal)
    writer.endObject()
  }

  /**
   * Capacity 30 is the exact length of the produced text.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("RoomInfo").append(')')
  }
}
