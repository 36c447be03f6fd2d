/*
 * Converts EmojiGroup to and from a JSON object with the keys type, groupName and emojis. Reading
 * sets each property as its key is found and clears one bit per key in a mask. When every key is
 * present, the normal constructor is called; otherwise a cached reflective default-argument
 * constructor gets the mask and supplies defaults for the absent keys. Writing always emits all
 * three keys in a fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EmojiGroupJsonAdapter(moshi: Moshi) : JsonAdapter<EmojiGroup>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "groupName", "emojis")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * A parameterized List<EmojiInfo> type lets Moshi choose the element adapter for the emojis
     * array.
     */
    private val emojiListAdapter: JsonAdapter<List<EmojiInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EmojiInfo::class.java), emptySet(), "emojis")

    @Volatile 
    private var constructorRef: Constructor<EmojiGroup>? = null

    override fun fromJson(reader: JsonReader): EmojiGroup {
        var type: String? = null
        var groupName: String? = null
        var emojis: List<EmojiInfo>? = null
        // Each bit still set marks a property missing from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped so that later known keys are still read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    groupName = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    emojis = emojiListAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        
        // -8 means bits 1, 2 and 4 are all cleared. Example: JSON with only emojis gives -1 and
        // not 4 = -5, so type and groupName fall back to their defaults through reflection.
        return if (mask == -8) {
            EmojiGroup(
                type = type,
                groupName = groupName,
                emojis = emojis
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameter order is the three properties, then the int mask, then the marker; it
                // has to match the argument order in newInstance below.
                localConstructor = EmojiGroup::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            localConstructor.newInstance(type, groupName, emojis, mask, null)
        }
    }

    /**
     * A null group throws; callers wanting null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, group: EmojiGroup?) {
        if (group == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, group.type)
        writer.name("groupName")
        stringAdapter.toJson(writer, group.groupName)
        writer.name("emojis")
        emojiListAdapter.toJson(writer, group.emojis)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(")
        sb.append("EmojiGroup")
        sb.append(')')
        return sb.toString()
    }
}
