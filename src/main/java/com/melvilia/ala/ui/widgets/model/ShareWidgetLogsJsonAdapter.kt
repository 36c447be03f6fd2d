/*
 * Converts ShareWidgetLogs to and from a JSON object with one "list" key, passing the elements to
 * a Moshi adapter for a list of WidgetEditLog. No default-value mask or reflection is involved,
 * because the constructor has no default. An absent key, an explicit null, or an unknown-only
 * object all give a null list. Unknown keys are skipped.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShareWidgetLogsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareWidgetLogs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listAdapter: JsonAdapter<List<WidgetEditLog>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WidgetEditLog::class.java),
            emptySet(), "list")

    override fun fromJson(reader: JsonReader): ShareWidgetLogs {
        // Stays null unless a "list" key with a non-null value is read, and a repeated key
        // overwrites it.
        var list: List<WidgetEditLog>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShareWidgetLogs(
            list = list
        )
    }

    /**
     * A null argument throws, so callers that need to write null must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, logs: ShareWidgetLogs?) {
        if (logs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        // The key is written even when the list is null, and the value is passed to the list
        // adapter.
        listAdapter.toJson(writer, logs.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ShareWidgetLogs").append(')')
    }
}
