/*
 * Reads and writes UserWidgetsResult as a JSON object with keys nextCursor and widgets, delegating
 * each value to an adapter from the supplied Moshi. fromJson records in a bit mask which keys
 * appeared, then uses the plain constructor when both did, or a reflective defaults constructor
 * otherwise.
 */
package com.melvilia.ala.ui.main.home.model

import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWidgetsResultJsonAdapter(moshi: Moshi) : JsonAdapter<UserWidgetsResult>() {
    /**
     * Indices 0 and 1 match the when branches in fromJson, so this name order must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextCursor", "widgets")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nextCursor")

    private val nullableListOfUserWidgetItemAdapter: JsonAdapter<List<UserWidgetItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserWidgetItem::class.java),
        emptySet(), "widgets")

    @Volatile
    private var constructorRef: Constructor<UserWidgetsResult>? = null

    override fun fromJson(reader: JsonReader): UserWidgetsResult {
        var nextCursor: String? = null
        var widgets: List<UserWidgetItem>? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nextCursor = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears this bit, so the field is set to null
                    // rather than to its default.
                    mask0 = mask0 and 0xfffffffeu.toInt()
                }
                1 -> {
                    widgets = nullableListOfUserWidgetItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffdu.toInt()
                }
                -1 -> {
                    // -1 means a name not in options; both the name and its value are skipped so
                    // the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is 0xfffffffc. If only nextCursor is present, the mask
        // stays 0xfffffffe and the defaults constructor runs instead.
        if (mask0 == 0xfffffffc.toInt()) {
            return UserWidgetsResult(
                nextCursor,
                widgets
            )
        }
        val localConstructor: Constructor<UserWidgetsResult> = this.constructorRef ?:
            UserWidgetsResult::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set mask bits make this constructor use the declared defaults for those parameters; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            nextCursor,
            widgets,
            mask0,
            null
            )
    }

    override fun toJson(writer: JsonWriter, value_: UserWidgetsResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nextCursor")
        nullableStringAdapter.toJson(writer, value_.nextCursor)
        writer.name("widgets")
        nullableListOfUserWidgetItemAdapter.toJson(writer, value_.widgets)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UserWidgetsResult").append(')')
        }
}
