/*
 * Converts ScrollBannerItem to and from a JSON object with the keys imageURL, clickAction and
 * isForceLogin. The two strings go through one String adapter and the flag through a boxed Boolean
 * adapter. Missing keys stay null and are passed directly to the constructor, since no parameter
 * has a default.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScrollBannerItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScrollBannerItem>() {
    public override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ScrollBannerItem").append(')') }
    /**
     * This order gives selectName the indexes 0, 1 and 2 that the when branches in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "imageURL",
        "clickAction",
        "isForceLogin",
    )

    private val stringAdapter = moshi
        .adapter<String?>(
            String::class.java,
            emptySet(),
            "imageURL",
        )

    private val booleanAdapter = moshi
        .adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "isForceLogin",
        )

    public override fun fromJson(reader: JsonReader): ScrollBannerItem {
        var imageURL: String? = null
        var clickAction: String? = null
        var isForceLogin: Boolean? = null

        // If a key repeats, the later value overwrites the earlier one; names outside the options
        // are skipped together with their values.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> imageURL = stringAdapter.fromJson(reader)
                1 -> clickAction = stringAdapter.fromJson(reader)
                2 -> isForceLogin = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScrollBannerItem(
            imageURL = imageURL,
            clickAction = clickAction,
            isForceLogin = isForceLogin,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ScrollBannerItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Every key is written even when its value is null; whether those null entries reach the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("imageURL")
        stringAdapter.toJson(writer, value_.imageURL)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value_.clickAction)
        writer.name("isForceLogin")
        booleanAdapter.toJson(writer, value_.isForceLogin)
        writer.endObject()
    }
}
