/*
 * Reads and writes UserWidgetItem as JSON using Moshi, handing "widgetCode" and the "widget" map
 * to adapters from the same Moshi instance. While reading, each key found clears one bit of mask0.
 * The final mask decides between the ordinary constructor and the defaults constructor. That
 * constructor is found by reflection and cached after its first use.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import model.WidgetCode

internal class UserWidgetItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserWidgetItem>() {
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserWidgetItem").append(')')
    }

    /**
     * The indexes here line up with the when branches below: 0 is "widgetCode", 1 is "widget", and
     * -1 is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgetCode", "widget")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "widget")

    /**
     * Volatile so a constructor found on one thread is visible to the others. Concurrent first
     * calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<UserWidgetItem>? = null

    override fun fromJson(reader: JsonReader): UserWidgetItem {
        var widgetCode: WidgetCode? = null
        var widget: Map<String, Any?>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widgetCode = widgetCodeAdapter.fromJson(reader)
                    // Clearing bit 0 marks widgetCode as present, even when its JSON value is
                    // null.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    widget = widgetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that fall back to their defaults
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return UserWidgetItem(widgetCode, widget)
        } else {
            // For example, "{}" leaves mask0 at -1. Every bit is set, so all three parameters take
            // their declared default of null. The trailing null fills the marker parameter.
            val localConstructor = this.constructorRef ?:
            UserWidgetItem::class.java.getDeclaredConstructor(WidgetCode::class.java, Map::class.java, BaseWidgetInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(widgetCode, widget, null, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, item: UserWidgetItem?) {
        if (item == null) {
            // A null item throws. Wrapping the adapter with nullSafe() writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, item.widgetCode)
        writer.name("widget")
        widgetAdapter.toJson(writer, item.widget)
        writer.endObject()
    }
}
