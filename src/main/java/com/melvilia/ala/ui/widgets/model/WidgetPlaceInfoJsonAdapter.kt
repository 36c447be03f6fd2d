/*
 * Converts WidgetPlaceInfo to and from a JSON object, using Moshi adapters for its Double, String,
 * Int and Boolean fields. fromJson walks the object's names and matches each one against options
 * by index. It reads each value into a local and sets that field's flag. After endObject it copies
 * only the flagged values onto a freshly constructed WidgetPlaceInfo, so absent keys keep the
 * class defaults. toJson writes all ten fields in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetPlaceInfoJsonAdapter(moshi : Moshi) : JsonAdapter<WidgetPlaceInfo>() {
    /**
     * The order of these names defines the indexes selectName returns, and the when branches in
     * fromJson depend on them, so reordering names means renumbering those branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("lng", "lat", "landmark", "slug", "iconURL", "iconRes", "accuracyMeter", "name", "hasData", "widgetIconURL")


    /**
     * Shared by lng and lat; likewise each adapter below serves every field of its type.
     */
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "lng")

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "landmark")

    val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        setOf(),
        "iconRes"
    )

    /**
     * Looked up for the primitive boolean type and used only by hasData, which is non-null in the
     * class.
     */
    val boolAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "hasData")

    /**
     * Reads one JSON object, so the reader must be positioned at its start. Unknown keys are
     * skipped, and a key that appears twice keeps its last value because the later read overwrites
     * the local.
     */
    override fun fromJson(reader: JsonReader): WidgetPlaceInfo {


        var lng_: Double? =null
        var lat_:Double?=null
        var landmark_: String? =null
        var slug_: String? =null
        var iconURL_: String? =null
        var iconRes_: Int? =null
        var accuracyMeter_: Int? =100
        var name_: String? =null
        var hasData_: Boolean = false
        var widgetIconURL_:String? =null


        // Only fields present in the JSON overwrite the defaults of the result
        var lng_set = false
        var lat_set = false
        var landmark_set = false
        var slug_set = false
        var iconURL_set = false
        var iconRes_set = false
        var accuracyMeter_set = false
        var name_set = false
        var widgetIconURL_set = false


        // Created before the copy-back so its property initializers supply the defaults for any
        // key the JSON omits, for example accuracyMeter 100.
        var result=WidgetPlaceInfo()

        reader.beginObject()
        reader.apply {
            while (hasNext()) {
                // selectName returns the option index, or -1 for a name not in options, leaving
                // that name unread.
                when (reader.selectName(options)) {
                    0 -> {
                        lng_ = doubleAdapter.fromJson(reader)
                        lng_set = true
                        continue
                    }
                    1 -> {
                        lat_ = doubleAdapter.fromJson(reader)
                        lat_set = true
                        continue
                    }
                    2 -> {
                        landmark_ = stringAdapter.fromJson(reader)
                        landmark_set = true
                        continue
                    }
                    3 -> {
                        slug_ = stringAdapter.fromJson(reader)
                        slug_set = true
                        continue
                    }
                    4 -> {
                        iconURL_ = stringAdapter.fromJson(reader)
                        iconURL_set = true
                        continue
                    }
                    5 -> {
                        iconRes_ = intAdapter.fromJson(reader)
                        iconRes_set = true
                        continue
                    }
                    6 -> {
                        // A null read here still sets the flag, so the result's accuracyMeter
                        // becomes null rather than keeping 100.
                        accuracyMeter_ = intAdapter.fromJson(reader)
                        accuracyMeter_set = true
                        continue
                    }
                    7 -> {
                        name_ = stringAdapter.fromJson(reader)
                        name_set = true
                        continue
                    }
                    8 -> {
                        // hasData has no flag. A null read throws through unexpectedNull, and an
                        // absent key leaves hasData_ false, which is then assigned
                        // unconditionally.
                        hasData_ = boolAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasData", "hasData", reader)
                        continue
                    }
                    9 -> {
                        widgetIconURL_ = stringAdapter.fromJson(reader)
                        widgetIconURL_set = true
                        continue
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipName alone leaves the value pending; skipValue consumes it,
                        // including any nested object or array, before the next hasNext.
                        reader.skipValue()
                        continue
                    }

                }
            }
            // Consumes the closing brace so the reader sits after this object for any enclosing
            // parse; the copy-back runs only once the whole object is read.
            endObject()
            if (lng_set) result.lng=lng_
            if (lat_set) result.lat=lat_
            if (landmark_set) result.landmark=landmark_
            if (slug_set) result.slug=slug_
            if (iconURL_set) result.iconURL=iconURL_
            if (iconRes_set) result.iconRes=iconRes_
            if (accuracyMeter_set) result.accuracyMeter=accuracyMeter_
            if (name_set) result.name=name_
            result.hasData=hasData_
            if (widgetIconURL_set) result.widgetIconURL=widgetIconURL_
        }

        return result
    }

    /**
     * Writes every field, nulls included, by passing each one to its type's adapter. How a null
     * appears in the output is left to those adapters and the writer.
     */
    override fun toJson(writer: JsonWriter, value_: WidgetPlaceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("landmark")
        stringAdapter.toJson(writer, value_.landmark)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("iconURL")
        stringAdapter.toJson(writer, value_.iconURL)
        writer.name("iconRes")
        intAdapter.toJson(writer, value_.iconRes)
        writer.name("accuracyMeter")
        intAdapter.toJson(writer, value_.accuracyMeter)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("hasData")
        boolAdapter.toJson(writer, value_.hasData)
        writer.name("widgetIconURL")
        stringAdapter.toJson(writer, value_.widgetIconURL)
        writer.endObject()
    }

    override fun toString(): String {
        // The 21 characters of the prefix, 15 of WidgetPlaceInfo and 1 for the closing parenthesis
        // give exactly 37.
        val capacity = 37
        val builder = StringBuilder(capacity)
            builder.append("GeneratedJsonAdapter(").append("WidgetPlaceInfo").append(')')
        return builder.toString()
    }
}
