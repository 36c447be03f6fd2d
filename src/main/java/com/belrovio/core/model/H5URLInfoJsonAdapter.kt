/*
 * Converts H5URLInfo to and from a JSON object with three string fields, and one shared nullable
 * String adapter handles all of them. fromJson tracks in a bitmask which keys appeared and builds
 * the object directly when all three did. Otherwise it goes through a cached reflective
 * constructor that applies defaults for the missing ones. toJson writes all three names in a fixed
 * order.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 生成代码
 */
class H5URLInfoJsonAdapter(moshi: Moshi) : JsonAdapter<H5URLInfo>() {

    /**
     * Indices follow this order, so in fromJson's branches 0 is faqWidget, 1 is faqPet and 2 is
     * christmasH5URL.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("faqWidget", "faqPet", "christmasH5URL")

    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "faqWidget"
    )

    @Volatile
    private var constructorCache: Constructor<H5URLInfo>? = null


    override fun fromJson(reader: JsonReader): H5URLInfo {
        reader.beginObject()
        // All bits start set, and reading a key clears its bit even when its value is null, so a
        // set bit means the parameter should take its default.
        var mask0 = -1
        var faqWidget: String? = null
        var faqPet: String? = null
        var christmasH5URL: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    faqWidget = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    faqPet = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    christmasH5URL = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // ~7 means bits 0 to 2 are all cleared. With only faqWidget present the mask is ~1 = -2,
        // so this test fails and the other two fields get defaults.
        if (mask0 == (0x0000_0007.inv())) {
            return H5URLInfo(faqWidget, faqPet, christmasH5URL)
        } else {
            // Looks up the constructor that takes the three strings plus the int mask and a marker
            // slot (passed null below), and keeps it for later calls.
            val localConstructor = this.constructorCache ?: run {
                val result = H5URLInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = result
                result
            }
            return localConstructor.newInstance(
                faqWidget,
                faqPet,
                christmasH5URL,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: H5URLInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("faqWidget")
        this.stringAdapter.toJson(
            writer,
            value.faqWidget
        )
        writer.name("faqPet")
        this.stringAdapter.toJson(
            writer,
            value.faqPet
        )
        writer.name("christmasH5URL")
        this.stringAdapter.toJson(
            writer,
            value.christmasH5URL
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(").append("H5URLInfo").append(')') }
}
