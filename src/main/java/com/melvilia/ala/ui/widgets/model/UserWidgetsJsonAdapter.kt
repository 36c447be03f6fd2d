/*
 * Converts between JSON and UserWidgets using Moshi. The "list" key is handed to a list adapter
 * whose UserWidgetItem elements are resolved through the same Moshi instance. Other keys are
 * skipped. Reading clears bit 0 of mask0 when "list" appears. The mask then picks the direct
 * constructor or a cached defaults constructor.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserWidgetsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserWidgets>() {
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserWidgets").append(')')
    }

    /**
     * The only recognised key. selectName returns 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listAdapter: JsonAdapter<List<UserWidgetItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, UserWidgetItem::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<UserWidgets>? = null

    override fun fromJson(reader: JsonReader): UserWidgets {
        var list: List<UserWidgetItem>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each element goes through the UserWidgetItem adapter that this Moshi
                    // instance provides.
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that fall back to their defaults
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return UserWidgets(list)
        } else {
            // For example, parsing "{}" leaves mask0 at -1. Bit 0 stays set, so this constructor
            // gives list its default of null.
            val localConstructor = this.constructorRef ?:
            UserWidgets::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(list, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, widgets: UserWidgets?) {
        if (widgets == null) {
            // A null UserWidgets throws here. Call nullSafe() on the adapter to write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, widgets.list)
        writer.endObject()
    }
}
