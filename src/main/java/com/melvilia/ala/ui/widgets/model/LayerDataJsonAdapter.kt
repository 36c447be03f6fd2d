/*
 * Turns a JSON object into a LayerData holding one optional bgItem, and turns it back, passing the
 * nested value to a ConfigBackground adapter taken from Moshi. Reading and writing share only the
 * prebuilt name table and the nested adapter.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LayerDataJsonAdapter(moshi: Moshi) : JsonAdapter<LayerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bgItem")

    private val bgItemAdapter: JsonAdapter<ConfigBackground?> = moshi.adapter(ConfigBackground::class.java, emptySet(), "bgItem")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LayerData").append(')')
    }

    override fun fromJson(reader: JsonReader): LayerData {
        reader.beginObject()
        var bgItem: ConfigBackground? = null
        while (reader.hasNext()) {
            // selectName returns 0 for bgItem and -1 for any other key. A repeated bgItem key
            // overwrites the earlier value, and a missing one leaves bgItem null.
            when (reader.selectName(options)) {
                0 -> bgItem = bgItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LayerData(
            bgItem = bgItem,
        )
    }

    override fun toJson(writer: JsonWriter, value: LayerData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgItem")
        bgItemAdapter.toJson(writer, value.bgItem)
        writer.endObject()
    }
}
