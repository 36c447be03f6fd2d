/*
 * Converts UserWidgetItem to and from JSON with Moshi, handing each of the four JSON fields to its
 * own adapter built once from the Moshi instance. Reading records in a bit mask which fields
 * appeared and picks a constructor from it. Writing emits all four names, nulls included, and
 * neither uuid nor widgetInfo is ever read or written.
 */
package com.melvilia.ala.ui.main.home.adapter

import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belrovio.account.SimpleUserInfo
import java.lang.reflect.Constructor

class UserWidgetItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserWidgetItem>() {
    /**
     * The order of names here sets the indexes selectName returns in fromJson: 0 author, 1 title,
     * 2 usedNumber, 3 widget.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("author", "title", "usedNumber", "widget")

    private val authorAdapter: JsonAdapter<SimpleUserInfo?> =
        moshi.adapter(SimpleUserInfo::class.java, emptySet(), "author")

    private val titleAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val usedNumberAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "usedNumber")

    /**
     * Built for a map from String to Any, so widget values keep the plain structure Moshi reads
     * for untyped JSON.
     */
    private val widgetAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java, String::class.java,
            Any::class.java
        ), emptySet(), "widget"
    )

    /**
     * The reflective constructor lookup is done once and reused across threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<UserWidgetItem>? = null

    override fun fromJson(reader: JsonReader): UserWidgetItem {
        var author: SimpleUserInfo? = null
        var title: String? = null
        var usedNumber: Int? = null
        var widget: Map<String, Any>? = null
        // Starts with every bit set, and a bit still set at the end makes that parameter take its
        // default: bit 0 is uuid, bits 1 to 4 are the JSON fields, and bit 5 is widgetInfo.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    author = this.authorAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                1 -> {
                    title = this.titleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                2 -> {
                    usedNumber = this.usedNumberAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                3 -> {
                    widget = this.widgetAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -31 has only bits 1 to 4 cleared, meaning all four fields were present, so the plain
        // constructor gives uuid and widgetInfo their defaults.
        return if (mask == -31) {
            UserWidgetItem(
                author = author,
                title = title,
                usedNumber = usedNumber,
                widget = widget
            )
        } else {
            val localConstructor = this.constructorCache
                ?: UserWidgetItem::class.java.getDeclaredConstructor(
                    String::class.java, SimpleUserInfo::class.java, String::class.java,
                    Int::class.javaObjectType, MutableMap::class.java,
                    BaseWidgetInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // Example: JSON with only title gives mask -5, so uuid, author, usedNumber, widget and
            // widgetInfo take their defaults and the nulls passed for them are ignored.
            localConstructor.newInstance(
                null, author, title, usedNumber, widget, null, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserWidgetItem?) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("author")
        this.authorAdapter.toJson(writer, value_.author)

        writer.name("title")
        this.titleAdapter.toJson(writer, value_.title)

        writer.name("usedNumber")
        this.usedNumberAdapter.toJson(writer, value_.usedNumber)

        writer.name("widget")
        this.widgetAdapter.toJson(writer, value_.widget)

        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("UserWidgetItem")
        append(')')
    }
}
