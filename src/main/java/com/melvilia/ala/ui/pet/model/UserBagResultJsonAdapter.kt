/*
 * Decodes and encodes UserBagResult as a JSON object with the keys props, nextCursor and
 * totalProps, each handled by its own delegate adapter taken from the Moshi instance at
 * construction. fromJson reads the keys in any order and records in a bitmask which ones appeared.
 * It then builds the result through the plain constructor when all three were seen, or else
 * through Kotlin's default-argument constructor, found by reflection and cached. toJson always
 * writes the three keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserBagResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserBagResult>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("props", "nextCursor", "totalProps")

    private val propsAdapter: JsonAdapter<List<PropInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PropInfo::class.java
            ),
            emptySet(),
            "props"
        )

    private val nextCursorAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "nextCursor"
        )

    private val totalPropsAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "totalProps"
        )

    @Volatile
    private var cachedConstructor: Constructor<UserBagResult>? = null

    override fun fromJson(reader: JsonReader): UserBagResult {
        var props: List<PropInfo>? = null
        var nextCursor: String? = null
        var totalProps: Int? = null
        // Bits 0, 1 and 2 stand for props, nextCursor and totalProps, and a bit stays set while
        // its key is absent; an explicit JSON null still clears the bit, so null is passed instead
        // of the default.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    props = propsAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    nextCursor = nextCursorAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    totalProps = totalPropsAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == 0xFFFFFFF8.toInt()) {
            return UserBagResult(
                props = props,
                nextCursor = nextCursor,
                totalProps = totalProps
            )
        }

        // In the default-argument constructor each set mask bit makes that parameter take its
        // declared default; for example {"props":[]} leaves mask 0xFFFFFFFE, so nextCursor and
        // totalProps get their defaults.
        val constructor = cachedConstructor
            ?: UserBagResult::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }

        return constructor.newInstance(
            props,
            nextCursor,
            totalProps,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserBagResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("props")
        propsAdapter.toJson(writer, value.props)
        writer.name("nextCursor")
        nextCursorAdapter.toJson(writer, value.nextCursor)
        writer.name("totalProps")
        totalPropsAdapter.toJson(writer, value.totalProps)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UserBagResult)"
}
