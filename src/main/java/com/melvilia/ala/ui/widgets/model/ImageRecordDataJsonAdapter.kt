/*
 * Reads and writes ImageRecordData as a JSON object with a single nullable imgURL key and ignores
 * any other keys when reading. Bit 0 of a mask records whether imgURL appeared. That bit decides
 * between the direct constructor and a cached reflective default-arguments constructor.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageRecordDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageRecordData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imgURL")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imgURL"
        )

    @Volatile
    private var constructorRef: Constructor<ImageRecordData>? = null

    override fun fromJson(reader: JsonReader): ImageRecordData {
        var imgURL: String? = null
        // -1 means no key has been seen. Reading imgURL clears bit 0 and gives -2, even when the
        // value is JSON null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imgURL = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without imgURL, such as {}, leaves the mask at -1 and goes through the
        // reflective constructor, which applies the declared default for imgURL.
        if (mask == -2) {
            return ImageRecordData(imgURL)
        } else {
            val localConstructor: Constructor<ImageRecordData> =
                constructorRef ?: ImageRecordData::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(imgURL, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageRecordData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The imgURL key is always written, as JSON null when the property is null.
        writer.name("imgURL")
        stringAdapter.toJson(writer, value.imgURL)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ImageRecordData")
            append(')')
        }
}
