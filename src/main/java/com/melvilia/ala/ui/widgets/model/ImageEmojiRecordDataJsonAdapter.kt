/*
 * Reads and writes ImageEmojiRecordData as a JSON object with three nullable string fields.
 * fromJson tracks which keys appeared in a bitmask and uses it to choose between the plain
 * constructor and a reflective default-arguments constructor. toJson always writes all three keys,
 * using JSON null for missing values.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageEmojiRecordDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ImageEmojiRecordData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "imgURL", "emojiInfo")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "text"
        )

    @Volatile
    private var constructorRef: Constructor<ImageEmojiRecordData>? = null

    override fun fromJson(reader: JsonReader): ImageEmojiRecordData {
        var text: String? = null
        var imgURL: String? = null
        var emojiInfo: String? = null
        // Every bit starts set. Reading text, imgURL and emojiInfo clears bits 0, 1 and 2, so a
        // bit that is still set marks a parameter whose default should apply.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    imgURL = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    emojiInfo = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, which means all three keys were present. For
        // example, if only text was read the mask is -2, so the reflective path runs with the
        // imgURL and emojiInfo bits still set.
        if (mask == -8) {
            return ImageEmojiRecordData(text, imgURL, emojiInfo)
        } else {
            val localConstructor: Constructor<ImageEmojiRecordData> =
                constructorRef ?: ImageEmojiRecordData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor signature
            // apart from the public one.
            return localConstructor.newInstance(text, imgURL, emojiInfo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageEmojiRecordData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("imgURL")
        stringAdapter.toJson(writer, value.imgURL)
        writer.name("emojiInfo")
        stringAdapter.toJson(writer, value.emojiInfo)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("ImageEmojiRecordData")
            append(')')
        }
}
