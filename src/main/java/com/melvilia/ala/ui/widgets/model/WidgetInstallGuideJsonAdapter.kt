/*
 * Converts WidgetInstallGuide objects to and from JSON objects with eight keys. The three
 * model-typed fields go through adapters obtained from Moshi, and the five text fields share one
 * nullable String adapter. fromJson accepts keys in any order, storing each into a local, and
 * skips unknown keys. Once the object closes, it builds the result and throws if widgetType,
 * widgetCode or widgetSize is absent. toJson writes all eight names in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import model.WidgetCode
import model.WidgetSize
import model.WidgetType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PropertyName", "FunctionName", "LocalVariableName")
public class WidgetInstallGuideJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetInstallGuide>() {
  /**
   * selectName returns a position in this list, and the when branches 0 to 7 in fromJson depend on
   * that order. Inserting or reordering a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgetType", "widgetCode",
      "widgetSize", "breedName", "plantNumber", "bgURL", "title", "description")

  private val widgetTypeAdapter: JsonAdapter<WidgetType> = moshi.adapter(WidgetType::class.java,
      emptySet(), "widgetType")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode> = moshi.adapter(WidgetCode::class.java,
      emptySet(), "widgetCode")

  private val widgetSizeAdapter: JsonAdapter<WidgetSize> = moshi.adapter(WidgetSize::class.java,
      emptySet(), "widgetSize")

  /**
   * Despite its name, this one String adapter serves all five text fields: breedName, plantNumber,
   * bgURL, title and description. It passes JSON null through as null.
   */
  private val breedNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "breedName")

  public override fun fromJson(reader: JsonReader): WidgetInstallGuide {
    var widgetType: WidgetType? = null
    var widgetCode: WidgetCode? = null
    var widgetSize: WidgetSize? = null
    var breedName: String? = null
    var plantNumber: String? = null
    var bgURL: String? = null
    var title: String? = null
    var description: String? = null

    reader.beginObject()
    // A repeated key simply overwrites its local, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once through unexpectedNull,
        // rather than later as a missing property.
        0 -> widgetType = widgetTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("widgetType", "widgetType", reader)
        1 -> widgetCode = widgetCodeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("widgetCode", "widgetCode", reader)
        2 -> widgetSize = widgetSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("widgetSize", "widgetSize", reader)
        // An explicit null and an absent key both leave a text field null, so the result cannot
        // tell them apart.
        3 -> breedName = breedNameAdapter.fromJson(reader)
        4 -> plantNumber = breedNameAdapter.fromJson(reader)
        5 -> bgURL = breedNameAdapter.fromJson(reader)
        6 -> title = breedNameAdapter.fromJson(reader)
        7 -> description = breedNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject. For example,
    // {"widgetCode":…,"widgetSize":…} throws missingProperty for widgetType.
    return WidgetInstallGuide(
        widgetType = widgetType ?: throw Util.missingProperty("widgetType", "widgetType", reader),
        widgetCode = widgetCode ?: throw Util.missingProperty("widgetCode", "widgetCode", reader),
        widgetSize = widgetSize ?: throw Util.missingProperty("widgetSize", "widgetSize", reader),
        breedName = breedName,
        plantNumber = plantNumber,
        bgURL = bgURL,
        title = title,
        description = description
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetInstallGuide?) {
    // A null object is rejected; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetType")
    widgetTypeAdapter.toJson(writer, value_.widgetType)
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value_.widgetCode)
    writer.name("widgetSize")
    widgetSizeAdapter.toJson(writer, value_.widgetSize)
    writer.name("breedName")
    breedNameAdapter.toJson(writer, value_.breedName)
    writer.name("plantNumber")
    breedNameAdapter.toJson(writer, value_.plantNumber)
    writer.name("bgURL")
    breedNameAdapter.toJson(writer, value_.bgURL)
    writer.name("title")
    breedNameAdapter.toJson(writer, value_.title)
    writer.name("description")
    breedNameAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * The capacity of 40 equals the output length: 21 characters for "GeneratedJsonAdapter(", 18 for
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WidgetInstallGuide").append(')') }
}
