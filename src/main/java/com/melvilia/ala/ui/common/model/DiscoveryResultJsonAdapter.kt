/*
 * Reads the response object's single `discoveryList` field and skips every other key. Each list
 * element goes through the `DiscoveryGroup` adapter that Moshi resolves for the parameterized list
 * type. Writing emits only that one field.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DiscoveryResultJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryResult>() {
    private val options = JsonReader.Options.of("discoveryList")

    /**
     * The element type is given explicitly because `List::class.java` alone is erased and would
     * not select the `DiscoveryGroup` adapter.
     */
    private val discoveryListAdapter: JsonAdapter<List<DiscoveryGroup>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DiscoveryGroup::class.java),
            emptySet(),
            "discoveryList"
        )

    override fun fromJson(reader: JsonReader): DiscoveryResult {
        var discoveryList: List<DiscoveryGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key leaves the list null, and a JSON null also decodes to null.
                0 -> discoveryList = discoveryListAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscoveryResult(discoveryList = discoveryList)
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryResult?) {
        // A null result object is rejected, so null values need a null-safe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("discoveryList")
        discoveryListAdapter.toJson(writer, value.discoveryList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"DiscoveryResult"})"
}
