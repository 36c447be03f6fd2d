/*
 * Converts PetInviteConfig to and from a JSON object with Moshi. fromJson reads the title with the
 * LanguageText adapter and the two strings with a shared string adapter. It clears one bit of a
 * mask per key found. A fully cleared mask uses the plain constructor. Any other mask goes through
 * a cached reflective constructor so that absent fields take their declared defaults. toJson
 * writes title, iconURL and clickAction in that order.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PetInviteConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PetInviteConfig>() {
  /**
   * Positions here are the case numbers in fromJson, so order must match the when branches.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("title", "iconURL", "clickAction")

  @JvmField
  val languageTextAdapter: JsonAdapter<LanguageText?> =
      moshi.adapter(LanguageText::class.java, emptySet(), "title")

  /**
   * Serves both iconURL and clickAction.
   */
  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconURL")

  @Volatile
  @JvmField
  var constructorRef: Constructor<PetInviteConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PetInviteConfig").append(')') }

  override fun fromJson(reader: JsonReader): PetInviteConfig {
    var title: LanguageText? = null
    var iconURL: String? = null
    var clickAction: String? = null
    // Bit 0 stands for title, bit 1 for iconURL and bit 2 for clickAction; a bit stays set while
    // its key is unseen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = languageTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          iconURL = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          clickAction = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all three keys were present, as clearing bits 0 to 2 of -1 gives 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      return PetInviteConfig(
          title = title,
          iconURL = iconURL,
          clickAction = clickAction
      )
    }
    // Input lacking title clears only bits 1 and 2, giving 0xfffffff9. That mask routes here, and
    // the constructor found once and kept in constructorRef applies title's default.
    val localConstructor: Constructor<PetInviteConfig> = this.constructorRef ?:
        PetInviteConfig::class.java.getDeclaredConstructor(LanguageText::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the final null
    // fills the marker parameter.
    return localConstructor.newInstance(
        title,
        iconURL,
        clickAction,
        mask0,
        null
    )
  }

  /**
   * Throws on a null PetInviteConfig instead of emitting a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: PetInviteConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    languageTextAdapter.toJson(writer, value_.title)
    writer.name("iconURL")
    stringAdapter.toJson(writer, value_.iconURL)
    writer.name("clickAction")
    stringAdapter.toJson(writer, value_.clickAction)
    writer.endObject()
  }
}
