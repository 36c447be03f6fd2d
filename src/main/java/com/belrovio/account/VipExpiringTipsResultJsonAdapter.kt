/*
 * Reads and writes VipExpiringTipsResult as a JSON object whose one known key, expiringTips, is
 * handed to the Moshi adapter for VipExpiringTips. fromJson records in a bit mask whether the key
 * appeared. It then builds the result through the plain constructor, or, when the key was absent,
 * through a reflective constructor that lets expiringTips take its Kotlin default. That
 * constructor is looked up once and then cached.
 */
package com.belrovio.account

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VipExpiringTipsResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<VipExpiringTipsResult>() {
    /**
     * Index 0 in selectName results maps to expiringTips; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiringTips")

    private val tipsAdapter: JsonAdapter<VipExpiringTips> =
        moshi.adapter(VipExpiringTips::class.java, emptySet(), "expiringTips")

    @Volatile
    private var constructorCache: Constructor<VipExpiringTipsResult>? = null

    override fun fromJson(reader: JsonReader): VipExpiringTipsResult {
        // Starts with all bits set; clearing bit 0 marks expiringTips as read, even when its value
        // was null.
        var mask0 = -1
        var tips: VipExpiringTips? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tips = tipsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be used without defaults
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            VipExpiringTipsResult(
                expiringTips = tips
            )
        } else {
            // Key absent, e.g. {"other":1} leaves mask0 at -1, so bit 0 stays set and the
            // default-argument constructor substitutes the default for expiringTips.
            val localConstructor: Constructor<VipExpiringTipsResult> =
                this.constructorCache ?: VipExpiringTipsResult::class.java.getDeclaredConstructor(
                    VipExpiringTips::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            localConstructor.newInstance(
                tips,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VipExpiringTipsResult?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("expiringTips")
        tipsAdapter.toJson(writer, value.expiringTips)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VipExpiringTipsResult)"
    }
}
