/*
 * Maps WidgetEditLog to and from a JSON object with four keys, each handled by an adapter for its
 * value type that the supplied Moshi provides once at construction. Reading collects the values in
 * local variables, then passes them to the constructor. Every property is nullable and has no
 * default, so a missing key leaves that property null and no key is required. Writing names all
 * four keys in table order.
 */
package com.melvilia.ala.ui.widgets.model

import com.garnera.base.moshi.entity.GMTDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belrovio.account.UserInfo

class WidgetEditLogJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetEditLog>() {
    /**
     * selectName returns positions in this list, so branch 0 in fromJson is userWidgetNumber and
     * branch 3 is user; reordering the keys without the branches would route values to the wrong
     * adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userWidgetNumber", "updateTime",
        "records", "user"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userWidgetNumber")

    private val gmtDateAdapter: JsonAdapter<GMTDate?> =
        moshi.adapter(GMTDate::class.java, emptySet(), "updateTime")

    /**
     * Built from a parameterized type so Moshi can pick an adapter for the String elements, not
     * just for the list.
     */
    private val recordsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ), emptySet(), "records"
        )

    private val userInfoAdapter: JsonAdapter<UserInfo?> =
        moshi.adapter(UserInfo::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): WidgetEditLog {
        var userWidgetNumber: String? = null
        var updateTime: GMTDate? = null
        var records: List<String>? = null
        var user: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the unknown name and its value leaves the reader at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userWidgetNumber = stringAdapter.fromJson(reader)

                1 -> updateTime = gmtDateAdapter.fromJson(reader)

                2 -> records = recordsAdapter.fromJson(reader)

                3 -> user = userInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetEditLog(userWidgetNumber, updateTime, records, user)
    }

    override fun toJson(writer: JsonWriter, value: WidgetEditLog?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userWidgetNumber")
        stringAdapter.toJson(writer, value.userWidgetNumber)
        writer.name("updateTime")
        gmtDateAdapter.toJson(writer, value.updateTime)
        writer.name("records")
        recordsAdapter.toJson(writer, value.records)
        writer.name("user")
        userInfoAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(").append("WidgetEditLog").append(')') }
    }
}
