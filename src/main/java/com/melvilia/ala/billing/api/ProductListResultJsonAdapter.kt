/*
 * Converts ProductListResult to and from a JSON object with one known key, "list", of ProductItem
 * entries. Reading hands that value to a nested list adapter and skips all other keys. A bitmask
 * records whether "list" appeared, and it picks between the ordinary constructor and the one that
 * fills in defaults.
 */
package com.melvilia.ala.billing.api

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** 列表响应适配器。 */
class ProductListResultJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")
    private val listAdapter: JsonAdapter<List<ProductItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductItem::class.java), emptySet(), "list")
    /**
     * Filled on first need; concurrent first calls may each look it up, and either result is kept.
     */
    @Volatile
    private var constructorCache: Constructor<ProductListResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProductListResult)"

    override fun fromJson(reader: JsonReader): ProductListResult {
        reader.beginObject()
        var list: List<ProductItem>? = null
        // Bit 0 is set while "list" is unread; reading it clears that bit, so -1 becomes -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader)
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
            ProductListResult(list)
        } else {
            // When the key is absent, mask -1 tells Kotlin's bitmask constructor to use the
            // parameter's default.
            val c = constructorCache
                ?: ProductListResult::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            c.newInstance(list, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductListResult?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
