/*
 * Converts between InviteRewardsResult and a JSON object whose only recognised key is "gifts",
 * handing the list itself to the adapter the Moshi instance supplies for a list of InviteGift.
 * Reading ignores every other key, and writing emits only that one name.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class InviteRewardsResultJsonAdapter(moshi: Moshi) : JsonAdapter<InviteRewardsResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gifts")

    /**
     * MutableList::class.java is Java's List type, so this asks Moshi for an adapter of
     * List<InviteGift>.
     */
    private val giftsAdapter: JsonAdapter<List<InviteGift>?> = moshi.adapter<List<InviteGift>?>(
        Types.newParameterizedType(MutableList::class.java, InviteGift::class.java),
        emptySet(),
        "gifts"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): InviteRewardsResult {
        // Stays null when the key is absent, so {} gives InviteRewardsResult(null); a repeated
        // "gifts" key keeps the last value.
        var gifts: List<InviteGift>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> gifts = this.giftsAdapter.fromJson(reader)
                -1 -> {
                    // selectName did not consume an unknown name, so the name and then its value
                    // must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InviteRewardsResult(gifts)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: InviteRewardsResult?) {
        // A null value is rejected rather than written; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gifts")
        this.giftsAdapter.toJson(writer, value.gifts)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InviteRewardsResult" + ')'
    }
}
