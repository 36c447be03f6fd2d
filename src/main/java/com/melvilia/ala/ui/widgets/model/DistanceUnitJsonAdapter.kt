/*
 * Reads and writes DistanceUnit as a JSON object with the keys name, slug, isSelect and unitSlug,
 * reusing one String adapter for the three text fields. fromJson gathers the values into locals
 * and records in a bitmask which keys appeared. It then calls the ordinary constructor when all
 * four were present, or otherwise a reflective default-arguments constructor, so absent fields
 * take DistanceUnit's declared defaults.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull

class DistanceUnitJsonAdapter(moshi: Moshi) : JsonAdapter<DistanceUnit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug", "isSelect", "unitSlug")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isSelect")

    @Volatile
    private var constructorRef: Constructor<DistanceUnit>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(DistanceUnit)"
    }

    override fun fromJson(reader: JsonReader): DistanceUnit {
        var localResult: DistanceUnit
        reader.beginObject()
        var result_name: String? = null
        var result_slug: String? = null
        var result_isSelect = false
        var result_unitSlug: String? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    result_name = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }

                1 -> {
                    result_slug = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }

                2 -> {
                    // An explicit null for isSelect fails the parse because the property is a
                    // non-null Boolean, whereas a missing isSelect falls back to false through the
                    // mask.
                    result_isSelect =
                        this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isSelect",
                            "isSelect", reader)
                    mask0 = mask0 and (0x4.inv())
                }

                3 -> {
                    result_unitSlug = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, which happens only when all four keys were
        // read: -1, then -2, -4, -8, -16 in any order. Any other value means at least one default
        // is needed.
        if (mask0 == -16) {
            localResult = DistanceUnit(result_name, result_slug, result_isSelect, result_unitSlug)
        }
        else {
            // Missing values fall back to the defaults through the synthetic default-arguments constructor
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list mirrors the four properties, followed by the int mask and the
                // marker type that the default-arguments constructor expects.
                val constructor_ =
                    DistanceUnit::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType!!, String::class.java,
                        Int::class.javaPrimitiveType!!, DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor_
                constructor = constructor_
            }
            // Each bit still set in mask0 selects that parameter's default. For example,
            // {"name":"km"} leaves mask0 = -2, so slug, isSelect and unitSlug get null, false and
            // null.
            localResult = constructor.newInstance(result_name, result_slug, result_isSelect,
                result_unitSlug, mask0, null)
        }
        return localResult
    }

    override fun toJson(writer: JsonWriter, value: DistanceUnit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        this.stringAdapter.toJson(writer, value.slug)
        writer.name("isSelect")
        this.booleanAdapter.toJson(writer, value.isSelect)
        writer.name("unitSlug")
        this.stringAdapter.toJson(writer, value.unitSlug)
        writer.endObject()
    }
}
