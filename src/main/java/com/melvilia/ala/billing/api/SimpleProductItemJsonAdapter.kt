/*
 * Converts SimpleProductItem to and from a JSON object with the keys skuType, skuNumber, offerId
 * and localePrice. Reading matches each key against a prebuilt options table and passes the value
 * to a delegate adapter. Writing emits the same four keys in a fixed order through those
 * delegates. The delegates come from the Moshi instance at construction and are reused for every
 * call.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import model.SkuType

class SimpleProductItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleProductItem>() {

    /**
     * selectName returns positions in this list, so its order must match the when branches in
     * fromJson: 0 skuType, 1 skuNumber, 2 offerId, 3 localePrice.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "skuType",
            "skuNumber",
            "offerId",
            "localePrice"
        )

    private val skuTypeAdapter: JsonAdapter<SkuType> =
        moshi.adapter(
            SkuType::class.java,
            emptySet(),
            "skuType"
        )

    /**
     * Shared by skuNumber and offerId, which are both read and written as strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "skuNumber"
        )

    private val localePriceAdapter: JsonAdapter<LocalePrice> =
        moshi.adapter(
            LocalePrice::class.java,
            emptySet(),
            "localePrice"
        )

    override fun fromJson(
        reader: JsonReader
    ): SimpleProductItem {

        reader.beginObject()

        // A key missing from the input leaves its variable null. If a key appears twice, the later
        // value overwrites the earlier one.
        var skuType: SkuType? = null
        var skuNumber: String? = null
        var offerId: String? = null
        var localePrice: LocalePrice? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> skuType = skuTypeAdapter.fromJson(reader)
                1 -> skuNumber = stringAdapter.fromJson(reader)
                2 -> offerId = stringAdapter.fromJson(reader)
                3 -> localePrice = localePriceAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key gives -1. Both its name and its value must be consumed so
                    // the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SimpleProductItem(
            skuType,
            skuNumber,
            offerId,
            localePrice
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SimpleProductItem?
    ) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("skuType")
        skuTypeAdapter.toJson(
            writer,
            value_.skuType
        )

        writer.name("skuNumber")
        stringAdapter.toJson(
            writer,
            value_.skuNumber
        )

        writer.name("offerId")
        stringAdapter.toJson(
            writer,
            value_.offerId
        )

        writer.name("localePrice")
        localePriceAdapter.toJson(
            writer,
            value_.localePrice
        )

        writer.endObject()
    }

    /**
     * The label is 21 characters of prefix, plus 17 for SimpleProductItem, plus 1 for the closing
     * parenthesis, which makes the 39 given as capacity.
     */
    override fun toString(): String =
        buildString(
            capacity =
                39
        ) {

            append(
                "GeneratedJsonAdapter("
            )

            append(
                "SimpleProductItem"
            )

            append(
                ')'
            )
        }
}
