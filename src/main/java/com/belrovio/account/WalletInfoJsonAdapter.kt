/*
 * Converts WalletInfo to and from a JSON object holding an integer coin field. fromJson skips
 * unknown keys and requires coin to be present and non-null; toJson always writes the one coin
 * key.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WalletInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coin")

    private val coinAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "coin"
    )

    override fun fromJson(reader: JsonReader): WalletInfo {
        // Null after the loop means no coin key appeared, e.g. {} fails in missingProperty.
        var coin: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit {"coin":null} fails here instead, with unexpectedNull naming the
                // property and the JSON name.
                0 -> coin = coinAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "coin",
                    "coin",
                    reader
                )
            }
        }
        reader.endObject()
        return WalletInfo(
            coin = coin ?: throw Util.missingProperty("coin", "coin", reader)
        )
    }

    /**
     * Throws on a null WalletInfo rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WalletInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("coin")
        coinAdapter.toJson(writer, value.coin)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletInfo)"
    }
}
