/*
 * Converts MPResult to and from JSON. versionTimestamp must be present and non-null, while
 * resources may be absent or null. Unknown keys are skipped. toJson writes both keys, with the
 * list elements going through the MPResource adapter that Moshi provides.
 */
package com.belrovio.miniapp.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class MPResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MPResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("versionTimestamp", "resources")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "versionTimestamp")

    /**
     * The list type is built with Types because a List of MPResource has no class literal of its
     * own.
     */
    private val resourcesAdapter: JsonAdapter<List<MPResource>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MPResource::class.java),
    emptySet(), "resources")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MPResult").append(')')
    }

    override fun fromJson(reader: JsonReader): MPResult {
        var versionTimestamp: String? = null
        var resources: List<MPResource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> versionTimestamp = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("versionTimestamp", "versionTimestamp", reader)
            // No null check here, so a JSON null and an absent key both leave resources null.
            1 -> resources = resourcesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // versionTimestamp is checked only after the object closes, so a missing timestamp is
        // reported even when resources parsed fine.
        return MPResult(
            versionTimestamp = versionTimestamp ?: throw Util.missingProperty("versionTimestamp",
                "versionTimestamp", reader),
            resources = resources,
        )
    }

    override fun toJson(writer: JsonWriter, value: MPResult?) {
        // A null value is refused rather than written as JSON null; callers wrap the adapter with
        // nullSafe for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("versionTimestamp")
        stringAdapter.toJson(writer, value.versionTimestamp)
        writer.name("resources")
        resourcesAdapter.toJson(writer, value.resources)
        writer.endObject()
    }
}
