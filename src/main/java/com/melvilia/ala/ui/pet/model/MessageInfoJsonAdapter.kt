/*
 * Reads and writes MessageInfo as a JSON object with four optional keys, sharing one String
 * adapter for both text fields alongside adapters for GMTDate and UserInfo. fromJson records which
 * keys were present in a bit mask. When all four appear, it calls the primary constructor
 * directly. Otherwise it calls the Kotlin defaults constructor, found by reflection, so the
 * missing properties take their declared defaults.
 */
package com.melvilia.ala.ui.pet.model

import com.garnera.base.moshi.entity.GMTDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.UserInfo
import java.io.IOException
import java.lang.reflect.Constructor

class MessageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messageNumber",
        "text",
        "sendTime",
        "sender"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "messageNumber")

    private val gmtDateAdapter: JsonAdapter<GMTDate?> =
        moshi.adapter<GMTDate?>(GMTDate::class.java, emptySet(), "sendTime")

    private val userInfoAdapter: JsonAdapter<UserInfo?> =
        moshi.adapter<UserInfo?>(UserInfo::class.java, emptySet(), "sender")

    // Cached default-arguments constructor, used when some properties are missing from the JSON
    @Volatile
    private var constructorRef: Constructor<MessageInfo>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MessageInfo {
        var messageNumber: String? = null
        var text: String? = null
        var sendTime: GMTDate? = null
        var sender: UserInfo? = null
        // One bit per property; a cleared bit means the property was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; names not in options return -1 and are
            // skipped.
            when (reader.selectName(this.options)) {
                0 -> {
                    messageNumber = this.stringAdapter.fromJson(reader)
                    // Clears bit 0; bits 1, 2 and 3 belong to text, sendTime and sender below.
                    mask = mask and 1.inv()
                }
                1 -> {
                    text = this.stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sendTime = this.gmtDateAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    sender = this.userInfoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was read.
        if (mask == -16) {
            return MessageInfo(messageNumber, text, sendTime, sender)
        }
        // For example, JSON with only "text" leaves mask = -1 and ~2 = -3, so bits 0, 2 and 3 stay
        // set and the other three properties get their defaults. The constructor is looked up once
        // and then reused from constructorRef.
        val constructor = this.constructorRef ?: MessageInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            GMTDate::class.java,
            UserInfo::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask tells the constructor which arguments to replace with defaults, and the trailing
        // null fills the DefaultConstructorMarker slot.
        return constructor.newInstance(messageNumber, text, sendTime, sender, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MessageInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("messageNumber")
        this.stringAdapter.toJson(writer, value.messageNumber)
        writer.name("text")
        this.stringAdapter.toJson(writer, value.text)
        writer.name("sendTime")
        this.gmtDateAdapter.toJson(writer, value.sendTime)
        writer.name("sender")
        this.userInfoAdapter.toJson(writer, value.sender)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MessageInfo" + ')'
    }
}
