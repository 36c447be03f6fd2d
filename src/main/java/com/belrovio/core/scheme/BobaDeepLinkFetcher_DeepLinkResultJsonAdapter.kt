/*
 * Reads and writes BobaDeepLinkFetcher.DeepLinkResult as a JSON object with "link" and "ackToken"
 * string fields. On reading, each key is matched against the fixed options list, and unknown keys
 * are skipped. A bit mask tracks which of the two known keys appeared. A full match builds the
 * result directly, while a partial match goes through a cached reflective constructor so the
 * absent fields keep their declared defaults. On writing, both fields are always emitted.
 */
package com.belrovio.core.scheme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BobaDeepLinkFetcher_DeepLinkResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<BobaDeepLinkFetcher.DeepLinkResult>() {
    /**
     * The option indexes 0 and 1 correspond to the `when` branches in fromJson and to mask bits 0
     * and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "ackToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<BobaDeepLinkFetcher.DeepLinkResult>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("BobaDeepLinkFetcher.DeepLinkResult").append(')')
    }

    override fun fromJson(reader: JsonReader): BobaDeepLinkFetcher.DeepLinkResult {
        var link: String? = null
        var ackToken: String? = null
        // Example: {"link":null,"extra":1} skips "extra" and clears bit 0 for "link". That leaves
        // mask0 at 0xfffffffe, so the reflective path is taken and ackToken falls back to its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. The name and its whole value,
            // including nested arrays or objects, are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ackToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means every property was given, so no defaults are needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return BobaDeepLinkFetcher.DeepLinkResult(
                link = link,
                ackToken = ackToken
            )
        } else {
            // The lookup signature is the two String fields, the Int mask and the marker type. It
            // must match the default-argument constructor of DeepLinkResult, or
            // getDeclaredConstructor throws.
            val localConstructor =
                    this.constructorRef
                            ?: BobaDeepLinkFetcher.DeepLinkResult::class.java.getDeclaredConstructor(
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                            ).also {
                                this.constructorRef = it
                            }
            return localConstructor.newInstance(link, ackToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BobaDeepLinkFetcher.DeepLinkResult?) {
        // Null input is rejected here. Callers must use nullSafe() to write a null result.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("ackToken")
        nullableStringAdapter.toJson(writer, value_.ackToken)
        writer.endObject()
    }
}
