/*
 * Reads and writes WidgetConfigResult as a JSON object holding one key, widgets. Its value is
 * parsed as a list of WidgetConfigData through a list adapter built once from the supplied Moshi.
 * Unlike the optional fields elsewhere, widgets is mandatory: reading fails if the key is missing
 * or holds null, and other keys are skipped.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetConfigResultJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetConfigResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("widgets")

    private val widgetsAdapter: JsonAdapter<List<WidgetConfigData>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, WidgetConfigData::class.java),
            emptySet(),
            "widgets"
        )

    override fun fromJson(reader: JsonReader): WidgetConfigResult {
        // Stays null until the widgets key is read; null after the loop means the key never
        // appeared, which missingProperty reports instead of building a result.
        var widgets: List<WidgetConfigData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> widgets = widgetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "widgets",
                    "widgets",
                    reader
                )
            }
        }
        reader.endObject()
        return WidgetConfigResult(
            widgets ?: throw Util.missingProperty("widgets", "widgets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetConfigResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgets")
        widgetsAdapter.toJson(writer, value.widgets)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter(").append("WidgetConfigResult").append(')') }
    }
}
