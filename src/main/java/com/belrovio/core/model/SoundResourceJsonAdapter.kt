/*
 * Converts SoundResource to and from JSON objects keyed soundScene and soundURL. fromJson accepts
 * the keys in any order and skips unknown ones. It records each key it sees by clearing a bit in a
 * mask. When both keys appeared it calls the constructor directly; otherwise it goes through a
 * cached reflective constructor that applies the declared defaults for the missing ones. toJson
 * names both keys every time and hands each value, null or not, to its delegate adapter.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import model.SoundScene
import com.squareup.moshi.internal.Util

class SoundResourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SoundResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("soundScene",
      "soundURL")

  private val nullableSoundSceneAdapter: JsonAdapter<SoundScene?> =
      moshi.adapter(SoundScene::class.java, emptySet(), "soundScene")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "soundURL")

  @Volatile
  private var constructorRef: Constructor<SoundResource>? = null

  override fun fromJson(reader: JsonReader): SoundResource {
    var soundScene: SoundScene? = null
    var soundURL: String? = null
    // Starts with every bit set; a cleared bit 0 means soundScene was read and a cleared bit 1
    // means soundURL was read, even when the JSON value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          soundScene = nullableSoundSceneAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          soundURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader stays positioned at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with exactly the two low bits cleared. Object {"soundURL":"x"} leaves the
    // mask at 0xFFFFFFFD (-3), so it takes the reflective branch.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters supplied, no need to use reflection
      @Suppress("UNCHECKED_CAST")
      SoundResource(soundScene, soundURL)
    } else {
      // Reflection with all or some parameters omitted
      val localConstructor: Constructor<SoundResource> =
          this.constructorRef ?:  SoundResource::class.java.getDeclaredConstructor(SoundScene::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing int tells the default-arguments constructor which parameters to replace with
      // their defaults (set bits); the final null fills the marker parameter.
      return localConstructor.newInstance(
          soundScene,
          soundURL,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: SoundResource?) {
    if (value == null) {
      // A null value throws here rather than writing JSON null; callers wanting null output must
      // wrap this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("soundScene")
    nullableSoundSceneAdapter.toJson(writer, value.soundScene)
    writer.name("soundURL")
    nullableStringAdapter.toJson(writer, value.soundURL)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SoundResource").append(')') }
}
