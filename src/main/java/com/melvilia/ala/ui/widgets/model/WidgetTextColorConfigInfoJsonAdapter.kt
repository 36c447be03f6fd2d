/*
 * Converts WidgetTextColorConfigInfo to and from a JSON object with keys "list" (strings) and
 * "colorPalletSupported" (boolean), passing each value to an adapter obtained from Moshi at
 * construction. While reading, a bit mask records which keys appeared. When any key is absent, the
 * class's synthetic defaults constructor is called by reflection so that declared defaults apply,
 * and the constructor it finds is cached in a volatile field shared across calls. Writing always
 * emits both keys in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetTextColorConfigInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetTextColorConfigInfo>() {
    /**
     * selectName returns the index in this list, 0 for "list" and 1 for "colorPalletSupported", or
     * -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "colorPalletSupported")

    private val listAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "colorPalletSupported")

    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(")
        .append("WidgetTextColorConfigInfo")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): WidgetTextColorConfigInfo {
        var listValue: List<String>? = null
        var colorPalletSupportedValue: Boolean? = null
        // Starts with every bit set, and each key that appears clears its own bit: bit 0 for
        // "list", bit 1 for "colorPalletSupported". A repeated key overwrites the earlier value
        // and leaves the mask as it was.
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
                1 -> {
                    colorPalletSupportedValue = booleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // With both keys read, mask is -1 with bits 0 and 1 cleared, which is -4. If only "list"
        // appeared, mask is -2, so the reflective path runs and the still-set bit 1 makes the
        // constructor use colorPalletSupported's declared default.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters present, invoke the constructor with positional arguments.
            WidgetTextColorConfigInfo(
                listValue,
                colorPalletSupportedValue,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WidgetTextColorConfigInfo> = this.constructorRef ?: (WidgetTextColorConfigInfo::class.java.getDeclaredConstructor(MutableList::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            localConstructor.newInstance(
                listValue,
                colorPalletSupportedValue,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WidgetTextColorConfigInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("colorPalletSupported")
        booleanAdapter.toJson(writer, value_.colorPalletSupported)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<WidgetTextColorConfigInfo>? = null
}
