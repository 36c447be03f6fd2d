/*
 * Converts PreSignFile to and from a JSON object with four nullable string fields. fromJson
 * matches names against a fixed options table, accepts fields in any order, leaves absent ones
 * null and skips unknown names. toJson always emits all four names in a fixed order.
 */
package com.belrovio.ext.oss

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreSignFileJsonAdapter(moshi: Moshi) : JsonAdapter<PreSignFile>() {
    /**
     * The index of each name here must match the when branches 0 to 3 in fromJson; reordering the
     * names would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filename", "uploadURL", "downloadURL", "expireTime")
    /**
     * A single nullable String adapter serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "filename")
    override fun fromJson(reader: JsonReader): PreSignFile {
        var filename: String? = null
        var uploadURL: String? = null
        var downloadURL: String? = null
        var expireTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If a name appears twice, the last value read wins.
                0 -> filename = this.stringAdapter.fromJson(reader)
                1 -> uploadURL = this.stringAdapter.fromJson(reader)
                2 -> downloadURL = this.stringAdapter.fromJson(reader)
                3 -> expireTime = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreSignFile(filename, uploadURL, downloadURL, expireTime)
    }

    /**
     * The capacity of 33 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "PreSignFile" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PreSignFile").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: PreSignFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        // Null fields go through the String adapter and the writer's own null handling.
        this.stringAdapter.toJson(writer, value_.filename)
        writer.name("uploadURL")
        this.stringAdapter.toJson(writer, value_.uploadURL)
        writer.name("downloadURL")
        this.stringAdapter.toJson(writer, value_.downloadURL)
        writer.name("expireTime")
        this.stringAdapter.toJson(writer, value_.expireTime)
        writer.endObject()
    }
}
