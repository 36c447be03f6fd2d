/*
 * Reads and writes SimpleUserInfo as JSON with four string keys and leaves the bitmap out in both
 * directions. fromJson records in a bit mask which keys appeared. When all four are present it
 * calls the primary constructor. Otherwise it calls the synthetic defaults constructor through
 * reflection, so Kotlin default values fill the missing ones, and that constructor is looked up
 * once and cached.
 */
package com.belrovio.account

import android.graphics.Bitmap
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimpleUserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimpleUserInfo>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("userNumber",
             "accountId", "nickname", "avatarURL")

    /**
     * userNumber is non-null in the class, so a null result from this adapter is turned into an
     * error in fromJson.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userNumber")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountId")

    /**
     * Holds the cached synthetic constructor. It is volatile so a value set on one thread is seen
     * by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<SimpleUserInfo>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SimpleUserInfo").append(')') }

    override fun fromJson(reader: JsonReader): SimpleUserInfo {
        reader.beginObject()
        var userNumber: String? = null
        var accountId: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        // A cleared bit marks a parameter that was read from JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userNumber =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber", "userNumber", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    avatarURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was read: -1 with bits 0 to 3 cleared is
        // 0xfffffff0, so no defaults are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            return SimpleUserInfo(userNumber!!, accountId, nickname, avatarURL)
        }
        // The signature is the four strings, the bitmap, the int mask and the marker, and it must
        // track the class's parameter list.
        val localConstructor: Constructor<SimpleUserInfo> = this.constructorRef ?:
        SimpleUserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Bitmap::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits left set select defaults. For example, reading only userNumber and nickname gives
        // mask 0xfffffffa, so accountId and avatarURL default to null. Bit 4 is never cleared, so
        // the bitmap always takes its default.
        return localConstructor.newInstance(userNumber, accountId, nickname, avatarURL,
            null, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SimpleUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value.userNumber)
        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("avatarURL")
        nullableStringAdapter.toJson(writer, value.avatarURL)
        writer.endObject()
    }
}
