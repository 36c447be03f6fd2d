/*
 * Converts WidgetThemeConfigInfo to and from a JSON object with one key, "list", whose items are
 * decoded as string-keyed maps of arbitrary values. themeList is never read or written, and both
 * construction paths leave it at its declared default. The mask and the cached reflective
 * constructor work as in the other generated adapters here.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetThemeConfigInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetThemeConfigInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listAdapter: JsonAdapter<List<Map<String, Any>>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)), emptySet(), "list")

    override fun toString(): String = StringBuilder(43)
        .append("GeneratedJsonAdapter(")
        .append("WidgetThemeConfigInfo")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): WidgetThemeConfigInfo {
        var listValue: List<Map<String, Any>>? = null
        // Reading "list" clears bit 0, giving -2. Bit 1 belongs to themeList and is never cleared,
        // which is what makes the defaults constructor use themeList's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    listValue = listAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Equals -2 only when "list" appeared. The positional call then supplies list and lets
        // themeList take its default.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters present, invoke the constructor with positional arguments.
            WidgetThemeConfigInfo(
                listValue,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WidgetThemeConfigInfo> = this.constructorRef ?: (WidgetThemeConfigInfo::class.java.getDeclaredConstructor(MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // Arguments follow the synthetic constructor's order: list, a placeholder null for
            // themeList (unused because its mask bit is set), the mask, and null for the marker
            // parameter.
            localConstructor.newInstance(
                listValue,
                null,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetThemeConfigInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<WidgetThemeConfigInfo>? = null
}
