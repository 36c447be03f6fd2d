/*
 * Reads and writes ShareEditLogsResult as a JSON object with a single "list" key, passing the list
 * of ShareEditLogItem to an adapter obtained from Moshi. While reading, fromJson tracks in a bit
 * mask whether "list" appeared. If it did, the primary constructor is called directly. If it did
 * not, the Kotlin synthetic defaults constructor is found by reflection, cached in a volatile
 * field, and called, so the class's own default for list is used.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShareEditLogsResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareEditLogsResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listAdapter: JsonAdapter<List<ShareEditLogItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShareEditLogItem::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ShareEditLogsResult>? = null

    override fun fromJson(reader: JsonReader): ShareEditLogsResult {
        var list: List<ShareEditLogItem>? = null
        // Starts with every bit set, and each set bit marks a constructor parameter that was not
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader)
                    // Clearing bit 0 leaves -2, the value the check below tests for.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "list" was read, even as JSON null. Any other value leaves the bit set, so the
        // defaults constructor fills in list.
        return if (mask0 == -2) {
            ShareEditLogsResult(
                list = list
            )
        } else {
            // Reflection runs once and later calls reuse the cached constructor; if two threads
            // race, both store the same result.
            val localConstructor = constructorRef ?: ShareEditLogsResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShareEditLogsResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ShareEditLogsResult").append(')')
    }
}
