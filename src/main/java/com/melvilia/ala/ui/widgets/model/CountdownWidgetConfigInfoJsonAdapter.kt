/*
 * Converts a CountdownWidgetConfigInfo to and from a JSON object with Moshi. Each field goes to an
 * adapter that Moshi supplies when this adapter is built. Reading first collects values in locals,
 * with one flag per key, and only then builds the object, so keys missing from the JSON leave the
 * object's own defaults in place. The keys bgData, widgetStyle and distanceModel map to the
 * properties layerData, style and place. Those properties, like textColor, textFont and theme, are
 * not declared in CountdownWidgetConfigInfo, so they come from its superclass. Writing emits the
 * same nine keys in the same order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountdownWidgetConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CountdownWidgetConfigInfo>() {
    /**
     * The position of each name is the index selectName returns, so the branches in fromJson must
     * follow this order; adding a key means adding both a name here and a branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "time", "repeatMode", "bgData", "widgetStyle", "textColor", "textFont", "theme", "distanceModel")

    /**
     * One nullable String adapter serves both title and time.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val repeatModeAdapter: JsonAdapter<RepeatModeConfigInfo?> = moshi.adapter(RepeatModeConfigInfo::class.java, emptySet(), "repeatMode")

    private val bgDataAdapter: JsonAdapter<LayerData?> = moshi.adapter(LayerData::class.java, emptySet(), "bgData")

    private val widgetStyleAdapter: JsonAdapter<WidgetStyleConfigInfo?> = moshi.adapter(WidgetStyleConfigInfo::class.java, emptySet(), "widgetStyle")

    private val textColorAdapter: JsonAdapter<WidgetTextColorConfigInfo?> = moshi.adapter(WidgetTextColorConfigInfo::class.java, emptySet(), "textColor")

    private val textFontAdapter: JsonAdapter<WidgetTextFontConfigInfo?> = moshi.adapter(WidgetTextFontConfigInfo::class.java, emptySet(), "textFont")

    private val themeAdapter: JsonAdapter<WidgetThemeConfigInfo?> = moshi.adapter(WidgetThemeConfigInfo::class.java, emptySet(), "theme")

    private val distanceModelAdapter: JsonAdapter<WidgetPlaceConfigInfo?> = moshi.adapter(WidgetPlaceConfigInfo::class.java, emptySet(), "distanceModel")

    override fun toString(): String {
        // Produces "GeneratedJsonAdapter(CountdownWidgetConfigInfo)"; 47 is only the starting
        // buffer capacity.
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("CountdownWidgetConfigInfo").append(')').toString()
    }

    /**
     * Whatever an adapter returns for a key that is present, null included, replaces the object's
     * default; only absent keys keep the default.
     */
    override fun fromJson(reader: JsonReader): CountdownWidgetConfigInfo {
        reader.beginObject()
        var title: String? = null
        var time: String? = null
        var repeatMode: RepeatModeConfigInfo? = null
        var bgData: LayerData? = null
        var widgetStyle: WidgetStyleConfigInfo? = null
        var textColor: WidgetTextColorConfigInfo? = null
        var textFont: WidgetTextFontConfigInfo? = null
        var theme: WidgetThemeConfigInfo? = null
        var distanceModel: WidgetPlaceConfigInfo? = null
        // Each flag records that its key appeared in the input; wpData is the flag for bgData.
        var title1 = false
        var time1 = false
        var repeatMode1 = false
        var wpData = false
        var widgetStyle1 = false
        var textColor1 = false
        var textFont1 = false
        var theme1 = false
        var distanceModel1 = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 from selectName means the name matched nothing in options and was not
                    // consumed, so skipName must come before skipValue, which drops the whole
                    // value, nested ones included; unknown keys are thus ignored rather than
                    // failing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    title1 = true
                }

                1 -> {
                    time = stringAdapter.fromJson(reader)
                    time1 = true
                }

                2 -> {
                    repeatMode = repeatModeAdapter.fromJson(reader)
                    repeatMode1 = true
                }

                3 -> {
                    bgData = bgDataAdapter.fromJson(reader)
                    wpData = true
                }

                4 -> {
                    widgetStyle = widgetStyleAdapter.fromJson(reader)
                    widgetStyle1 = true
                }

                5 -> {
                    textColor = textColorAdapter.fromJson(reader)
                    textColor1 = true
                }

                6 -> {
                    textFont = textFontAdapter.fromJson(reader)
                    textFont1 = true
                }

                7 -> {
                    theme = themeAdapter.fromJson(reader)
                    theme1 = true
                }

                8 -> {
                    distanceModel = distanceModelAdapter.fromJson(reader)
                    distanceModel1 = true
                }
            }
        }
        // Consumes the closing brace, which is only reachable once hasNext has returned false.
        reader.endObject()
        // Example: {"title":"Trip"} sets only title1, so time, repeatMode and the superclass
        // properties keep the values the constructors gave them.
        return CountdownWidgetConfigInfo().apply {
            if (title1) this.title = title
            if (time1) this.time = time
            if (repeatMode1) this.repeatMode = repeatMode
            // The JSON key bgData lands in layerData.
            if (wpData) this.layerData = bgData
            if (widgetStyle1) style = widgetStyle

            if (textColor1) this.textColor = textColor
            if (textFont1) this.textFont = textFont
            if (theme1) this.theme = theme
            // The JSON key distanceModel lands in place.
            if (distanceModel1) this.place = distanceModel
        }
    }

    /**
     * Writes all nine names in the order of options. When a value adapter writes null, Moshi's
     * JsonWriter drops the pending name unless serializeNulls is set on the writer.
     */
    override fun toJson(writer: JsonWriter, value_: CountdownWidgetConfigInfo?) {
        if (value_ == null) {
            // Callers that may pass null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("repeatMode")
        repeatModeAdapter.toJson(writer, value_.repeatMode)
        writer.name("bgData")
        // layerData goes out under bgData, mirroring fromJson.
        bgDataAdapter.toJson(writer, value_.layerData)
        writer.name("widgetStyle")
        widgetStyleAdapter.toJson(writer, value_.style)
        writer.name("textColor")
        textColorAdapter.toJson(writer, value_.textColor)
        writer.name("textFont")
        textFontAdapter.toJson(writer, value_.textFont)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.name("distanceModel")
        distanceModelAdapter.toJson(writer, value_.place)
        writer.endObject()
    }


}
