/*
 * Converts DeleteUserResult to and from a JSON object with a single loginUser key, handing the
 * nested value to a UserInfo adapter taken from the Moshi instance. While reading, a bit mask
 * records whether loginUser appeared. An absent key falls back to the Kotlin default through a
 * constructor found by reflection, and a present key, even with a null value, goes to the plain
 * constructor.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteUserResultJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteUserResult>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("loginUser")

    private val nullableUserInfoAdapter:
            JsonAdapter<UserInfo?> =
            moshi.adapter(
                UserInfo::class.java,
                emptySet(), "loginUser"
            )

    /**
     * Holds the default-argument constructor once it has been looked up; concurrent first reads
     * may each look it up.
     */
    @Volatile
    private var constructorRef:
            Constructor<DeleteUserResult>? =
        null

    override fun fromJson(reader: JsonReader)
            : DeleteUserResult {
        var loginUser: UserInfo? = null
        // -1 has every bit set, which means use the default; clearing bit 0 marks loginUser as
        // supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names return -1 and must be consumed with skipName before skipValue
            // discards their value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // loginUser
                    loginUser =
                        nullableUserInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
            }
        }
        reader.endObject()

        // Example: {"loginUser":null} leaves mask0 at 0xFFFFFFFE and takes this branch; {} leaves
        // it at -1, so the default fills loginUser.
        return if (mask0 == 0x00000001.inv()) {
            // Constructor is direct.
            DeleteUserResult(
                loginUser = loginUser
            )
        } else {
            // Resolve the synthetic constructor that applies default values.
            val constructor = constructorRef ?:
            DeleteUserResult::class.java.getDeclaredConstructor(
                UserInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            constructor.newInstance(
                loginUser,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: DeleteUserResult?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginUser")
        nullableUserInfoAdapter.toJson(writer, value.loginUser)
        writer.endObject()
    }

    override fun toString(): String {
        return (("GeneratedJsonAdapter(" + "DeleteUserResult")
                + ')')
    }
}
