/*
 * Converts RechargeOrder to and from a JSON object keyed by "orderNumber", reading that string
 * through Moshi's String adapter and skipping every other key. The field is required, so reading
 * fails unless it is present and non-null.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** 下单响应适配器。 */
class RechargeOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderNumber")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderNumber")

    override fun toString(): String = "GeneratedJsonAdapter(RechargeOrder)"

    override fun fromJson(reader: JsonReader): RechargeOrder {
        reader.beginObject()
        var orderNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, naming the field and the reader's path.
                0 -> orderNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderNumber", "orderNumber", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves orderNumber null and throws instead of building the object.
        return RechargeOrder(
            orderNumber = orderNumber ?: throw Util.missingProperty("orderNumber", "orderNumber", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeOrder?) {
        // Null values are refused; callers must wrap the adapter with nullSafe() to write them.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("orderNumber")
        stringAdapter.toJson(writer, value_.orderNumber)
        writer.endObject()
    }
}
