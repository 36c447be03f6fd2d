/*
 * Reads and writes MPResult as JSON with Moshi. Known keys are decoded by per-field adapters into
 * locals, and unknown keys are skipped. The result is built with the primary constructor, so any
 * missing key simply stays null.
 */
package com.belrovio.miniapp.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MPResultJsonAdapter(moshi: Moshi) : JsonAdapter<MPResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "versionTimestamp",
        "resources",
        "cacheTime"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "versionTimestamp")

    /**
     * The parameterized List type makes Moshi supply a list adapter whose elements go through the
     * adapter registered for MPResource.
     */
    private val resourcesAdapter: JsonAdapter<List<MPResource>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MPResource::class.java
            ), emptySet(), "resources"
        )

    /**
     * The boxed Long type lets a JSON null for cacheTime decode to null instead of failing.
     */
    private val cacheTimeAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "cacheTime")

    override fun fromJson(reader: JsonReader): MPResult {
        reader.beginObject()
        var versionTimestamp: String? = null
        var resources: List<MPResource>? = null
        var cacheTime: Long? = null
        while (reader.hasNext()) {
            // The indices follow the order of the names in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> versionTimestamp = stringAdapter.fromJson(reader)
                1 -> resources = resourcesAdapter.fromJson(reader)
                2 -> cacheTime = cacheTimeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No property has a default, so no mask or reflective constructor is needed here.
        return MPResult(
            versionTimestamp = versionTimestamp,
            resources = resources,
            cacheTime = cacheTime
        )
    }

    /**
     * Emits all three keys in a fixed order and refuses a null MPResult.
     */
    override fun toJson(writer: JsonWriter, value: MPResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("versionTimestamp")
        stringAdapter.toJson(writer, value!!.versionTimestamp)
        writer.name("resources")
        resourcesAdapter.toJson(writer, value!!.resources)
        writer.name("cacheTime")
        cacheTimeAdapter.toJson(writer, value!!.cacheTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MPResult)"
    }
}
