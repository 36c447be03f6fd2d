/*
 * Converts FriendsApplyResult to and from a JSON object with optional list and myList arrays of
 * UserInfo. Both fields share one List<UserInfo> adapter. fromJson skips unknown keys and leaves
 * an absent key null. toJson writes list, then myList.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belrovio.account.UserInfo

class FriendsApplyResultJsonAdapter(moshi: Moshi) : JsonAdapter<FriendsApplyResult>() {

    /**
     * selectName returns 0 for list and 1 for myList, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "myList")

    private val listAdapter: JsonAdapter<List<UserInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserInfo::class.java),
        emptySet(),
        "list",
    )

    override fun fromJson(reader: JsonReader): FriendsApplyResult {
        var list: List<UserInfo>? = null
        var myList: List<UserInfo>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> list = listAdapter.fromJson(reader)
                1 -> myList = listAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // FriendsApplyResult declares no defaults, so absent keys reach the constructor as null
        // rather than through a default-arguments constructor.
        return FriendsApplyResult(list = list, myList = myList)
    }

    override fun toJson(writer: JsonWriter, value: FriendsApplyResult?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("myList")
        listAdapter.toJson(writer, value.myList)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("FriendsApplyResult").append(')') }
}
