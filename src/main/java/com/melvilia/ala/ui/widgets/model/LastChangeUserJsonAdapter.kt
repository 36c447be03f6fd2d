/*
 * Reads and writes LastChangeUser JSON with three keys, leaving the avatar bitmap out in both
 * directions. While reading, a bit mask records which keys were present. When all three appear,
 * the public constructor is called directly. Otherwise a reflective call to Kotlin's synthetic
 * default-argument constructor lets the data class fill in its own defaults for the missing ones.
 * toJson always writes all three keys.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastChangeUserJsonAdapter(moshi: Moshi) : JsonAdapter<LastChangeUser>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("userNumber", "nickname", "avatarURL")


    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userNumber")


    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nickname")


    @Volatile
    private var constructorCache: Constructor<LastChangeUser>? = null
    override fun fromJson(reader: JsonReader): LastChangeUser {
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        reader.beginObject()
        // The mask starts with all bits set, and bits 0, 1 and 2 (userNumber, nickname, avatarURL)
        // are cleared as each key is read. With only userNumber present the mask is 0xfffffffe,
        // leaving bits 1 and 2 set, so those parameters take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userNumber = stringAdapter.fromJson(reader)
                    // An explicit JSON null for userNumber is rejected here; a missing key is
                    // handled later by the default constructor.
                    if (userNumber == null) {
                        throw Util.unexpectedNull("userNumber", "userNumber", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    avatarURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }


                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing all three keys yields 0xfffffff8; the bitmap is passed as null because JSON never
        // carries it.
        if (mask0 == 0xfffffff8.toInt()) {
            return LastChangeUser(
                userNumber!!,
                nickname,
                avatarURL,
                null
            )
        } else {
            // The reflective constructor lookup runs on first need and is then reused from the
            // volatile cache. A missing userNumber arrives here as null with bit 0 still set, so
            // the data class default "" is used in its place.
            val localConstructor = constructorCache ?: LastChangeUser::
            class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Bitmap::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<LastChangeUser>> {
                constructorCache = it
            }
            return localConstructor.newInstance(
                userNumber,
                nickname,
                avatarURL,
                null,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LastChangeUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
       writer.beginObject()
       writer.name("userNumber")
        stringAdapter.toJson(writer, value.userNumber)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("avatarURL")
        nullableStringAdapter.toJson(writer, value.avatarURL)
       writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LastChangeUser").append(')')
    }
}
