/*
 * Converts InviteDeepLinkResult to and from a JSON object with one deepLink field. The constructor
 * parameter has no default, so a missing key and an explicit null both give a null deepLink. That
 * is why this adapter needs no bitmask or reflective constructor.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InviteDeepLinkResultJsonAdapter(moshi: Moshi) : JsonAdapter<InviteDeepLinkResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deepLink")

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "deepLink"
    )


    override fun fromJson(reader: JsonReader): InviteDeepLinkResult {
        reader.beginObject()
        var deepLink: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated deepLink key overwrites the earlier value, so the last one wins.
                    deepLink = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return InviteDeepLinkResult(deepLink)
    }

    override fun toJson(writer: JsonWriter, value: InviteDeepLinkResult?) {
        // A null result is rejected here; wrapping the adapter with nullSafe() lets it be written
        // as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deepLink")
        this.nullableStringAdapter.toJson(
            writer,
            value.deepLink
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(").append("InviteDeepLinkResult").append(')') }
}
