/*
 * Reads and writes GuideVideoInfo as a JSON object with url, width, height and md5, using one
 * nullable String adapter and one nullable Int adapter. fromJson records each name it sees in a
 * bitmask. It then calls the primary constructor if all four names appeared, or else a
 * reflectively found default-argument constructor cached in constructorRef. toJson writes the same
 * four names in options order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GuideVideoInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GuideVideoInfo>() {
    /**
     * Positions 0 to 3 match the when cases and the mask bits 0x1, 0x2, 0x4 and 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height",
            "md5")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "url")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<GuideVideoInfo>? = null

    override fun fromJson(reader: JsonReader): GuideVideoInfo {
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        var md5: String? = null
        // Starts with every bit set; reading a name clears its bit, even when its value is JSON
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    width = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    height = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    md5 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits are cleared. Input holding only url leaves 0xfffffff0 |
        // 0xe = 0xfffffffe, so width, height and md5 take the class defaults, which are null.
        if (mask0 == 0xfffffff0.toInt()) {
            return GuideVideoInfo(
                    url = url,
                    width = width,
                    height = height,
                    md5 = md5
                )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructorRef =
                this.constructorRef
            val localConstructor: Constructor<GuideVideoInfo>
            if (localConstructorRef == null) {
                // The parameters are the four properties, then the mask and a
                // DefaultConstructorMarker, which is passed as null.
                localConstructor = GuideVideoInfo::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            } else {
                localConstructor = localConstructorRef
            }
            return localConstructor.newInstance(url, width, height, md5, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GuideVideoInfo?) {
        // Writing a null GuideVideoInfo fails here unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("width")
        integerAdapter.toJson(writer, value.width)
        writer.name("height")
        integerAdapter.toJson(writer, value.height)
        writer.name("md5")
        stringAdapter.toJson(writer, value.md5)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 = 21 characters of "GeneratedJsonAdapter(" + 14 of "GuideVideoInfo" + 1.
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("GuideVideoInfo").append(')')
        return sb.toString()
    }
}
