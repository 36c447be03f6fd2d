/*
 * Converts MiniApp to and from a JSON object with Moshi's streaming reader and writer. fromJson
 * walks the object's names and matches each against the options table by index. It reads each
 * value with the shared string adapter, then builds MiniApp once the object closes. toJson writes
 * the six fields in one fixed order. The adapter's fields are set once at construction and never
 * reassigned, so one instance can serve repeated calls.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MiniAppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MiniApp>() {
  /**
   * Each name's position here is its case number in fromJson's when, so reordering these names
   * means renumbering those cases.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("christmas", "petHome",
      "plantHome", "billingClickAction", "stepsClickAction", "missClickAction")

  /**
   * One adapter serves all six fields because they share the String type.
   */
  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "christmas")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("MiniApp").append(')') }

  override fun fromJson(reader: JsonReader): MiniApp {
    var christmas: String? = null
    var petHome: String? = null
    var plantHome: String? = null
    var billingClickAction: String? = null
    var stepsClickAction: String? = null
    var missClickAction: String? = null
    reader.beginObject()
    // A key absent from the input leaves its local null, and a repeated key overwrites the earlier
    // value with the last one read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> christmas = stringAdapter.fromJson(reader)
        1 -> petHome = stringAdapter.fromJson(reader)
        2 -> plantHome = stringAdapter.fromJson(reader)
        3 -> billingClickAction = stringAdapter.fromJson(reader)
        4 -> stepsClickAction = stringAdapter.fromJson(reader)
        5 -> missClickAction = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter is nullable and has no default, so the constructor is called directly with
    // whatever was read.
    return MiniApp(
        christmas = christmas,
        petHome = petHome,
        plantHome = plantHome,
        billingClickAction = billingClickAction,
        stepsClickAction = stepsClickAction,
        missClickAction = missClickAction
    )
  }

  override fun toJson(writer: JsonWriter, value_: MiniApp?) {
    // A null MiniApp is rejected with an exception rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("christmas")
    stringAdapter.toJson(writer, value_.christmas)
    writer.name("petHome")
    stringAdapter.toJson(writer, value_.petHome)
    writer.name("plantHome")
    stringAdapter.toJson(writer, value_.plantHome)
    writer.name("billingClickAction")
    stringAdapter.toJson(writer, value_.billingClickAction)
    writer.name("stepsClickAction")
    stringAdapter.toJson(writer, value_.stepsClickAction)
    writer.name("missClickAction")
    stringAdapter.toJson(writer, value_.missClickAction)
    writer.endObject()
  }
}
