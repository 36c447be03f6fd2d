/*
 * Converts DiscoveryBanner to and from a JSON object with Moshi. Every field is nullable and has
 * no default, so fromJson simply collects whatever known keys appear, leaves absent or null ones
 * as null, and calls the constructor once. toJson writes all seven fields in declaration order and
 * passes nulls to the nullable adapters.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// GENERATED CODE - TO BE USED BY KOTLIN CODE ONLY
// @formatter:off
@Suppress("ktlint")
public class DiscoveryBannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscoveryBanner>() {
  /**
   * Indexes here must match the when branches in fromJson; resolvedAction has no key, so it is
   * never read or written.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle", "imageURL",
      "clickAction", "miniappAction", "aspectRatio", "textColor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * Uses the boxed Float type, whose adapter accepts a JSON null for aspectRatio.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "aspectRatio")

  public override fun fromJson(reader: JsonReader): DiscoveryBanner {
    var title: String? = null
    var subTitle: String? = null
    var imageURL: String? = null
    var clickAction: String? = null
    var miniappAction: String? = null
    var aspectRatio: Float? = null
    var textColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps the last value; unknown keys are skipped together with their values.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subTitle = nullableStringAdapter.fromJson(reader)
        2 -> imageURL = nullableStringAdapter.fromJson(reader)
        3 -> clickAction = nullableStringAdapter.fromJson(reader)
        4 -> miniappAction = nullableStringAdapter.fromJson(reader)
        5 -> aspectRatio = nullableFloatAdapter.fromJson(reader)
        6 -> textColor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so even an empty object {} yields a banner with every property null.
    return DiscoveryBanner(
        title = title,
        subTitle = subTitle,
        imageURL = imageURL,
        clickAction = clickAction,
        miniappAction = miniappAction,
        aspectRatio = aspectRatio,
        textColor = textColor
    )
  }

  /**
   * Throws only when the banner itself is null; null fields go to the nullable adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: DiscoveryBanner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("clickAction")
    nullableStringAdapter.toJson(writer, value_.clickAction)
    writer.name("miniappAction")
    nullableStringAdapter.toJson(writer, value_.miniappAction)
    writer.name("aspectRatio")
    nullableFloatAdapter.toJson(writer, value_.aspectRatio)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 prefix characters, 15 for the class name and 1 for ')'.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DiscoveryBanner").append(')')
  }
}
// @formatter:on
