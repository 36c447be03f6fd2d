/*
 * Reads and writes TextFontInfo's single fontName key. fromJson records in a bit mask whether
 * fontName was read. If it was, it calls the normal constructor; if not, it reflectively calls the
 * default-arguments constructor so the default declared in TextFontInfo applies. That constructor
 * is looked up once and then reused from constructorRef.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import enums.FontType

class TextFontInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextFontInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fontName"
    )
    private val fontNameAdapter: JsonAdapter<FontType?> =
        moshi.adapter(
            FontType::class.java,
            emptySet(), "fontName"
        )

    /**
     * Volatile makes a constructor stored by one thread visible to others; if two threads race,
     * both look it up and store equivalent references.
     */
    @Volatile
    private var constructorRef: Constructor<TextFontInfo>? = null


    override fun fromJson(reader: JsonReader): TextFontInfo {
        reader.beginObject()
        var fontName: FontType? = null
        // Bit 0 is cleared once fontName has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fontName = fontNameAdapter.fromJson(reader)
                    // 1.inv() is -2, so the mask moves from -1 to -2 and stays -2 if the key
                    // repeats.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means fontName appeared, even with a null value, and that value is passed straight to
        // the primary constructor.
        if (mask == -2) {
            return TextFontInfo(
                fontName
            )
        }
        // Missing fields go through the synthetic default-arguments constructor.
        val constructor = constructorRef
            ?: TextFontInfo::class.java.getDeclaredConstructor(
                FontType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // With a mask of -1, bit 0 set tells the synthetic constructor to drop the passed fontName
        // and use the declared default; the trailing null fills the marker parameter.
        return constructor.newInstance(fontName, mask, null)
    }

    override fun toJson(writer: JsonWriter, info: TextFontInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fontName")
        fontNameAdapter.toJson(writer, info.fontName)
        writer.endObject()
    }

    /**
     * 34 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 12 for
     * "TextFontInfo" and 1 for ")".
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("TextFontInfo")
            append(')')
        }
    }

}
