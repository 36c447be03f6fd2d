/*
 * Reads and writes UserEmoji as a JSON object with the keys userInfo, emojiInfo, isMyEmoji and
 * isOwnerUser. fromJson walks the keys in any order and hands each value to the matching nested
 * adapter. It clears one mask bit for each key it reads. The mask then decides whether the plain
 * constructor can be used or whether the defaults-filling one must be fetched by reflection and
 * kept in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.SimpleUserInfo
import java.lang.reflect.Constructor

class UserEmojiJsonAdapter(moshi: Moshi) : JsonAdapter<UserEmoji>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("userInfo", "emojiInfo", "isMyEmoji", "isOwnerUser")
    private val userInfoAdapter: JsonAdapter<SimpleUserInfo> =
        moshi.adapter(SimpleUserInfo::class.java, emptySet(), "userInfo")
    private val emojiInfoAdapter: JsonAdapter<EmojiInfo> =
        moshi.adapter(EmojiInfo::class.java, emptySet(), "emojiInfo")
    /**
     * One adapter serves both boolean keys, isMyEmoji and isOwnerUser.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMyEmoji")
    @Volatile
    private var constructorRef: Constructor<UserEmoji>? = null

    override fun fromJson(reader: JsonReader): UserEmoji {
        reader.beginObject()
        var userInfo: SimpleUserInfo? = null
        var emojiInfo: EmojiInfo? = null
        var isMyEmoji: Boolean = false
        var isOwnerUser: Boolean = false
        // A cleared bit marks a property read from the JSON; the others keep their defaults
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index == -1) {
                                reader.skipName()
                                reader.skipValue()
                            }
                        } else {
                            // An explicit JSON null is rejected here because the property is a
                            // non-null Boolean. An absent key instead keeps the default false.
                            isOwnerUser = booleanAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("isOwnerUser", "isOwnerUser", reader)
                            mask = mask and -9
                        }
                    } else {
                        isMyEmoji = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isMyEmoji", "isMyEmoji", reader)
                        mask = mask and -5
                    }
                } else {
                    emojiInfo = emojiInfoAdapter.fromJson(reader)
                    mask = mask and -3
                }
            } else {
                userInfo = userInfoAdapter.fromJson(reader)
                mask = mask and -2
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 through 3 cleared, meaning all four keys were present.
        if (mask == -16) {
            return UserEmoji(userInfo, emojiInfo, isMyEmoji, isOwnerUser)
        }
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = UserEmoji::class.java.getDeclaredConstructor(
                SimpleUserInfo::class.java, EmojiInfo::class.java, Boolean::class.java, Boolean::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        // Example: JSON with only isMyEmoji gives mask = -1 and -5 = -5. Bits 0, 1 and 3 stay set,
        // so userInfo, emojiInfo and isOwnerUser take their defaults.
        return constructor.newInstance(userInfo, emojiInfo, isMyEmoji, isOwnerUser, mask, null)
    }

    /**
     * A null value throws instead of being written as JSON null; callers that need nulls must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: UserEmoji?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userInfo")
        this.userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("emojiInfo")
        this.emojiInfoAdapter.toJson(writer, value_.emojiInfo)
        writer.name("isMyEmoji")
        this.booleanAdapter.toJson(writer, value_.isMyEmoji)
        writer.name("isOwnerUser")
        this.booleanAdapter.toJson(writer, value_.isOwnerUser)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserEmoji)"
    }

}
