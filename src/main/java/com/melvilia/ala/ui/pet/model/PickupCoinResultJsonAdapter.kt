/*
 * Converts PickupCoinResult to and from JSON with Moshi, handing each field to its own adapter.
 * fromJson accepts the keys in any order and skips unknown ones. It fails if any field is null or
 * absent, since none has a default. toJson writes the three keys in a fixed order and rejects a
 * null value.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.WalletInfo

class PickupCoinResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PickupCoinResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number", "coin", "wallet")

    /**
     * A primitive int adapter, so a JSON null for number can only surface as a null result, which
     * is caught below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "number")

    private val coinInfoAdapter: JsonAdapter<CoinInfo> = moshi.adapter<CoinInfo>(CoinInfo::class.java,
        emptySet(), "coin")

    private val walletInfoAdapter: JsonAdapter<WalletInfo> = moshi.adapter<WalletInfo>(WalletInfo::class.java,
        emptySet(), "wallet")

    override fun fromJson(reader: JsonReader): PickupCoinResult {
        var number: Int? = null
        var coin: CoinInfo? = null
        var wallet: WalletInfo? = null
        reader.beginObject()

        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here at once, while a key that never appears is
                    // caught only after the loop.
                    number = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                }
                1 -> {
                    coin = coinInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coin", "coin", reader)
                }
                2 -> {
                    wallet = walletInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wallet", "wallet", reader)
                }
            }
        }
        reader.endObject()
        // Absent fields are checked in the order number, coin, wallet. For example, {"number":1}
        // fails reporting coin as missing.
        return PickupCoinResult(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            coin = coin ?: throw Util.missingProperty("coin", "coin", reader),
            wallet = wallet ?: throw Util.missingProperty("wallet", "wallet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PickupCoinResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value.number)

        writer.name("coin")
        coinInfoAdapter.toJson(writer, value.coin)

        writer.name("wallet")
        walletInfoAdapter.toJson(writer, value.wallet)

        writer.endObject()
    }

    override fun toString(): String {
        // 38 is exactly the length of "GeneratedJsonAdapter(PickupCoinResult)": 21 + 16 + 1.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("PickupCoinResult").append(')')
        return sb.toString()
    }
}
