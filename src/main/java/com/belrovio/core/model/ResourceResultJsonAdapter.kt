/*
 * Converts ResourceResult to and from a JSON object with one optional key, files, which is decoded
 * as a list of ResourceInfo by a nested adapter. fromJson records in bit 0 of mask whether files
 * was seen. It then picks either the plain constructor or a cached reflected constructor that
 * applies the default for a missing key.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Generated adapter for [ResourceResult].
 */
class ResourceResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("files")

  /**
   * Each element goes through the ResourceInfo adapter, so one bad element makes the whole read
   * fail.
   */
  private val listOfResourceInfoAdapter: JsonAdapter<List<ResourceInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceInfo::class.java), emptySet(),
      "files")

  @Volatile
  private var constructorRef: Constructor<ResourceResult>? = null

  override fun fromJson(reader: JsonReader): ResourceResult {
    var files: List<ResourceInfo>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          files = listOfResourceInfoAdapter.fromJson(reader)

          mask = mask and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared: files was present. An explicit null for files is passed
    // through as null.
    if (mask == 0xfffffffe.toInt()) {
      return ResourceResult(
          files = files
      )
    } else {
      // For {}, mask stays -1 and bit 0 is still set, so the reflected constructor fills files
      // from its default.
      val localConstructor: Constructor<ResourceResult> = this.constructorRef ?:
          ResourceResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      return localConstructor.newInstance(
          files,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("files")
    listOfResourceInfoAdapter.toJson(writer, value_.files)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResourceResult").append(')')
    }
}
