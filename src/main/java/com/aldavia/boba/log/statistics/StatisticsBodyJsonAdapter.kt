/*
 * Converts a StatisticsBody to and from a JSON object with the keys "source" and "events" using
 * Moshi. Each value is handed to a child adapter that is taken from the Moshi instance when the
 * adapter is built. While reading, a bit mask records whether "source" appeared. If it did, the
 * constructor is called directly. If not, a reflective constructor that takes the mask is looked
 * up once, cached and called, so that parameter falls back to its declared default.
 */
package com.aldavia.boba.log.statistics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@kotlin.Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION_ERROR", "unused")
public class StatisticsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsBody>() {
  /**
   * selectName returns the index of the matched name in this list, so branch 0 handles "source"
   * and branch 1 handles "events".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source",
      "events")

  private val sourceAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  private val eventsAdapter: JsonAdapter<List<StatisticsItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StatisticsItem::class.java), emptySet(), "events")

  @Volatile
  private var ref: Constructor<StatisticsBody>? = null

  public override fun fromJson(reader: JsonReader): StatisticsBody {
    // A mask that starts with every bit set; only bit 0, for "source", is ever cleared, and only
    // when that key is read.
    var value: Int = -1
    reader.beginObject()
    var source: String? = null
    var events: List<StatisticsItem>? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          source = this.sourceAdapter.fromJson(reader)
          // An explicit JSON null for either key throws here instead of using a default; a missing
          // "events" key throws missingProperty on both return paths.
          if (source == null) {
            throw Util.unexpectedNull("source", "source", reader)
          }
          value = value and 0xfffffffe.toInt()
        }
        1 -> {
          events = this.eventsAdapter.fromJson(reader)
          if (events == null) {
            throw Util.unexpectedNull("events", "events", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: {"source":"app","events":[]} leaves value at 0xfffffffe and takes this direct path,
    // while {"events":[]} leaves it at -1 and takes the reflective path below.
    if (value == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return StatisticsBody(
        source as String,
        events ?: throw Util.missingProperty("events", "events", reader)
      )
    }
    val localConstructor: Constructor<StatisticsBody>? = ref
    val constructor: Constructor<StatisticsBody> = localConstructor ?: StatisticsBody::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.ref = it
        }
    // source is null here with bit 0 still set, so the constructor uses the default for that
    // parameter; the trailing null fills the marker parameter.
    return constructor.newInstance(
      source,
      events ?: throw Util.missingProperty("events", "events", reader),
      value,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StatisticsBody?) {
    // Non-null values only; nullable values need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    this.sourceAdapter.toJson(writer, value_.source)
    writer.name("events")
    this.eventsAdapter.toJson(writer, value_.events)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StatisticsBody").append(')')
    }
}
