/*
 * Parses and writes VipInfo as a JSON object with vipType and vipExpireMs, delegating each value
 * to its own Moshi adapter. Both keys are required: fromJson throws if either holds null or never
 * appears, and it skips any other key.
 */
package com.belrovio.account

import model.VipType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VipInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<VipInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vipType", "vipExpireMs")

    private val vipTypeAdapter: JsonAdapter<VipType> =
        moshi.adapter(VipType::class.java, emptySet(), "vipType")

    /**
     * Uses the primitive long adapter, matching the non-null Long property.
     */
    private val vipExpireMsAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "vipExpireMs")

    override fun fromJson(reader: JsonReader): VipInfo {
        // Locals stay null until their key is read, so null after the loop means the key was
        // missing; a repeated key overwrites the earlier value.
        var vipType: VipType? = null
        var vipExpireMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull, unlike an absent
                    // key, which fails below with missingProperty.
                    vipType =
                        vipTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vipType", "vipType", reader)
                }

                1 -> vipExpireMs = vipExpireMsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vipExpireMs", "vipExpireMs", reader)
            }
        }
        reader.endObject()
        return VipInfo(
            vipType = vipType ?: throw Util.missingProperty("vipType", "vipType", reader),
            vipExpireMs = vipExpireMs ?: throw Util.missingProperty(
                "vipExpireMs",
                "vipExpireMs",
                reader
            )
        )
    }

    /**
     * Writes both keys in fixed order, vipType then vipExpireMs, after refusing a null value.
     */
    override fun toJson(writer: JsonWriter, value: VipInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("vipType")
        vipTypeAdapter.toJson(writer, value.vipType)
        writer.name("vipExpireMs")
        vipExpireMsAdapter.toJson(writer, value.vipExpireMs)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VipInfo)"
    }
}
