/*
 * Reads and writes OfferDatas as a JSON object with the single key offerSkus, using Moshi.
 * fromJson walks the object's names through options, passes the offerSkus value to the list
 * adapter, and notes in mask0 whether the key was seen. That mask then chooses between the plain
 * constructor and a cached reflective constructor that lets OfferDatas apply its own default.
 * toJson writes the offerSkus name for every value and delegates the list itself to
 * offerSkusAdapter.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferDatasJsonAdapter(moshi: Moshi) : JsonAdapter<OfferDatas>() {

    /**
     * selectName returns 0 for offerSkus and -1 for any other name, which fromJson then skips.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("offerSkus")

    @JvmField
    val offerSkusAdapter: JsonAdapter<List<OfferData>> = moshi.adapter(Types.newParameterizedType(List::class.java, OfferData::class.java), emptySet(), "offerSkus")

    /**
     * Filled the first time an object arrives without offerSkus. Volatile lets other threads see
     * the looked-up constructor, and two threads racing on the first lookup just repeat the same
     * work.
     */
    @Volatile
    @JvmField
    var constructorCache: Constructor<OfferDatas>? = null

    override fun fromJson(reader: JsonReader): OfferDatas {
        reader.beginObject()

        var offerSkus: List<OfferData>? = null
        // bits still set mark parameters that fall back to their default value
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offerSkus = offerSkusAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Example: with offerSkus present, mask0 becomes -1 and ~1, which is -2 and equals
        // 1.inv(), so the direct constructor runs. An absent key leaves mask0 at -1 and takes the
        // reflective path.
        if (mask0 == 1.inv()) {
            return OfferDatas(
                offerSkus = offerSkus
            )
        } else {
            // the synthetic defaults constructor fills in the missing parameters
            val localConstructor: Constructor<OfferDatas> = this.constructorCache ?:
                OfferDatas::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            // Bit 0 of mask0 is still set here, so the constructor uses the default for offerSkus.
            // The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                offerSkus,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OfferDatas?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe() to write nullable
        // ones.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("offerSkus")
        offerSkusAdapter.toJson(writer, value.offerSkus)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("OfferDatas").append(')')
    }
}
