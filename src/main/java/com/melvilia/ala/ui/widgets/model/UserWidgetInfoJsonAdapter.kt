/*
 * Maps JSON objects to UserWidgetInfo and back through Moshi, handing the "widget" map and the
 * "widgetCode" value to adapters from the same Moshi instance. fromJson records which keys
 * appeared in a bit mask and then picks a constructor from that mask. toJson always writes the two
 * keys in the same order.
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

internal class UserWidgetInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserWidgetInfo>() {
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserWidgetInfo").append(')')
    }

    /**
     * selectName gives 0 for "widget", 1 for "widgetCode", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widget", "widgetCode")

    private val widgetAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "widget")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> = moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    /**
     * Caches the reflective defaults constructor. It is volatile so other threads see the stored
     * value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserWidgetInfo>? = null

    override fun fromJson(reader: JsonReader): UserWidgetInfo {
        var widget: Map<String, Any>? = null
        var widgetCode: WidgetCode? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, not rejected. If a key repeats, the last value
                    // wins.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widget = widgetAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed instead of the
                    // parameter's default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    widgetCode = widgetCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that fall back to their defaults
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return UserWidgetInfo(widget, widgetCode)
        } else {
            // For example, when only "widget" is present, mask0 is 0xFFFFFFFE. Bit 1 tells this
            // constructor to use widgetCode's default, and the third argument is null with its bit
            // set.
            val localConstructor = this.constructorRef ?:
            UserWidgetInfo::class.java.getDeclaredConstructor(Map::class.java, WidgetCode::class.java, BaseWidgetInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(widget, widgetCode, null, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, info: UserWidgetInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widget")
        widgetAdapter.toJson(writer, info.widget)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, info.widgetCode)
        writer.endObject()
    }
}
