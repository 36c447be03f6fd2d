/*
 * Parses and writes BackgroundImageInfo JSON through Moshi, handling only the three URL keys and
 * never the bitmaps. fromJson records in a bitmask which keys arrived. When all three are present
 * it calls the primary constructor; otherwise it calls the Kotlin default-arguments constructor by
 * reflection, so absent properties take their declared defaults.
 */
package com.melvilia.ala.ui.pet.model

import android.graphics.Bitmap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BackgroundImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundImageInfo>() {
    /**
     * selectName returns the position in this list, so 0, 1 and 2 below mean small, medium and
     * large; an unknown key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("smallURL", "mediumURL", "largeURL")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "smallURL")

    @Volatile
    private var constructorCache: java.lang.reflect.Constructor<BackgroundImageInfo>? = null

    override fun fromJson(reader: JsonReader): BackgroundImageInfo {
        var smallURL: String? = null
        var mediumURL: String? = null
        var largeURL: String? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    smallURL = stringAdapter.fromJson(reader)
                    // Bits follow constructor parameter positions, so the URLs at positions 0, 2
                    // and 4 clear 0x1, 0x4 and 0x10, while the bitmap bits stay set.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mediumURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                2 -> {
                    largeURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: reading all three keys gives -1 minus 0x15, which is -22, so every URL was
        // supplied and the plain constructor suffices.
        return if (mask0 == -22) {
            BackgroundImageInfo(
                smallURL = smallURL,
                smallBitmap = null,
                mediumURL = mediumURL,
                mediumBitmap = null,
                largeURL = largeURL,
                largeBitmap = null
            )
        } else {
            // The reflective lookup is cached after the first use; two threads racing here only
            // repeat the lookup.
            val constructor = BackgroundImageInfo::class.java.let { klass ->
                constructorCache ?: klass.getDeclaredConstructor(
                    String::class.java, Bitmap::class.java, String::class.java, Bitmap::class.java, String::class.java, Bitmap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }
            }

            // Set bits in mask0 tell the constructor to use defaults; for example, reading only
            // smallURL gives -2, so the medium and large URLs fall back to null.
            constructor.newInstance(
                smallURL,
                null, mediumURL, null, largeURL, null, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_ : BackgroundImageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("smallURL")
        stringAdapter.toJson(writer, value_.smallURL)
        writer.name("mediumURL")
        stringAdapter.toJson(writer, value_.mediumURL)
        writer.name("largeURL")
        stringAdapter.toJson(writer, value_.largeURL)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BackgroundImageInfo" + ')'
    }
}
