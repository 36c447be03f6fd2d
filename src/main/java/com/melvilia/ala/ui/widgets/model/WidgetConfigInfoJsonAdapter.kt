/*
 * Converts WidgetConfigInfo to and from a six-key JSON object by handing each key to an adapter
 * for its property type, all taken from the supplied Moshi once at construction. Reading walks the
 * object's keys and matches them against the options table by index. It records both each value
 * and whether its key appeared. The result starts from a default-constructed WidgetConfigInfo, and
 * only keys that appeared overwrite its properties. Writing names all six keys in table order.
 * Three JSON names differ from the property names: bgData maps to layerData, widgetStyle to style
 * and distanceModel to place.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetConfigInfo>() {
    /**
     * Key order here fixes the indices selectName returns, so the when branches in fromJson must
     * be renumbered if a key is inserted or moved; for example distanceModel is index 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bgData", "widgetStyle", "textColor",
            "textFont", "theme", "distanceModel")

    private val bgDataAdapter: JsonAdapter<LayerData?> =
        moshi.adapter(LayerData::class.java, emptySet(), "bgData")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyleConfigInfo?> =
        moshi.adapter(WidgetStyleConfigInfo::class.java, emptySet(), "widgetStyle")

    private val textColorAdapter: JsonAdapter<WidgetTextColorConfigInfo?> =
        moshi.adapter(WidgetTextColorConfigInfo::class.java, emptySet(), "textColor")

    private val textFontAdapter: JsonAdapter<WidgetTextFontConfigInfo?> =
        moshi.adapter(WidgetTextFontConfigInfo::class.java, emptySet(), "textFont")

    private val themeAdapter: JsonAdapter<WidgetThemeConfigInfo?> =
        moshi.adapter(WidgetThemeConfigInfo::class.java, emptySet(), "theme")

    private val distanceModelAdapter: JsonAdapter<WidgetPlaceConfigInfo?> =
        moshi.adapter(WidgetPlaceConfigInfo::class.java, emptySet(), "distanceModel")

    override fun fromJson(reader: JsonReader): WidgetConfigInfo {
        // Each value has a paired Set flag because null alone cannot tell an absent key from a key
        // whose adapter read null; such a present key still sets its flag and replaces the default
        // with null, and a repeated key keeps its last value.
        var bgData: LayerData? = null
        var bgDataSet = false
        var widgetStyle: WidgetStyleConfigInfo? = null
        var widgetStyleSet = false
        var textColor: WidgetTextColorConfigInfo? = null
        var textColorSet = false
        var textFont: WidgetTextFontConfigInfo? = null
        var textFontSet = false
        var theme: WidgetThemeConfigInfo? = null
        var themeSet = false
        var distanceModel: WidgetPlaceConfigInfo? = null
        var distanceModelSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested content
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bgData = bgDataAdapter.fromJson(reader)
                    bgDataSet = true
                }

                1 -> {
                    widgetStyle = widgetStyleAdapter.fromJson(reader)
                    widgetStyleSet = true
                }

                2 -> {
                    textColor = textColorAdapter.fromJson(reader)
                    textColorSet = true
                }

                3 -> {
                    textFont = textFontAdapter.fromJson(reader)
                    textFontSet = true
                }

                4 -> {
                    theme = themeAdapter.fromJson(reader)
                    themeSet = true
                }

                5 -> {
                    distanceModel = distanceModelAdapter.fromJson(reader)
                    distanceModelSet = true
                }
            }
        }
        reader.endObject()
        // Only properties present in the JSON replace the defaults.
        val result = WidgetConfigInfo()
        if (bgDataSet) result.layerData = bgData
        if (widgetStyleSet) result.style = widgetStyle
        if (textColorSet) result.textColor = textColor
        if (textFontSet) result.textFont = textFont
        if (themeSet) result.theme = theme
        if (distanceModelSet) result.place = distanceModel
        return result
    }

    override fun toJson(writer: JsonWriter, value: WidgetConfigInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgData")
        bgDataAdapter.toJson(writer, value.layerData)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, value.style)
        writer.name("textColor")
        textColorAdapter.toJson(writer, value.textColor)
        writer.name("textFont")
        textFontAdapter.toJson(writer, value.textFont)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("distanceModel")
        distanceModelAdapter.toJson(writer, value.place)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is the exact length: 21 characters for GeneratedJsonAdapter( plus 16 for
        // WidgetConfigInfo plus 1 for the closing parenthesis.
        return buildString(38) { append("GeneratedJsonAdapter(").append("WidgetConfigInfo").append(')') }
    }
}
