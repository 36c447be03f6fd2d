/*
 * Converts ResourceInfo to and from a JSON object whose four string keys are all required.
 * fromJson accepts the keys in any order and skips unknown ones. A repeated key overwrites the
 * earlier value. After the object closes, fromJson builds ResourceInfo directly, because there are
 * no defaults to track with a mask. toJson writes the four keys in a fixed order and throws on a
 * null value.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

/**
 * Generated adapter for [ResourceInfo].
 */
class ResourceInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceInfo>() {
  /**
   * The position of each name in this list is the index selectName returns, and it matches the
   * branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileURL", "fileMd5", "fileSlug",
      "fileTag")

  /**
   * One non-null String adapter serves all four fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileURL")

  override fun fromJson(reader: JsonReader): ResourceInfo {
    var fileURL: String? = null
    var fileMd5: String? = null
    var fileSlug: String? = null
    var fileTag: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field fails at once with unexpectedNull, which names that
        // field.
        0 -> fileURL = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fileURL",
            "fileURL", reader)
        1 -> fileMd5 = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fileMd5",
            "fileMd5", reader)
        2 -> fileSlug = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fileSlug",
            "fileSlug", reader)
        3 -> fileTag = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fileTag",
            "fileTag", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here and raises missingProperty. For example, an
    // object without fileTag fails on that argument even when the other three keys are present.
    return ResourceInfo(
        fileURL = fileURL ?: throw JsonUtil.missingProperty("fileURL", "fileURL", reader),
        fileMd5 = fileMd5 ?: throw JsonUtil.missingProperty("fileMd5", "fileMd5", reader),
        fileSlug = fileSlug ?: throw JsonUtil.missingProperty("fileSlug", "fileSlug", reader),
        fileTag = fileTag ?: throw JsonUtil.missingProperty("fileTag", "fileTag", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResourceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileURL")
    stringAdapter.toJson(writer, value_.fileURL)
    writer.name("fileMd5")
    stringAdapter.toJson(writer, value_.fileMd5)
    writer.name("fileSlug")
    stringAdapter.toJson(writer, value_.fileSlug)
    writer.name("fileTag")
    stringAdapter.toJson(writer, value_.fileTag)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ResourceInfo").append(')')
    }
}
