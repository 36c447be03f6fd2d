/*
 * Converts SLSInfo to and from a JSON object with five string keys. fromJson reads the keys in any
 * order, sends every value through one shared String adapter, skips unknown keys and clears one
 * mask bit for each key it sees. The mask then selects either the direct constructor or a cached
 * reflective defaults constructor. toJson writes all five keys in declaration order.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SLSInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SLSInfo>() {
    /**
     * Indices 0 to 4 follow this order and map to bits 0 to 4 of the mask in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessKeyId", "accessKeySecret",
        "project", "logstore", "endpoint")

    /**
     * One adapter serves all five properties, since they share the type String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "accessKeyId")

    @Volatile
    private var constructorRef: Constructor<SLSInfo>? = null

    override fun fromJson(reader: JsonReader): SLSInfo {
        var accessKeyId: String? = null
        var accessKeySecret: String? = null
        var project: String? = null
        var logstore: String? = null
        var endpoint: String? = null
        // Uses the five low bits, one per property in option order. Any bit still set at the end
        // makes the defaults constructor substitute null for that parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessKeyId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    accessKeySecret = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    project = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    logstore = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    endpoint = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all clear. For example, an object that lacks only endpoint
        // leaves the mask at -16, so the reflective path runs.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SLSInfo(
                accessKeyId = accessKeyId,
                accessKeySecret = accessKeySecret,
                project = project,
                logstore = logstore,
                endpoint = endpoint
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SLSInfo> = this.constructorRef ?:
                SLSInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameter order, then come the mask and null for
            // the DefaultConstructorMarker slot.
            return localConstructor.newInstance(accessKeyId, accessKeySecret, project,
                logstore, endpoint, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SLSInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A property that is null still gets its name written; the value is passed to
        // stringAdapter as it is.
        writer.beginObject()
        writer.name("accessKeyId")
        stringAdapter.toJson(writer, value.accessKeyId)
        writer.name("accessKeySecret")
        stringAdapter.toJson(writer, value.accessKeySecret)
        writer.name("project")
        stringAdapter.toJson(writer, value.project)
        writer.name("logstore")
        stringAdapter.toJson(writer, value.logstore)
        writer.name("endpoint")
        stringAdapter.toJson(writer, value.endpoint)
        writer.endObject()
    }

    /**
     * 29 is the exact length of the built text and is passed as the initial capacity.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("SLSInfo").append(')')
    }
}
