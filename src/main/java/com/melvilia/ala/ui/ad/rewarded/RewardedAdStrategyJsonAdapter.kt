/*
 * Converts JSON objects with "adChannels" and "timeoutMs" keys to and from RewardedAdStrategy
 * using Moshi. fromJson reads the keys in any order and skips unknown ones. It records in a
 * bitmask whether "timeoutMs" was seen, and that mask decides whether the plain constructor or a
 * reflective one taking the mask is called. toJson writes both keys back in a fixed order through
 * the same child adapters.
 */
package com.melvilia.ala.ui.ad.rewarded

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RewardedAdStrategyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RewardedAdStrategy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adChannels","timeoutMs")

    private val adChannelsAdapter: JsonAdapter<List<RewardedAdStrategyItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RewardedAdStrategyItem::class.java),
            emptySet(), "adChannels")

    private val timeoutMsAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeoutMs")

    @Volatile
    private var cachedConstructor: Constructor<RewardedAdStrategy>? = null

    override fun fromJson(reader: JsonReader): RewardedAdStrategy {
        var adChannels: List<RewardedAdStrategyItem>? = null
        var timeoutMs: Long? = null
        // Bitmask that starts with all bits set; bit 1 is cleared when "timeoutMs" appears, so a
        // set bit tells the reflective constructor to use its own value for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null "adChannels" fails here, while an absent one fails later as a
                // missing property.
                0 -> adChannels = adChannelsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adChannels", "adChannels", reader)
                1 -> {
                    timeoutMs = timeoutMsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared (-1 and not 2) is -3, so this branch runs only when "timeoutMs"
        // was read, even if its value was null.
        if (mask0 == -3) {
            return RewardedAdStrategy(
                adChannels = adChannels ?: throw Util.missingProperty("adChannels", "adChannels", reader),
                timeoutMs = timeoutMs
            )
        } else {
            // The constructor is looked up once by reflection and then stored; its last two
            // parameters are the mask and a marker that is always passed as null.
            val localConstructor = cachedConstructor ?: RewardedAdStrategy::class.java.getDeclaredConstructor(
                List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            return localConstructor.newInstance(
                adChannels ?: throw Util.missingProperty("adChannels", "adChannels", reader), // 0
                timeoutMs, // 1
                mask0, // 2
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RewardedAdStrategy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adChannels")
        adChannelsAdapter.toJson(writer, value.adChannels)
        writer.name("timeoutMs")
        timeoutMsAdapter.toJson(writer, value.timeoutMs)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the 21 + 18 + 1 characters appended.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("RewardedAdStrategy").append(')')
        }
    }
}
