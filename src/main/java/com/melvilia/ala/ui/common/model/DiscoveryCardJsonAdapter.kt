/*
 * Reads and writes `DiscoveryCard` JSON objects with Moshi. Field names are matched against a
 * fixed options table, and each value goes through a per-field adapter built once in the
 * constructor. Because `cardData` is decoded through the `Any` adapter, it holds Moshi's generic
 * maps, lists, strings, numbers or booleans, which `DiscoveryCard` reinterprets later.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscoveryCardJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryCard>() {
    /**
     * The order of these names sets the indexes 0 and 1 that `fromJson` switches on.
     */
    private val options = JsonReader.Options.of("cardType", "cardData")

    private val cardTypeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cardType")

    private val cardDataAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "cardData")

    override fun fromJson(reader: JsonReader): DiscoveryCard {
        var cardType: String? = null
        var cardData: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` returns -1 for an unknown name, so the name and then its value are both
            // consumed. If a field is missing it stays null. If a key repeats, its last value
            // wins.
            when (reader.selectName(options)) {
                0 -> cardType = cardTypeAdapter.fromJson(reader)
                1 -> cardData = cardDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscoveryCard(cardType = cardType, cardData = cardData)
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryCard?) {
        // A null card is rejected, so callers must wrap this adapter to write null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cardType")
        cardTypeAdapter.toJson(writer, value.cardType)
        writer.name("cardData")
        // Both fields are always named. Whether a null value is actually emitted depends on the
        // writer's `serializeNulls` setting.
        cardDataAdapter.toJson(writer, value.cardData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"DiscoveryCard"})"
}
