package com.belrovio.core.model

import enums.AdPlacement
import enums.AdPlatform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * ## Class representing a JsonAdapter that knows how to (de)serialize objects with Moshi.
 *
 * This has been pre-generated for Kotlin objects.
 *
 * @property [options] A [JsonReader.Options] holding the unmapped (raw) names of the JSON
 * properties.
 * @property [platformAdapter] The [JsonAdapter] adapting the [AdPlatform] type of the
 * KProperty [AppOpenAdInfo.platform].
 * @property [adUnitIdAdapter] The [JsonAdapter] adapting the [String] type
 * of the KProperty [AppOpenAdInfo.adUnitId].
 * @property [placementAdapter] The [JsonAdapter] adapting the [AdPlacement] type of the
 * KProperty [AppOpenAdInfo.placement].
 * @property [isEnableAdapter] The [JsonAdapter] adapting the [Boolean] type
 * of the KProperty [AppOpenAdInfo.isEnable].
 * @property [timeoutMsAdapter] The [JsonAdapter] adapting the [Long] type
 * of the KProperty [AppOpenAdInfo.timeoutMs].
 *
 * @see [com.belrovio.core.model.AppOpenAdInfo]
 *
 */
class AppOpenAdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpenAdInfo>() {
    /**
     * Each name's position in this list is the index that selectName returns, so it must stay in
     * step with the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform",
        "adUnitId",
        "placement",
        "isEnable",
        "timeoutMs",
    )

    private val platformAdapter: JsonAdapter<AdPlatform> = moshi.adapter(
        AdPlatform::class.java,
        emptySet(),
        "platform",
    )

    private val adUnitIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adUnitId",
    )

    private val placementAdapter: JsonAdapter<AdPlacement> = moshi.adapter(
        AdPlacement::class.java,
        emptySet(),
        "placement",
    )

    private val isEnableAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "isEnable",
    )

    private val timeoutMsAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "timeoutMs",
    )

    /**
     * The capacity is the exact length of the result: 21 for "GeneratedJsonAdapter(", 13 for
     * "AppOpenAdInfo" and 1 for ")", which makes 35.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppOpenAdInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AppOpenAdInfo {
        // Each local starts null so that a key absent from the JSON can be told apart from one
        // that was read. If a key appears twice, the last value wins.
        var platform: AdPlatform? = null
        var adUnitId: String? = null
        var placement: AdPlacement? = null
        var isEnable: Boolean? = null
        var timeoutMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                /*
                * platform*/
                0 -> {
                    platform = platformAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here with the reader's path, even though
                    // the key is present.
                    if (platform == null) {
                        throw unexpectedNull("platform", "platform", reader)
                    }
                }
                /*
                * adUnitId*/
                1 -> {
                    adUnitId = adUnitIdAdapter.fromJson(reader)
                    if (adUnitId == null) {
                        throw unexpectedNull("adUnitId", "adUnitId", reader)
                    }
                }
                /*
                * placement*/
                2 -> {
                    placement = placementAdapter.fromJson(reader)
                    if (placement == null) {
                        throw unexpectedNull("placement", "placement", reader)
                    }
                }
                /*
                * isEnable*/
                3 -> {
                    isEnable = isEnableAdapter.fromJson(reader)
                    if (isEnable == null) {
                        throw unexpectedNull("isEnable", "isEnable", reader)
                    }
                }
                /*
                * timeoutMs*/
                4 -> {
                    timeoutMs = timeoutMsAdapter.fromJson(reader)
                    if (timeoutMs == null) {
                        throw unexpectedNull("timeoutMs", "timeoutMs", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. Skipping only the name would leave the unknown value,
                    // including any nested object or array, to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        // This checks that the object closes before any required value is checked.
        reader.endObject()
        // Every property is required. An absent key throws only after the whole object has been
        // read, and the first absent one in this order is the one reported.
        return AppOpenAdInfo(
            /*
            * platform*/
            platform = platform ?:
                throw missingProperty("platform", "platform", reader),
            /*
            * adUnitId*/
            adUnitId = adUnitId ?:
                throw missingProperty("adUnitId", "adUnitId", reader),
            /*
            * placement*/
            placement = placement ?:
                throw missingProperty("placement", "placement", reader),
            /*
            * isEnable*/
            isEnable = isEnable ?:
                throw missingProperty("isEnable", "isEnable", reader),
            /*
            * timeoutMs*/
            timeoutMs = timeoutMs ?:
                throw missingProperty("timeoutMs", "timeoutMs", reader),
        )
    }

    /**
     * A null value always throws. Callers that need JSON null must use a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: AppOpenAdInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order. Reading accepts them in any order.
        writer.beginObject()
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.name("adUnitId")
        adUnitIdAdapter.toJson(writer, value.adUnitId)
        writer.name("placement")
        placementAdapter.toJson(writer, value.placement)
        writer.name("isEnable")
        isEnableAdapter.toJson(writer, value.isEnable)
        writer.name("timeoutMs")
        timeoutMsAdapter.toJson(writer, value.timeoutMs)
        writer.endObject()
    }
}
