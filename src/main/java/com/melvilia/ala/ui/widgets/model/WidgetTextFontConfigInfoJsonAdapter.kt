/*
 * Converts WidgetTextFontConfigInfo to and from a JSON object whose single key "list" holds
 * TextFontInfo entries, which are handled by a list adapter from Moshi. Reading uses a bit mask: a
 * present key clears bit 0. An absent key sends construction through the reflective defaults
 * constructor, which is cached in constructorRef.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetTextFontConfigInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetTextFontConfigInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listAdapter: JsonAdapter<List<TextFontInfo>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, TextFontInfo::class.java), emptySet(), "list")

    override fun toString(): String = StringBuilder(46)
        .append("GeneratedJsonAdapter(")
        .append("WidgetTextFontConfigInfo")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): WidgetTextFontConfigInfo {
        var listValue: List<TextFontInfo>? = null
        // -1 means no key has been seen yet, and reading "list" clears bit 0, leaving -2. Keys
        // other than "list" are skipped and do not change the mask.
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
        // Only -2, meaning "list" was present, uses the direct constructor. Otherwise mask stays
        // -1, and the defaults constructor substitutes the declared default for list.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters present, invoke the constructor with positional arguments.
            WidgetTextFontConfigInfo(
                listValue,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WidgetTextFontConfigInfo> = this.constructorRef ?: (WidgetTextFontConfigInfo::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            localConstructor.newInstance(
                listValue,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetTextFontConfigInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<WidgetTextFontConfigInfo>? = null
}
