/*
 * Converts ShareWidgetItem to and from JSON, keeping the class defaults for keys the JSON leaves
 * out. fromJson records in a bit mask which keys were read. If both keys were read, it calls the
 * normal constructor. Otherwise it calls the synthetic defaults constructor and passes the mask.
 * toJson writes both keys every time.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor
import model.WidgetCode

class ShareWidgetItemJsonAdapter(moshi: Moshi) : JsonAdapter<ShareWidgetItem>() {
  override fun toString(): String =
      buildString(37) { append("GeneratedJsonAdapter(").append("ShareWidgetItem").append(')') }

  /**
   * Holds the synthetic constructor once it has been found. Volatile makes a lookup done by one
   * thread visible to the others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ShareWidgetItem>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("widgetCode", "widget")

    private val widgetCodeAdapter:
      JsonAdapter<WidgetCode?> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetAdapter:
      JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "widget")

  override fun fromJson(reader: JsonReader): ShareWidgetItem {
    reader.beginObject()
    var widgetCode: WidgetCode? = null
    var widget: Map<String, Any?>? = null
    // A cleared bit marks a parameter that was read; set bits fall back to the default value
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            widgetCode = widgetCodeAdapter.fromJson(reader)
            // Clearing bit 0 marks widgetCode as read, even when its JSON value is null.
            mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
            widget = widgetAdapter.fromJson(reader)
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
    // In 0xfffffffc, bits 0 and 1 are both cleared, which means both keys appeared and no default
    // is needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return ShareWidgetItem(
          widgetCode = widgetCode,
          widget = widget
      )
    }
    // For example, JSON holding only "widgetCode" leaves mask0 at 0xfffffffe. Bit 1 is still set,
    // so the constructor's default is used for widget.
    val localConstructor: Constructor<ShareWidgetItem> = this.constructorRef
        ?: ShareWidgetItem::class.java.getDeclaredConstructor(WidgetCode::class.java, Map::class.java,
            Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, whose only role is to give this constructor a
    // distinct signature.
    return localConstructor.newInstance(widgetCode, widget, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ShareWidgetItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetCode")
    // The delegates write the values as they stand, so whatever defaults the object holds are
    // written too.
    widgetCodeAdapter.toJson(writer, value_.widgetCode)
    writer.name("widget")
    widgetAdapter.toJson(writer, value_.widget)
    writer.endObject()
  }
}
