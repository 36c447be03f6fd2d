/*
 * Converts SelectWidgetInfo to and from JSON. Reading matches each key against a fixed list of
 * names and passes each value to a per-type delegate adapter taken from Moshi. It then checks that
 * every field arrived before building the object. Writing sends the five keys, in a fixed order,
 * through the same delegates, so both directions share one set of adapters.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import model.WidgetCode
import model.WidgetSize
import model.WidgetType

class SelectWidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SelectWidgetInfo>() {
  override fun toString(): String =
      buildString(38) { append("GeneratedJsonAdapter(").append("SelectWidgetInfo").append(')') }

  /**
   * A name's position in this list is its case number in the when inside fromJson, so reordering
   * the list would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetSize", "widgetCode",
      "widgetType", "backgroundImageURL", "effect")

    /**
     * Each delegate is looked up once, when this adapter is built, and reused for every read and
     * write.
     */
    private val widgetSizeAdapter:
      JsonAdapter<WidgetSize> = moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

    private val widgetCodeAdapter:
      JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetTypeAdapter:
      JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java, emptySet(), "widgetType")

    private val backgroundImageURLAdapter:
      JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundImageURL")

    private val effectAdapter:
      JsonAdapter<WidgetEffectInfo> = moshi.adapter(WidgetEffectInfo::class.java, emptySet(),
      "effect")

  override fun fromJson(reader: JsonReader): SelectWidgetInfo {
    reader.beginObject()
    // All five locals start as null, so a null after the loop means that key never appeared.
    var widgetSize: WidgetSize? = null
    var widgetCode: WidgetCode? = null
    var widgetType: WidgetType? = null
    var backgroundImageURL: String? = null
    var effect: WidgetEffectInfo? = null
    // A key that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not in the list.
      when (reader.selectName(options)) {
        0 ->{
            widgetSize = widgetSizeAdapter.fromJson(reader)
            // An explicit JSON null for a required field fails at once, before the rest of the
            // object is read.
            if (widgetSize == null) throw unexpectedNull("widgetSize",
                "widgetSize", reader)
        }

        1 ->{
            widgetCode = widgetCodeAdapter.fromJson(reader)
            if (widgetCode == null) throw unexpectedNull("widgetCode",
                "widgetCode", reader)
        }

        2 ->{
            widgetType = widgetTypeAdapter.fromJson(reader)
            if (widgetType == null) throw unexpectedNull("widgetType",
                "widgetType", reader)
        }

        3 ->{
            backgroundImageURL = backgroundImageURLAdapter.fromJson(reader)
            if (backgroundImageURL == null) throw unexpectedNull("backgroundImageURL",
                "backgroundImageURL", reader)
        }

        4 ->{
            effect = effectAdapter.fromJson(reader)
            if (effect == null) throw unexpectedNull("effect", "effect", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks catch keys that are missing from the object, which is a different case from the
    // explicit nulls caught in the loop. For example, an object holding only widgetSize fails here
    // on widgetCode.
    if (widgetSize == null) {
      throw missingProperty("widgetSize", "widgetSize", reader)
    }
    if (widgetCode == null) {
      throw missingProperty("widgetCode", "widgetCode", reader)
    }
    if (widgetType == null) {
      throw missingProperty("widgetType", "widgetType", reader)
    }
    if (backgroundImageURL == null) {
      throw missingProperty("backgroundImageURL", "backgroundImageURL", reader)
    }
    if (effect == null) {
      throw missingProperty("effect", "effect", reader)
    }
    return SelectWidgetInfo(
        widgetSize = widgetSize,
        widgetCode = widgetCode,
        widgetType = widgetType,
        backgroundImageURL = backgroundImageURL,
        effect = effect
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelectWidgetInfo?) {
    // A null value is rejected rather than written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the constructor parameters.
    writer.beginObject()
    writer.name("widgetSize")
    widgetSizeAdapter.toJson(writer, value_.widgetSize)
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value_.widgetCode)
    writer.name("widgetType")
    widgetTypeAdapter.toJson(writer, value_.widgetType)
    writer.name("backgroundImageURL")
    backgroundImageURLAdapter.toJson(writer, value_.backgroundImageURL)
    writer.name("effect")
    effectAdapter.toJson(writer, value_.effect)
    writer.endObject()
  }
}
