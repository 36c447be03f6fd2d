/*
 * Reads and writes UserInfo as a JSON object with the keys userNumber, nickname and avatarURL.
 * fromJson accepts the keys in any order, skips unknown ones, and clears one mask bit for each key
 * it reads. If every bit is cleared, it calls the constructor directly. Otherwise it passes the
 * mask to a cached constructor, found by reflection, that fills in defaults for the missing keys.
 * toJson always writes all three keys.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The key avatarURL is matched with this exact spelling, and its value is stored in the local
     * avatarUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "nickname", "avatarURL")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userNumber")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nickname")
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    override fun fromJson(reader: JsonReader): UserInfo {
        reader.beginObject()
        var userNumber: String? = null
        var nickname: String? = null
        var avatarUrl: String? = null
        // A cleared bit marks a property read from the JSON; the others keep their defaults
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == -1) {
                            reader.skipName()
                            reader.skipValue()
                        }
                    } else {
                        avatarUrl = nullableStringAdapter.fromJson(reader)
                        mask = mask and -5
                    }
                } else {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
            } else {
                // userNumber may be absent, in which case it keeps its default. An explicit JSON
                // null throws because the property is non-null.
                userNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userNumber", "userNumber", reader)
                mask = mask and -2
            }
        }
        reader.endObject()
        // -8 means bits 0, 1 and 2 are all cleared. In that case userNumber was read and checked
        // for null above, so this cast cannot fail.
        if (mask == -8) {
            return UserInfo(userNumber as String, nickname, avatarUrl)
        }
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = UserInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        // Example: JSON holding only nickname leaves mask at -3, so userNumber and avatarURL take
        // their defaults while nickname comes from the JSON.
        return constructor.newInstance(userNumber, nickname, avatarUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userNumber")
        this.stringAdapter.toJson(writer, value_.userNumber)
        writer.name("nickname")
        this.nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("avatarURL")
        this.nullableStringAdapter.toJson(writer, value_.avatarURL)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserInfo)"
    }

}
