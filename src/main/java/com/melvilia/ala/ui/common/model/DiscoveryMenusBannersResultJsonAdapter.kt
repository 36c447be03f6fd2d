/*
 * Converts a JSON object with optional "scrollBanners" and "menus" arrays to and from
 * DiscoveryMenusBannersResult using Moshi list adapters. fromJson never fails for a missing or
 * null key: that list simply stays null. Keys other than these two names are skipped along with
 * their values. toJson always emits both names, passing each field, null or not, to its list
 * adapter.
 */
package com.melvilia.ala.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DiscoveryMenusBannersResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoveryMenusBannersResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("scrollBanners", "menus")

    private val scrollBannersAdapter: JsonAdapter<List<ScrollBannerItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ScrollBannerItem::class.java),
        emptySet(), "scrollBanners")

    private val listOfMenuListItemAdapter: JsonAdapter<List<MenuListItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MenuListItem::class.java), emptySet(), "menus")

    override fun fromJson(reader: JsonReader): DiscoveryMenusBannersResult {
        var scrollBanners: List<ScrollBannerItem>? = null
        var menus: List<MenuListItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, 0 or 1, or -1 for any other name,
            // which must then be skipped with its value to keep the reader in step.
            when (reader.selectName(options)) {
                0 -> scrollBanners = scrollBannersAdapter.fromJson(reader)
                1 -> menus = listOfMenuListItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscoveryMenusBannersResult(scrollBanners, menus)
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryMenusBannersResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scrollBanners")
        scrollBannersAdapter.toJson(writer, value.scrollBanners)
        writer.name("menus")
        listOfMenuListItemAdapter.toJson(writer, value.menus)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 49 is the 21 + 27 + 1 characters appended.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("DiscoveryMenusBannersResult").append(')')
        }
    }
}
