/*
 * Converts CreateOrUpdateWidgetResult to and from a JSON object with the keys widget and
 * widgetCode, using a map adapter and a WidgetCode adapter that Moshi supplies once at
 * construction. Reading records in a bit mask which keys appeared. When both appear, the public
 * constructor is called. Otherwise a reflective constructor that takes the mask fills in the class
 * defaults for the missing keys. That constructor is looked up on first need and kept in a
 * volatile field for later calls.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import model.WidgetCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CreateOrUpdateWidgetResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateOrUpdateWidgetResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widget", "widgetCode")

  @Suppress("UNCHECKED_CAST")
  private val widgetAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "widget")

  private val widgetCodeAdapter: JsonAdapter<WidgetCode?> =
      moshi.adapter<WidgetCode?>(WidgetCode::class.java, emptySet(), "widgetCode")

  @Volatile
  private var constructorRef: Constructor<CreateOrUpdateWidgetResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"CreateOrUpdateWidgetResult"})"

  override fun fromJson(reader: JsonReader): CreateOrUpdateWidgetResult {
    var widget: Map<String, Any>? = null
    var widgetCode: WidgetCode? = null
    // All bits start set. Bit 0 is cleared when widget is read and bit 1 when widgetCode is read,
    // so a key given as JSON null still counts as present and passes null instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widget = widgetAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          widgetCode = widgetCodeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both keys leaves 0xfffffffc, with only the two low bits cleared. If only widget is
    // present the mask is 0xfffffffe, bit 1 stays set, and the call below uses the default for
    // widgetCode.
    if (mask0 == 0xfffffffc.toInt()) {
      return CreateOrUpdateWidgetResult(
          widget = widget,
          widgetCode = widgetCode
      )
    }
    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType",
        "USELESS_CAST")
    // The lookup needs the exact parameter list of the mask-taking constructor: both properties,
    // then the Int mask, then the marker type, which is passed as null below.
    val localConstructor: Constructor<CreateOrUpdateWidgetResult> = this.constructorRef
        ?:
        CreateOrUpdateWidgetResult::class.java.getDeclaredConstructor(MutableMap::class.java,
        WidgetCode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
        widget,
        widgetCode,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateOrUpdateWidgetResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widget")
    widgetAdapter.toJson(writer, value.widget)
    writer.name("widgetCode")
    widgetCodeAdapter.toJson(writer, value.widgetCode)
    writer.endObject()
  }
}
