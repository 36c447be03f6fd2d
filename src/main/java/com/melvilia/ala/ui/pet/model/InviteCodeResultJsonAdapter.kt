/*
 * Converts InviteCodeResult to and from a JSON object keyed inviteCode, inviteURL and
 * expireCountdownMs. fromJson reads the keys in any order and clears one mask bit per key it
 * finds. When every bit was cleared, it calls the primary constructor directly. When any bit is
 * left set, it calls the synthetic default-argument constructor, looked up by reflection once and
 * kept in constructorRef, so the missing fields take their declared defaults. toJson always emits
 * all three keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @suppress
 */
class InviteCodeResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InviteCodeResult>() {
    /**
     * The index of each name here is what selectName returns: 0 for inviteCode, 1 for inviteURL, 2
     * for expireCountdownMs, and -1 for an unmatched key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("inviteCode",
        "inviteURL", "expireCountdownMs")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "inviteCode")

    /**
     * Boxed Long type, so a JSON null can be held in the nullable field.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expireCountdownMs")


    /**
     * Filled on the first partial object and then reused; volatile makes the write visible to
     * other threads, and concurrent first calls only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InviteCodeResult>? = null

    override fun fromJson(reader: JsonReader): InviteCodeResult {
        // -1 sets every bit, and bits 0 to 2 are cleared as their keys are read, so a set bit
        // tells the synthetic constructor to use that parameter's default.
        var mask1 = -1
        var inviteCode: String? = null
        var inviteURL: String? = null
        var expireCountdownMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps the later value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    inviteCode = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    inviteURL = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    expireCountdownMs = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0b100.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were present, so no defaults are needed
        if (mask1 == 0b111.inv()) {
            @Suppress("UNCHECKED_CAST")
            return InviteCodeResult(inviteCode, inviteURL, expireCountdownMs)
        } else {
            // Example: JSON with only expireCountdownMs gives mask1 = -1 and ~4 = -5, leaving bits
            // 0 and 1 set, so inviteCode and inviteURL take their default, null.
            var constructor = constructorRef
            if (constructor == null) {
                // Synthetic constructor that fills in defaults for the fields missing from the JSON
                constructor = InviteCodeResult::class.java.getDeclaredConstructor(
                    String::class.java, // inviteCode
                    String::class.java, // inviteURL
                    Long::class.javaObjectType,   // expireCountdownMs (nullable)
                    Int::class.javaPrimitiveType, // mask of parameters to default
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructor
            }
            // The mask comes after the three values, and the trailing null fills the marker
            // parameter that only sets this constructor's signature apart.
            @Suppress("UNCHECKED_CAST")
            return constructor.newInstance(
                inviteCode,          // arg0
                inviteURL,           // arg1
                expireCountdownMs,   // arg2
                mask1,               // arg3 (mask of parameters to default)
                null                 // arg4 (DefaultConstructorMarker placeholder)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InviteCodeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written on every call, including those whose value is null.
        writer.name("inviteCode")
        stringAdapter.toJson(writer, value_.inviteCode)

        writer.name("inviteURL")
        stringAdapter.toJson(writer, value_.inviteURL)

        writer.name("expireCountdownMs")
        nullableLongAdapter.toJson(writer, value_.expireCountdownMs)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is exactly the length of GeneratedJsonAdapter(InviteCodeResult): 21 + 16 + 1.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("InviteCodeResult").append(')')
        }
    }
}
