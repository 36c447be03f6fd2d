/*
 * Converts RoomBackgroundAudioResource to and from a JSON object with the optional keys soundURL
 * and dayNightMods. fromJson skips unknown keys and clears bit 0 or bit 1 of mask when it reads
 * the matching key. If both keys were seen, it calls the plain constructor; otherwise it uses a
 * cached reflected constructor that receives the mask. toJson writes both keys in a fixed order
 * and throws on a null value.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Generated adapter for [RoomBackgroundAudioResource].
 */
class RoomBackgroundAudioResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RoomBackgroundAudioResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("soundURL", "dayNightMods")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "soundURL")

  /**
   * Decodes a JSON array of strings into a list, and the list itself may be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "dayNightMods")

  @Volatile
  private var constructorRef: Constructor<RoomBackgroundAudioResource>? = null

  override fun fromJson(reader: JsonReader): RoomBackgroundAudioResource {
    var soundURL: String? = null
    var dayNightMods: List<String>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          soundURL = nullableStringAdapter.fromJson(reader)

          mask = mask and 1.inv()
        }
        1 -> {
          dayNightMods = nullableListOfStringAdapter.fromJson(reader)

          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so both keys were read.
    if (mask == 0xfffffffc.toInt()) {
      return RoomBackgroundAudioResource(
          soundURL = soundURL,
          dayNightMods = dayNightMods
      )
    } else {
      // For {"soundURL":"a"} the mask is 0xfffffffe. Bit 1 is still set, so dayNightMods takes its
      // constructor default while soundURL keeps the value that was read.
      val localConstructor: Constructor<RoomBackgroundAudioResource> =
          this.constructorRef ?: RoomBackgroundAudioResource::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      return localConstructor.newInstance(
          soundURL,
          dayNightMods,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RoomBackgroundAudioResource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("soundURL")
    nullableStringAdapter.toJson(writer, value_.soundURL)
    writer.name("dayNightMods")
    nullableListOfStringAdapter.toJson(writer, value_.dayNightMods)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RoomBackgroundAudioResource").append(')')
    }
}
