/*
 * Converts OfferData to and from JSON objects with the keys offerSku and countdown. fromJson
 * records in a bit mask which keys were present. When both keys were seen it calls the constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor by reflection, so absent
 * parameters take their declared defaults. That reflected constructor is looked up once and cached
 * in a volatile field shared by every call on this adapter.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class OfferDataJsonAdapter(moshi: Moshi) : JsonAdapter<OfferData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offerSku","countdown")

    private val nullableOfferSkuAdapter: JsonAdapter<OfferSku?> =
        moshi.adapter(OfferSku::class.java, emptySet(), "offerSku")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "countdown")

    // Cached synthetic constructor used when some fields were absent from the JSON
    @Volatile
    private var constructorRef: Constructor<OfferData>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("OfferData").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): OfferData {
        var offerSku: OfferSku? = null
        var countdown:Long? = null
        // Bit set for each parameter that should fall back to its default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offerSku = nullableOfferSkuAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 and marks offerSku as supplied, even when
                    // its JSON value was null.
                    mask = mask and 1.inv()
                }
                1 -> {
                    countdown = nullableLongAdapter.fromJson(reader)
                    // Clearing bit 1 means that with both keys read the mask becomes -1 and
                    // 1.inv() and 2.inv(), which is -4.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are clear and no defaults are needed; JSON holding only countdown
        // leaves the mask at -3 and takes the reflective path.
        if (mask == -4) {
            return OfferData(
                offerSku = offerSku,
                countdown = countdown,
            )
        }
        // The synthetic constructor takes both values, the mask as a primitive int and a marker
        // parameter; concurrent first calls may each look it up, and all of them find the same
        // constructor.
        val constructor: Constructor<OfferData> = constructorRef
            ?: OfferData::class.java.getDeclaredConstructor(
                OfferSku::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, and the mask tells the constructor which
        // arguments to replace with their defaults.
        return constructor.newInstance(offerSku, countdown, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: OfferData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerSku")
        nullableOfferSkuAdapter.toJson(writer, value.offerSku)
        
        writer.name("countdown")
        nullableLongAdapter.toJson(writer, value.countdown)
        writer.endObject()
    }
}
