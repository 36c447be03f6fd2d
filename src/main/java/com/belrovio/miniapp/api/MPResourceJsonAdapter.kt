/*
 * Converts MPResource to and from a JSON object in which all seven string keys are required and
 * non-null. fromJson reads keys in any order through a single string adapter into nullable locals.
 * A key given as JSON null fails at once while reading, and a key that never appears fails after
 * the object closes. toJson writes the seven keys in declaration order.
 */
package com.belrovio.miniapp.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MPResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MPResource>() {
    /**
     * A name's index here is its case number in fromJson; unknown names get -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("versions", "packageNumber",
    "productNumber", "productCode", "packageURL", "packageMD5", "productH5URL")

    /**
     * One adapter instance serves all seven keys; its result is nullable even though every field
     * is non-null, which the elvis checks below rely on.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "versions")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MPResource").append(')')
    }

    override fun fromJson(reader: JsonReader): MPResource {
        var versions: String? = null
        var packageNumber: String? = null
        var productNumber: String? = null
        var productCode: String? = null
        var packageURL: String? = null
        var packageMD5: String? = null
        var productH5URL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // An unknown name is skipped together with its whole value, so extra keys do not
                // cause a failure.
                reader.skipName()
                reader.skipValue()
            }
            // A present but null value throws a JsonDataException that names the key and the
            // reader path. A repeated key overwrites the earlier value.
            0 -> versions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versions",
                "versions", reader)
            1 -> packageNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("packageNumber", "packageNumber", reader)
            2 -> productNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("productNumber", "productNumber", reader)
            3 -> productCode = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("productCode", "productCode", reader)
            4 -> packageURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageURL",
                "packageURL", reader)
            5 -> packageMD5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageMD5",
                "packageMD5", reader)
            6 -> productH5URL = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("productH5URL", "productH5URL", reader)
            }
        }
        reader.endObject()

        // The missing-key checks run in parameter order, so when several keys are absent the error
        // names the first one, versions before packageNumber.
        return MPResource(
            versions = versions ?: throw Util.missingProperty("versions", "versions",
            reader),
            packageNumber = packageNumber ?: throw Util.missingProperty("packageNumber",
                "packageNumber", reader),
            productNumber = productNumber ?: throw Util.missingProperty("productNumber",
                "productNumber", reader),
            productCode = productCode ?: throw Util.missingProperty("productCode", "productCode",
                reader),
            packageURL = packageURL ?: throw Util.missingProperty("packageURL", "packageURL",
                reader),
            packageMD5 = packageMD5 ?: throw Util.missingProperty("packageMD5", "packageMD5",
                reader),
            productH5URL = productH5URL ?: throw Util.missingProperty("productH5URL", "productH5URL",
                reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MPResource?) {
        // A null value is refused rather than written as JSON null; callers who want JSON null
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("versions")
        stringAdapter.toJson(writer, value.versions)
        writer.name("packageNumber")
        stringAdapter.toJson(writer, value.packageNumber)
        writer.name("productNumber")
        stringAdapter.toJson(writer, value.productNumber)
        writer.name("productCode")
        stringAdapter.toJson(writer, value.productCode)
        writer.name("packageURL")
        stringAdapter.toJson(writer, value.packageURL)
        writer.name("packageMD5")
        stringAdapter.toJson(writer, value.packageMD5)
        writer.name("productH5URL")
        stringAdapter.toJson(writer, value.productH5URL)
        writer.endObject()
    }
}
