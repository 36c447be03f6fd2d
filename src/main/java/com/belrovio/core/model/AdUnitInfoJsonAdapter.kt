/*
 * Converts AdUnitInfo to and from JSON with Moshi, passing its single field through a nullable
 * string adapter. Reading records in a bitmask whether that field appeared, then picks either the
 * plain constructor or a reflective constructor that applies defaults. Writing names the field and
 * hands its value to the string adapter.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdUnitInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdUnitInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rewardedAdUnitId")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "rewardedAdUnitId"
        )
    @Volatile
    private var constructorCache: Constructor<AdUnitInfo>? = null

    override fun fromJson(reader: JsonReader): AdUnitInfo {
        var rewardedAdUnitId: String? = null
        // A cleared bit marks a parameter that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rewardedAdUnitId = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra JSON fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is only one parameter, so -2 means bit 0 was cleared and the field was present; an
        // empty object leaves the mask at -1.
        return if (mask == -2) {
            AdUnitInfo(rewardedAdUnitId)
        } else {
            // This constructor takes the mask and fills in defaults for absent fields; it is
            // looked up once and then cached.
            val localConstructor: Constructor<AdUnitInfo> = constructorCache ?: AdUnitInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            localConstructor.newInstance(rewardedAdUnitId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdUnitInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewardedAdUnitId")
        stringAdapter.toJson(writer, value_.rewardedAdUnitId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("AdUnitInfo").append(')')
            .toString()
    }
}
