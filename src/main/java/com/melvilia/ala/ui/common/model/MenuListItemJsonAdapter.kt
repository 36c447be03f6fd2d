/*
 * Converts MenuListItem to and from a JSON object with six keys. The five text fields share one
 * String adapter, and isForceLogin uses a boxed Boolean adapter. No constructor parameter has a
 * default, so fromJson needs no mask or reflection: a missing key leaves its local at null, and
 * that null goes straight to the constructor. The badgeInfo property is not in the options list,
 * so it is neither read nor written here.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MenuListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MenuListItem>() {
    public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("MenuListItem").append(')') }
    /**
     * selectName returns indexes 0 to 5 in this order, and they map to the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iconURL",
        "iconSVGAURL",
        "title",
        "slug",
        "clickAction",
        "isForceLogin",
    )

    private val stringAdapter = moshi
        .adapter<String?>(
            String::class.java,
            emptySet(),
            "iconURL",
        )

    /**
     * javaObjectType selects java.lang.Boolean, so this adapter can carry a null value.
     */
    private val booleanAdapter = moshi
        .adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "isForceLogin",
        )

    public override fun fromJson(reader: JsonReader): MenuListItem {
        var iconURL: String? = null
        var iconSVGAURL: String? = null
        var title: String? = null
        var slug: String? = null
        var clickAction: String? = null
        var isForceLogin: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips unknown names, including a badgeInfo key, together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> iconURL = stringAdapter.fromJson(reader)
                1 -> iconSVGAURL = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> slug = stringAdapter.fromJson(reader)
                4 -> clickAction = stringAdapter.fromJson(reader)
                5 -> isForceLogin = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, the input {"title":"A"} yields an item whose title is "A", whose other
        // fields are null, and whose badgeInfo is null.
        return MenuListItem(
            iconURL = iconURL,
            iconSVGAURL = iconSVGAURL,
            title = title,
            slug = slug,
            clickAction = clickAction,
            isForceLogin = isForceLogin,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MenuListItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("iconURL")
        stringAdapter.toJson(writer, value_.iconURL)
        writer.name("iconSVGAURL")
        stringAdapter.toJson(writer, value_.iconSVGAURL)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value_.clickAction)
        writer.name("isForceLogin")
        booleanAdapter.toJson(writer, value_.isForceLogin)
        writer.endObject()
    }
}
