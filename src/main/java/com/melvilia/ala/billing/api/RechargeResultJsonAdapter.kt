/*
 * Converts RechargeResult to and from a JSON object keyed by "isPay", using Moshi's boxed Boolean
 * adapter so that JSON null is accepted. Other keys are skipped. A bitmask records whether "isPay"
 * was read, and it chooses between the plain constructor and the one that fills in defaults.
 */
package com.melvilia.ala.billing.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** 支付结果适配器。 */
class RechargeResultJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isPay")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPay")
    /**
     * The reflective constructor lookup is done once and shared across threads through this
     * volatile field.
     */
    @Volatile
    private var constructorCache: Constructor<RechargeResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RechargeResult)"

    override fun fromJson(reader: JsonReader): RechargeResult {
        reader.beginObject()
        var isPay: Boolean? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isPay = booleanAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, the value checked below.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            RechargeResult(isPay)
        } else {
            // When the key is absent, mask -1 asks the constructor to use isPay's default; the
            // trailing null fills the marker parameter.
            val c = constructorCache
                ?: RechargeResult::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            c.newInstance(isPay, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RechargeResult?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isPay")
        booleanAdapter.toJson(writer, value_.isPay)
        writer.endObject()
    }
}
