/*
 * Converts PetResources to and from a JSON object holding a single resources list. fromJson reads
 * that list through a List-of-PetResourcesItem adapter from Moshi. A one-bit mask tracks whether
 * the key appeared. If it did, the constructor is called directly; otherwise a cached reflective
 * default-argument constructor fills in the default. toJson writes the list back under the same
 * key.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PetResourcesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PetResources>() {

    private val options: JsonReader.Options = JsonReader.Options.of("resources")

    /**
     * Element conversion is delegated to whatever adapter Moshi supplies for PetResourcesItem.
     */
    private val resourcesAdapter: JsonAdapter<List<PetResourcesItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PetResourcesItem::class.java),
        emptySet(),
        "resources",
    )

    override fun fromJson(reader: JsonReader): PetResources {
        var resources: List<PetResourcesItem>? = null
        // A set bit marks a parameter that still takes its default value
        var mask = 0b1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resources = resourcesAdapter.fromJson(reader)
                    // A null or repeated resources value still clears the bit, and the last value
                    // read wins.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // For {} or an object with only unknown keys the mask stays 1 and the reflective branch
        // runs.
        return if (mask == 0b0) {
            PetResources(
                resources = resources,
            )
        } else {
            // Arguments must line up with the default-argument constructor: the List, then the Int
            // mask, then the marker passed as null.
            val localConstructor: Constructor<PetResources> = this.cachedConstructor
                ?: PetResources::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.cachedConstructor = it
                }
            localConstructor.newInstance(resources, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PetResources?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resources")
        resourcesAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }

    /**
     * 34 is exactly 21 prefix characters, 12 for the class name and one closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("PetResources")
        append(')')
    }

    @Volatile private var cachedConstructor: Constructor<PetResources>? = null
}
