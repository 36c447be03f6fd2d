/*
 * Converts AppUpdateInfo to and from JSON without reflection on properties. fromJson reads known
 * names through per-type delegate adapters, skips unknown ones, and records in a bitmask which of
 * the three properties appeared. With all three present it calls the primary constructor;
 * otherwise it calls the Kotlin synthetic defaults constructor through a cached reflective handle.
 * toJson writes the three names in a fixed order.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppUpdateInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppUpdateInfo>() {
    /**
     * Index positions here (0 desc, 1 isForced, 2 minVersion) are the cases matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desc", "isForced", "minVersion")

    private val descAdapter: JsonAdapter<LanguageText?> =
        moshi.adapter(LanguageText::class.java, emptySet(), "desc")

    private val isForcedAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isForced")

    private val minVersionAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minVersion")

    /**
     * Cached after the first lookup; volatile so other threads see it, and a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppUpdateInfo>? = null

    @Suppress("MagicNumber")
    override fun fromJson(reader: JsonReader): AppUpdateInfo {
        var desc: LanguageText? = null
        var isForced: Boolean? = null
        var minVersion: Int? = null

        reader.beginObject()
        // All bits start set, and each property found clears its own bit: bit 0 desc, bit 1
        // isForced, bit 2 minVersion.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    desc = descAdapter.fromJson(reader)
                    mask = mask and (1u.inv().toInt())
                }
                1 -> {
                    isForced = isForcedAdapter.fromJson(reader)
                    mask = mask and (2u.inv().toInt())
                }
                2 -> {
                    minVersion = minVersionAdapter.fromJson(reader)
                    mask = mask and (4u.inv().toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, meaning every property was present; with only
        // desc present the mask would be -2.
        if (mask == -8) {
            return AppUpdateInfo(desc, isForced, minVersion)
        } else {
            // Some properties were missing: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<AppUpdateInfo> = this.constructorRef ?: AppUpdateInfo::class.java
                .getDeclaredConstructor(LanguageText::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Set bits in mask tell the synthetic constructor which parameters take their declared
            // defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(desc, isForced, minVersion, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AppUpdateInfo?) {
        if (value == null) {
            // A null top-level value cannot be written here; callers must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every name is written, but Moshi drops a pair whose value is null unless the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("desc")
        descAdapter.toJson(writer, value.desc)
        writer.name("isForced")
        isForcedAdapter.toJson(writer, value.isForced)
        writer.name("minVersion")
        minVersionAdapter.toJson(writer, value.minVersion)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length: 21 for the prefix, 13 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppUpdateInfo").append(')')
    }
}
