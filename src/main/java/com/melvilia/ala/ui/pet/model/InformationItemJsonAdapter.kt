/*
 * Converts `InformationItem` to and from a JSON object with five keys. `fromJson` reads keys in
 * any order, records which ones were present in a bitmask, and builds the item. When every key was
 * present it uses the primary constructor; otherwise it uses a reflectively found defaults
 * constructor, which is cached in `constructorRef`. `toJson` always writes all five keys in a
 * fixed order. The options, the two delegate adapters and the cached constructor are shared across
 * calls.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class InformationItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InformationItem>() {
    /**
     * The position of each name is the index `selectName` returns, so this order must match the
     * `when` branches and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "contentText", "buttonText", "clickAction", "androidMinimumVersion")

    /**
     * This single adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * `javaObjectType` requests the boxed `Integer` adapter, so `androidMinimumVersion` can hold
     * null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "androidMinimumVersion")

    @Volatile
    private var constructorRef: Constructor<InformationItem>? = null

    override fun fromJson(reader: JsonReader): InformationItem {
        var title: String? = null
        var contentText: String? = null
        var buttonText: String? = null
        var clickAction: String? = null
        var androidMinimumVersion: Int? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch index i clears bit 1 shl i, so the five properties use bits 0 to 4.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    contentText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    buttonText = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    clickAction = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    androidMinimumVersion = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is consumed as well, so the reader stays
                    // positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        // `-32` is `-1` with bits 0 to 4 cleared. For example, JSON with only `title` and
        // `clickAction` gives `-1 and 1.inv() and 8.inv()` = `-10`, so it takes the reflective
        // path.
        reader.endObject()
        // All properties were read, so the primary constructor can be used.
        if (mask0 == -32) {
            return InformationItem(
                title = title,
                contentText = contentText,
                buttonText = buttonText,
                clickAction = clickAction,
                androidMinimumVersion = androidMinimumVersion
            )
        }
        // Otherwise the synthetic constructor fills in the defaults for the missing ones.
        val localConstructor: Constructor<InformationItem> = this.constructorRef
            ?: InformationItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask goes in the `int` slot, and the trailing null fills the marker parameter. Each
        // still-set bit makes the constructor use that property's default instead of the passed
        // value.
        return localConstructor.newInstance(
            title,
            contentText,
            buttonText,
            clickAction,
            androidMinimumVersion,
            mask0,
            null
        )
    }

    /**
     * A null item is rejected, so callers needing nullable items must wrap this adapter with
     * `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value: InformationItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in a fixed order, regardless of which keys the source JSON
        // had.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("contentText")
        stringAdapter.toJson(writer, value.contentText)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value.clickAction)
        writer.name("androidMinimumVersion")
        intAdapter.toJson(writer, value.androidMinimumVersion)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InformationItem)"
    }
}
