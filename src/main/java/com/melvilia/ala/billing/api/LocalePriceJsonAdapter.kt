/*
 * Reads and writes LocalePrice as a JSON object with the keys localePrice, localeCurrency and
 * localeDiscount. One nullable String adapter from Moshi serves all three fields. fromJson fills
 * local variables as keys arrive and builds the object only after the closing brace is consumed.
 * toJson emits all three keys in that same order and writes null for absent values.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class LocalePriceJsonAdapter(moshi: Moshi) : JsonAdapter<LocalePrice>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("localePrice", "localeCurrency", "localeDiscount")

    /**
     * The field name argument only labels Moshi's messages, which is why this one adapter is
     * reused for all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localePrice")

    /**
     * 33 is the exact result length: 21 prefix characters, 11 for LocalePrice and one parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LocalePrice").append(')')
    }

    override fun fromJson(reader: JsonReader): LocalePrice {
        var localePrice: String? = null
        var localeCurrency: String? = null
        var localeDiscount: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; a missing key leaves its field null, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> localePrice = nullableStringAdapter.fromJson(reader)

                1 -> localeCurrency = nullableStringAdapter.fromJson(reader)

                2 -> localeDiscount = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocalePrice(
            localePrice = localePrice,
            localeCurrency = localeCurrency,
            localeDiscount = localeDiscount,
        )
    }

    override fun toJson(writer: JsonWriter, value: LocalePrice?) {
        // Null is rejected here, so callers that need a JSON null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localePrice")
        nullableStringAdapter.toJson(writer, value.localePrice)
        writer.name("localeCurrency")
        nullableStringAdapter.toJson(writer, value.localeCurrency)
        writer.name("localeDiscount")
        nullableStringAdapter.toJson(writer, value.localeDiscount)
        writer.endObject()
    }
}
