/*
 * Converts RewardedAdStrategyItem to and from a JSON object with Moshi. fromJson reads the three
 * fields in any order and clears bit 0x04 of an Int mask when timeoutMs appears. A mask of -5
 * selects the primary constructor; otherwise the cached default-arguments constructor supplies the
 * timeoutMs default.
 */
package com.melvilia.ala.ui.ad.rewarded

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RewardedAdStrategyItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RewardedAdStrategyItem>() {

    /**
     * Indices 0, 1 and 2 from selectName map to platform, adUnitId and timeoutMs in the when
     * branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform",
        "adUnitId",
        "timeoutMs"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    /**
     * Uses the boxed Long type, so a JSON null decodes to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeoutMs")

    @Volatile
    private var constructorCache: Constructor<RewardedAdStrategyItem>? = null

    /**
     * platform and adUnitId are required: an explicit null throws unexpectedNull at once, and an
     * absent key throws missingProperty after the object is closed. A repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): RewardedAdStrategyItem {
        var platform: String? = null
        var adUnitId: String? = null
        var timeoutMs: Long? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    platform = this.stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                1 -> {
                    adUnitId = this.stringAdapter.fromJson(reader)
                    if (adUnitId == null) {
                        throw Util.unexpectedNull("adUnitId", "adUnitId", reader)
                    }
                }
                2 -> {
                    timeoutMs = this.nullableLongAdapter.fromJson(reader)
                    // Cleared even for a JSON null, so an explicit null still takes the
                    // primary-constructor path and yields null, the same as the default.
                    mask = mask and 0x0000000000000004.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with only 0x04 cleared. Example: {"platform":"a","adUnitId":"b"} leaves the
        // mask at -1 and takes the reflective path.
        if (mask == -5) {
            if (platform == null) {
                throw Util.missingProperty("platform", "platform", reader)
            }
            if (adUnitId == null) {
                throw Util.missingProperty("adUnitId", "adUnitId", reader)
            }
            return RewardedAdStrategyItem(
                platform,
                adUnitId,
                timeoutMs
            )
        }
        // Synthetic constructor that fills in the defaults for parameters left unset
        val localConstructor: Constructor<RewardedAdStrategyItem>? = this.constructorCache
        val constructor = localConstructor ?: RewardedAdStrategyItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorCache = it
        }
        if (platform == null) {
            throw Util.missingProperty("platform", "platform", reader)
        }
        if (adUnitId == null) {
            throw Util.missingProperty("adUnitId", "adUnitId", reader)
        }
        // With mask -1, the set bit 0x04 makes timeoutMs default to null. The bits for platform
        // and adUnitId are ignored because those parameters have no default, and the trailing null
        // fills the marker parameter.
        return constructor.newInstance(
            platform,
            adUnitId,
            timeoutMs,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RewardedAdStrategyItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        this.stringAdapter.toJson(writer, value_.platform)
        writer.name("adUnitId")
        this.stringAdapter.toJson(writer, value_.adUnitId)
        writer.name("timeoutMs")
        // A null timeoutMs goes to the nullable Long adapter instead of being skipped here.
        this.nullableLongAdapter.toJson(writer, value_.timeoutMs)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 is the exact length of the resulting string.
        return StringBuilder(44).append("GeneratedJsonAdapter(")
            .append("RewardedAdStrategyItem")
            .append(')')
            .toString()
    }
}
