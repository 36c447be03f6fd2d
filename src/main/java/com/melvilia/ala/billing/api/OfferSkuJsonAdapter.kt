/*
 * Converts OfferSku to and from a JSON object with eight named keys and leaves localePrice out.
 * fromJson accepts names in any order, matches each one through options and stores its value in a
 * local. Each of the six optional keys clears a bit in mask0, while productNumber and skuNumber
 * are checked for null instead. Once the object closes, the mask picks the route: if all six
 * optional keys appeared, the public constructor is called directly. Otherwise a cached reflective
 * constructor receives the mask, so OfferSku's declared defaults fill the gaps. toJson writes the
 * eight keys in a fixed order.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferSkuJsonAdapter(moshi: Moshi) : JsonAdapter<OfferSku>() {

    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * exact order; inserting a name shifts every branch after it.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("price", "offerPrice",
            "discount", "coins", "bonusCoins", "currency", "productNumber", "skuNumber")

    /**
     * One adapter serves all four nullable string fields. The last argument names the field in
     * lookup error messages.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "price")

    /**
     * The boxed Integer type lets a JSON null come back as a null Int.
     */
    @JvmField
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "coins")

    /**
     * Same String type as stringAdapter but typed non-null. A JSON null still yields null here,
     * and fromJson turns that into an unexpectedNull error.
     */
    @JvmField
    val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productNumber")

    /**
     * Filled after the first object that lacks any optional key. Volatile publishes it to other
     * threads, and a concurrent first lookup only does the work twice.
     */
    @Volatile
    @JvmField
    var constructorCache: Constructor<OfferSku>? = null

    override fun fromJson(reader: JsonReader): OfferSku {
        reader.beginObject()

        // A missing optional key and an explicit JSON null both leave the local null. Only mask0
        // tells the two cases apart: a missing key gets the constructor default, and an explicit
        // null stays null.
        var price: String? = null
        var offerPrice: String? = null
        var discount: String? = null
        var coins: Int? = null
        var bonusCoins: Int? = null
        var currency: String? = null
        var productNumber: String? = null
        var skuNumber: String? = null
        // bits still set mark parameters that fall back to their default value
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    price = stringAdapter.fromJson(reader)
                    // Bit i matches constructor parameter i: price clears bit 0, coins clears bit
                    // 3, and currency clears bit 5.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    offerPrice = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    discount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    coins = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    bonusCoins = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    productNumber = requiredStringAdapter.fromJson(reader)
                    // Required fields clear no bit. A present but null value fails here, and an
                    // absent key fails after the loop.
                    if (productNumber == null) {
                        throw Util.unexpectedNull("productNumber", "productNumber",
                                reader)
                    }
                }
                7 -> {
                    skuNumber = requiredStringAdapter.fromJson(reader)
                    if (skuNumber == null) {
                        throw Util.unexpectedNull("skuNumber", "skuNumber",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0x3f covers bits 0 to 5, the six optional fields. Example: with all six keys present,
        // mask0 is -1 with bits 0 to 5 cleared, which equals 0x3f.inv(), so the direct call runs.
        // JSON holding only productNumber and skuNumber leaves mask0 at -1 and takes the
        // reflective path.
        if (mask0 == 0x3f.inv()) {
            // Checked here because the loop rejects only explicit nulls, not absent keys.
            if (productNumber == null) {
                throw Util.missingProperty("productNumber", "productNumber", reader)
            }

            if (skuNumber == null) {
                throw Util.missingProperty("skuNumber", "skuNumber", reader)
            }

            return OfferSku(
                    price = price,
                    offerPrice = offerPrice,
                    discount = discount,
                    coins = coins,
                    bonusCoins = bonusCoins,
                    currency = currency,
                    productNumber = productNumber,
                    skuNumber = skuNumber
            )
        } else {
            // the synthetic defaults constructor fills in the missing parameters
            val localConstructor: Constructor<OfferSku> = this.constructorCache ?:
            OfferSku::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, LocalePrice::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // The reflective path needs the same required-field checks, because a missing optional
            // key does not excuse a missing required one.
            if (productNumber == null) {
                throw Util.missingProperty("productNumber", "productNumber", reader)
            }

            if (skuNumber == null) {
                throw Util.missingProperty("skuNumber", "skuNumber", reader)
            }

            // localePrice is passed as null with bit 8 of mask0 still set, so the constructor
            // applies its default. Bits 6 and 7 are set too, but those parameters have no
            // defaults, so the values passed in are used. The final null fills the
            // DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                    price,
                    offerPrice,
                    discount,
                    coins,
                    bonusCoins,
                    currency,
                    productNumber,
                    skuNumber,
                    null, mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OfferSku?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe() to write nullable
        // ones.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in the same order as options, and localePrice is never written.
        writer.beginObject()
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("offerPrice")
        stringAdapter.toJson(writer, value.offerPrice)
        writer.name("discount")
        stringAdapter.toJson(writer, value.discount)
        writer.name("coins")
        integerAdapter.toJson(writer, value.coins)
        writer.name("bonusCoins")
        integerAdapter.toJson(writer, value.bonusCoins)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("productNumber")
        requiredStringAdapter.toJson(writer, value.productNumber)
        writer.name("skuNumber")
        requiredStringAdapter.toJson(writer, value.skuNumber)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("OfferSku").append(')')
    }
}
