/*
 * Converts HomeTabItemResult to and from a JSON object holding defaultSlug and a tabs array. A
 * List<HomeTabItem> adapter from Moshi parses tabs element by element, and a nullable String
 * adapter reads defaultSlug. fromJson marks the keys it finds in a bitmask and then chooses
 * between the direct constructor and a cached reflective one that fills in defaults.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeTabItemResultJsonAdapter(moshi: Moshi) : JsonAdapter<HomeTabItemResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("defaultSlug", "tabs")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "defaultSlug")

    /**
     * Builds the parameterized type so that Moshi reads each array element as a HomeTabItem rather
     * than as an untyped value.
     */
    private val nullableListOfHomeTabItemAdapter =
        moshi.adapter<List<HomeTabItem>?>(
            Types.newParameterizedType(
                List::class.java,
                HomeTabItem::class.java
            ), emptySet(), "tabs"
        )

    @Volatile
    private var constructorCache: Constructor<HomeTabItemResult>? = null

    override fun fromJson(reader: JsonReader): HomeTabItemResult {
        reader.beginObject()
        // Only bit 0 (defaultSlug) and bit 1 (tabs) are used here.
        var mask0 = -1
        var defaultSlug: String? = null
        var tabs: List<HomeTabItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultSlug = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    tabs = this.nullableListOfHomeTabItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // ~3 = -4 means both keys appeared. For {"tabs":[]} the mask is ~2 = -3, so defaultSlug is
        // left to its default of null.
        if (mask0 == 0x0000_0003.inv()) {
            return HomeTabItemResult(defaultSlug, tabs)
        } else {
            val localConstructor = constructorCache ?: run {
                // The raw List class is passed because type arguments are erased at runtime, so
                // the constructor signature carries no element type.
                val result = HomeTabItemResult::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = result
                result
            }
            return localConstructor.newInstance(
                defaultSlug,
                tabs,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeTabItemResult?) {
        when (value) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("defaultSlug")
                this.nullableStringAdapter.toJson(
                    writer,
                    value.defaultSlug
                )
                writer.name("tabs")
                this.nullableListOfHomeTabItemAdapter.toJson(
                    writer,
                    value.tabs
                )
                writer.endObject()
            }
        }
    }

    /**
     * 39 is the exact length: 21 + 17 + 1 characters.
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("HomeTabItemResult").append(')') }
}
