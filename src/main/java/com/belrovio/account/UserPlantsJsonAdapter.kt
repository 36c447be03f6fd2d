/*
 * Reads and writes UserPlants as a JSON object whose only recognised key is list, delegating the
 * array to a Moshi adapter for List<Plant>. Other keys are skipped along with their values. A
 * one-bit mask records whether list was read and chooses between the primary constructor and a
 * cached defaults constructor.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPlantsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserPlants>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listAdapter: JsonAdapter<List<Plant>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Plant::class.java), emptySet(), "list")

  @Volatile
  private var cachedConstructor: Constructor<UserPlants>? = null

  override fun fromJson(reader: JsonReader): UserPlants {
    var list: List<Plant>? = null
    // Bit 0 is cleared when list is read, even if its value is JSON null.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            list = listAdapter.fromJson(reader)
            mask = mask and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means list was read; otherwise mask stays -1, and the defaults constructor gives
    // list its default of null.
    return if (mask == 0xfffffffe.toInt()) {
      UserPlants(
        list = list
      )
    } else {
      val localConstructor: Constructor<UserPlants> = this.cachedConstructor ?:
          UserPlants::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(
        list,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserPlants?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.endObject()
  }

  /**
   * 32 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserPlants").append(')') }
}
