/*
 * Converts H5ProductItem to and from JSON objects with the keys success and skus. fromJson streams
 * the object's fields, decodes each known key through a nullable delegate adapter taken from Moshi
 * at construction, and skips unknown keys. toJson always writes both keys, including null values.
 * Calls share nothing beyond the options and the delegate adapters.
 */
package com.melvilia.ala.billing.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class H5ProductItemJsonAdapter(moshi: Moshi) : JsonAdapter<H5ProductItem>() {
    /**
     * The order here fixes the selectName results: 0 is success and 1 is skus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "skus")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val nullableParameterizedTypeOfNullableTypeOut: JsonAdapter<List<SimpleProductItem>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SimpleProductItem::class.java), emptySet(), "skus")

    /**
     * The capacity of 35 equals the final length: a 21-character prefix, 13 characters of class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("H5ProductItem").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): H5ProductItem {
        var success: Boolean? = null
        var skus: List<SimpleProductItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and a missing key leaves its field null,
            // since both constructor parameters accept null.
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                }

                1 -> {
                    skus = nullableParameterizedTypeOfNullableTypeOut.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        return H5ProductItem(
            success = success,
            skus = skus,
        )
    }

    override fun toJson(writer: JsonWriter, value: H5ProductItem?) {
        if (value == null) {
            // Writing null needs the nullSafe() wrapper, which handles null before this method is
            // reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.name("skus")
        nullableParameterizedTypeOfNullableTypeOut.toJson(writer, value.skus)
        writer.endObject()
    }
}
