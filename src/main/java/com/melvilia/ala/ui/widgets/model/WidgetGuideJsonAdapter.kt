/*
 * Serializes WidgetGuide as a JSON object of five keys and reads it back. One string adapter
 * serves the three text fields, with separate adapters for WidgetCode and WidgetSize, all fetched
 * from the supplied Moshi once. Reading fills local variables as keys appear in any order and
 * builds the guide from them, so absent keys yield null properties. Writing names all five keys in
 * options order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import model.WidgetCode
import model.WidgetSize

class WidgetGuideJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetGuide>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "imgURL", "widgetCode", "widgetSize")

    /**
     * Created with the title name but reused for description and imgURL as well, since all three
     * are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val widgetCodeAdapter: JsonAdapter<WidgetCode?> =
        moshi.adapter(WidgetCode::class.java, emptySet(), "widgetCode")

    private val widgetSizeAdapter: JsonAdapter<WidgetSize?> =
        moshi.adapter(WidgetSize::class.java, emptySet(), "widgetSize")

    override fun fromJson(reader: JsonReader): WidgetGuide {
        var title: String? = null
        var description: String? = null
        var imgURL: String? = null
        var widgetCode: WidgetCode? = null
        var widgetSize: WidgetSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized names are skipped together with their values; a key appearing
                    // twice keeps its last value, since each branch simply reassigns.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> title = stringAdapter.fromJson(reader)

                1 -> description = stringAdapter.fromJson(reader)

                2 -> imgURL = stringAdapter.fromJson(reader)

                3 -> widgetCode = widgetCodeAdapter.fromJson(reader)

                4 -> widgetSize = widgetSizeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetGuide(title, description, imgURL, widgetCode, widgetSize)
    }

    override fun toJson(writer: JsonWriter, value: WidgetGuide?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("imgURL")
        stringAdapter.toJson(writer, value.imgURL)
        writer.name("widgetCode")
        widgetCodeAdapter.toJson(writer, value.widgetCode)
        writer.name("widgetSize")
        widgetSizeAdapter.toJson(writer, value.widgetSize)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 equals 21 characters of GeneratedJsonAdapter( plus 11 of WidgetGuide plus the closing
        // parenthesis.
        return buildString(33) { append("GeneratedJsonAdapter(").append("WidgetGuide").append(')') }
    }
}
