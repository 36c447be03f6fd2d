/*
 * Reads and writes GuideVideoResult as a JSON object whose only known name is guideVideoInfo, and
 * hands that value to the GuideVideoInfo adapter that Moshi supplies. fromJson uses the primary
 * constructor when the name appears, and otherwise a cached reflective default-argument
 * constructor. toJson always writes the one name.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GuideVideoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GuideVideoResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("guideVideoInfo")

    private val guideVideoInfoAdapter: JsonAdapter<GuideVideoInfo?> =
            moshi.adapter<GuideVideoInfo?>(GuideVideoInfo::class.java, emptySet(),
            "guideVideoInfo")

    @Volatile
    private var constructorRef: Constructor<GuideVideoResult>? = null

    override fun fromJson(reader: JsonReader): GuideVideoResult {
        var guideVideoInfo: GuideVideoInfo? = null
        // Only bit 0 is used: it is cleared when guideVideoInfo is read, so 0xfffffffe means
        // present and -1 means absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names other than guideVideoInfo are skipped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    guideVideoInfo = guideVideoInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // When the name is absent, mask0 stays -1 and the synthetic constructor applies the
        // declared default, null; a JSON null the adapter accepts also clears the bit and takes
        // this branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return GuideVideoResult(
                    guideVideoInfo = guideVideoInfo
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructorRef =
                    this.constructorRef
            val localConstructor: Constructor<GuideVideoResult>
            if (localConstructorRef == null) {
                localConstructor = GuideVideoResult::class.java.getDeclaredConstructor(
                        GuideVideoInfo::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            } else {
                localConstructor = localConstructorRef
            }
            return localConstructor.newInstance(guideVideoInfo, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GuideVideoResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guideVideoInfo")
        guideVideoInfoAdapter.toJson(writer, value.guideVideoInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the length of "GeneratedJsonAdapter(GuideVideoResult)": 21 + 16 + 1.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("GuideVideoResult").append(')')
        return sb.toString()
    }
}
