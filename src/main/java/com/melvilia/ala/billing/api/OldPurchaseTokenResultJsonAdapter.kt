/*
 * Reads and writes OldPurchaseTokenResult as a JSON object with the single key "oldPurchasetoken",
 * using a Moshi String adapter for the value. fromJson walks the object's names, keeps the one
 * known value, skips the rest, and records in a bit mask whether the key was seen. If it was, the
 * data class is built directly; otherwise a cached reflective constructor receives the mask so the
 * declared default applies.
 */
package com.melvilia.ala.billing.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OldPurchaseTokenResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OldPurchaseTokenResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("oldPurchasetoken")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "purchaseToken")

    @Volatile
    private var constructorRef: Constructor<OldPurchaseTokenResult>? = null

    override fun fromJson(reader: JsonReader): OldPurchaseTokenResult {
        var purchaseToken: String? = null
        // Bit 0 stays set while the token key is unread, and a set bit tells the defaults
        // constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    purchaseToken = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, so the key was present and no default is
        // needed.
        if (mask0 == 0xfffffffe.toInt()) {
             return OldPurchaseTokenResult(
                 purchaseToken = purchaseToken
            )
        } else {
            // The lookup is cached in the volatile field; two threads racing here only repeat the
            // lookup.
            val localConstructor = constructorRef ?:
                    OldPurchaseTokenResult::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            return localConstructor.newInstance(purchaseToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OldPurchaseTokenResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPurchasetoken")
        stringAdapter.toJson(writer, value.purchaseToken)
        writer.endObject()
    }

    /**
     * The capacity 44 is the length of the result, "GeneratedJsonAdapter(OldPurchaseTokenResult)".
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("OldPurchaseTokenResult")
            append(')')
        }
}
