/*
 * Converts RewardedAdCustomData to and from a JSON object with Moshi. fromJson reads fields in any
 * order and uses an Int bitmask to track which of userNumber, deviceNumber and env appeared. If
 * all three appeared, it calls the primary constructor. Otherwise it calls the cached
 * default-arguments constructor, so missing ones come from AccountInfo, DeviceInfo and
 * AppEnvironment.
 */
package com.melvilia.ala.ui.ad.rewarded

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RewardedAdCustomDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RewardedAdCustomData>() {

    /**
     * Name order fixes the index selectName returns, from 0 for placement through 5 for env, and
     * must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "placement",
        "taskNumber",
        "bizNumber",
        "userNumber",
        "deviceNumber",
        "env"
    )

    /**
     * Reads every non-null String field; a JSON null read through it comes back as null, which the
     * caller turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "placement")

    /**
     * Only bizNumber goes through this adapter, so it alone may be null in both the JSON and the
     * object.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bizNumber")

    /**
     * Keeps the reflected default-arguments constructor after its first lookup; volatile makes a
     * stored reference visible to other threads using this adapter.
     */
    @Volatile
    private var constructorCache: Constructor<RewardedAdCustomData>? = null

    /**
     * A repeated key overwrites the earlier value. An explicit null in a non-null field fails at
     * once, while an absent placement or taskNumber fails only after the whole object is read.
     */
    override fun fromJson(reader: JsonReader): RewardedAdCustomData {
        var placement: String? = null
        var taskNumber: String? = null
        var bizNumber: String? = null
        var userNumber: String? = null
        var deviceNumber: String? = null
        var env: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognized keys are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    placement = this.stringAdapter.fromJson(reader)
                    if (placement == null) {
                        throw Util.unexpectedNull("placement", "placement", reader)
                    }
                }
                1 -> {
                    taskNumber = this.stringAdapter.fromJson(reader)
                    if (taskNumber == null) {
                        throw Util.unexpectedNull("taskNumber", "taskNumber", reader)
                    }
                }
                // bizNumber has no default, so it clears no mask bit; an absent key and a JSON
                // null both leave it null.
                2 -> bizNumber = this.nullableStringAdapter.fromJson(reader)
                3 -> {
                    userNumber = this.stringAdapter.fromJson(reader)
                    if (userNumber == null) {
                        throw Util.unexpectedNull("userNumber", "userNumber", reader)
                    }
                    // Bit 0x08 is the fourth parameter, userNumber; clearing it keeps the
                    // constructor from overwriting the parsed value with its default.
                    mask = mask and 0x0000000000000008.inv()
                }
                4 -> {
                    deviceNumber = this.stringAdapter.fromJson(reader)
                    if (deviceNumber == null) {
                        throw Util.unexpectedNull("deviceNumber", "deviceNumber", reader)
                    }
                    mask = mask and 0x0000000000000010.inv()
                }
                5 -> {
                    env = this.stringAdapter.fromJson(reader)
                    if (env == null) {
                        throw Util.unexpectedNull("env", "env", reader)
                    }
                    mask = mask and 0x0000000000000020.inv()
                }
            }
        }
        reader.endObject()
        // -57 is -1 with 0x08, 0x10 and 0x20 cleared, so all three defaulted fields were read as
        // non-null and the casts below hold.
        if (mask == -57) {
            if (placement == null) {
                throw Util.missingProperty("placement", "placement", reader)
            }
            if (taskNumber == null) {
                throw Util.missingProperty("taskNumber", "taskNumber", reader)
            }
            return RewardedAdCustomData(
                placement,
                taskNumber,
                bizNumber,
                userNumber as String,
                deviceNumber as String,
                env as String
            )
        }
        // Synthetic constructor that fills in the defaults for parameters left unset
        val localConstructor: Constructor<RewardedAdCustomData>? = this.constructorCache
        // Parameter list is the six fields, the Int mask and the marker type; the lookup runs only
        // while nothing is cached.
        val constructor = localConstructor ?: RewardedAdCustomData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorCache = it
        }
        if (placement == null) {
            throw Util.missingProperty("placement", "placement", reader)
        }
        if (taskNumber == null) {
            throw Util.missingProperty("taskNumber", "taskNumber", reader)
        }
        // Bits still set tell the constructor which defaults to compute. For example, mask -49
        // (only 0x10 and 0x20 cleared) makes it fill userNumber from AccountInfo and ignore the
        // null passed here.
        return constructor.newInstance(
            placement,
            taskNumber,
            bizNumber,
            userNumber,
            deviceNumber,
            env,
            mask,
            null
        )
    }

    /**
     * The nullable parameter comes from JsonAdapter; a null object throws instead of being
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: RewardedAdCustomData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placement")
        this.stringAdapter.toJson(writer, value_.placement)
        writer.name("taskNumber")
        this.stringAdapter.toJson(writer, value_.taskNumber)
        writer.name("bizNumber")
        this.nullableStringAdapter.toJson(writer, value_.bizNumber)
        writer.name("userNumber")
        this.stringAdapter.toJson(writer, value_.userNumber)
        writer.name("deviceNumber")
        this.stringAdapter.toJson(writer, value_.deviceNumber)
        writer.name("env")
        this.stringAdapter.toJson(writer, value_.env)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length of the resulting string.
        return StringBuilder(42).append("GeneratedJsonAdapter(")
            .append("RewardedAdCustomData")
            .append(')')
            .toString()
    }
}
