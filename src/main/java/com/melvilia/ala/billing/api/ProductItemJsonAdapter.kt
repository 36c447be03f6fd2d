/*
 * Converts ProductItem to and from a JSON object with eight keys, matching each key by its index
 * in a prebuilt options list. fromJson gathers values into nullable locals while looping over the
 * object and builds the item only after the object closes, so key order in the input does not
 * matter. A null value or a missing key raises an error for every field except bonusCoins. toJson
 * writes all eight keys in a fixed order, and selected and localePrice appear in neither
 * direction.
 */
package com.melvilia.ala.billing.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductItem>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productNumber", "skuNumber",
        "price", "coins", "bonusCoins", "channelCode", "currency", "sort")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coins")

    /**
     * Uses the boxed Integer type so a JSON null for bonusCoins is accepted.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "bonusCoins")

    @Volatile
    private var constructorRef: Constructor<ProductItem>? = null

    override fun fromJson(reader: JsonReader): ProductItem {
        var productNumber: String? = null
        var skuNumber: String? = null
        var price: String? = null
        // Locals start null to mean "not seen yet"; a key that appears twice keeps its last value.
        var coins: Int? = null
        var bonusCoins: Int? = null
        var channelCode: String? = null
        var currency: String? = null
        var sort: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here, before the object ends.
                0 -> productNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productNumber", "productNumber", reader)
                1 -> skuNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "skuNumber", "skuNumber", reader)
                2 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                    "price", reader)
                3 -> coins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins",
                    "coins", reader)
                // No null check, so an absent bonusCoins and a null one both leave null.
                4 -> bonusCoins = nullableIntAdapter.fromJson(reader)
                5 -> channelCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "channelCode", "channelCode", reader)
                6 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currency", "currency", reader)
                7 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, including selected and localePrice, are skipped along with
                    // their values, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen is still null here and throws missingProperty;
        // selected and localePrice take their defaults, false and null.
        return ProductItem(
            productNumber = productNumber ?: throw Util.missingProperty("productNumber",
                "productNumber", reader),
            skuNumber = skuNumber ?: throw Util.missingProperty("skuNumber", "skuNumber", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            coins = coins ?: throw Util.missingProperty("coins", "coins", reader),
            bonusCoins = bonusCoins,
            channelCode = channelCode ?: throw Util.missingProperty("channelCode", "channelCode",
                reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productNumber")
        stringAdapter.toJson(writer, value.productNumber)
        writer.name("skuNumber")
        stringAdapter.toJson(writer, value.skuNumber)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("coins")
        intAdapter.toJson(writer, value.coins)
        writer.name("bonusCoins")
        // bonusCoins is written even when null, as a JSON null unless the writer omits nulls.
        nullableIntAdapter.toJson(writer, value.bonusCoins)
        writer.name("channelCode")
        stringAdapter.toJson(writer, value.channelCode)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    /**
     * The capacity 33 is the length of the result, "GeneratedJsonAdapter(ProductItem)".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ProductItem").append(')') }
}
