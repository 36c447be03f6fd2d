/*
 * Converts PropItemsResult to and from a JSON object whose single props key holds an array of
 * PropInfo. fromJson skips unknown keys and records, in bit 0 of a mask, whether props appeared.
 * If it did, the constructor is called directly; if not, the cached synthetic defaults constructor
 * is called with that mask. toJson always writes the props name followed by the list.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PropItemsResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PropItemsResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("props")

    /**
     * Each element is parsed by the adapter Moshi supplies for PropInfo, so that adapter's
     * missing-field and null-field errors surface through this call.
     */
    private val nullableListOfPropInfoAdapter:
        JsonAdapter<List<PropInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PropInfo::class.java),
            emptySet(), "props")

    @Volatile
    private var constructorRef: Constructor<PropItemsResult>? = null

    override fun fromJson(reader: JsonReader): PropItemsResult {
        var props: List<PropInfo>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    props = nullableListOfPropInfoAdapter.fromJson(reader)
                    // Mark the defaulted parameter as set
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {} leaves mask0 at -1 and fails this test, so the reflective path runs with
        // bit 0 set and props takes its default; {"props": [...]} gives 0xFFFFFFFE and the direct
        // call.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PropItemsResult(props = props)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PropItemsResult> = this.constructorRef ?:
                    PropItemsResult::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,	Util.DEFAULT_CONSTRUCTOR_MARKER).also {
						this.constructorRef = it
					}
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter that makes up part
            // of the synthetic constructor's signature.
            return localConstructor.newInstance(
                props,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PropItemsResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("props")
        nullableListOfPropInfoAdapter.toJson(writer, value.props)

        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 37 matches the length of "GeneratedJsonAdapter(PropItemsResult)".
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("PropItemsResult").append(')')
        }
    }
}
