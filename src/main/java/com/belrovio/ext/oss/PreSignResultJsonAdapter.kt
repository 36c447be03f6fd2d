/*
 * Reads and writes PreSignResult as a JSON object with one "files" array. The elements are handled
 * by whatever adapter Moshi resolves for List<PreSignFile>. If "files" is missing, the list is
 * null. Unknown names are skipped with their values.
 */
package com.belrovio.ext.oss

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreSignResultJsonAdapter : JsonAdapter<PreSignResult> {
    private val options: JsonReader.Options = JsonReader.Options.of("files")
    private val filesAdapter: JsonAdapter<List<PreSignFile>?>

    constructor(moshi: Moshi) {
        // Asks for the parameterized List<PreSignFile> type, so Moshi supplies a collection
        // adapter that converts each element with the PreSignFile adapter.
        this.filesAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, PreSignFile::class.java), emptySet(), "files")
    }
    override fun fromJson(reader: JsonReader): PreSignResult {
        var files: List<PreSignFile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated "files" key replaces the earlier list with the later one.
                0 -> files = this.filesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreSignResult(files)
    }

    /**
     * The capacity of 35 is 21 + 13 + 1, the length of "GeneratedJsonAdapter(PreSignResult)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PreSignResult").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: PreSignResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        this.filesAdapter.toJson(writer, value_.files)
        writer.endObject()
    }
}
