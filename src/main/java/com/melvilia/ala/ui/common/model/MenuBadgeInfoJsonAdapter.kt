/*
 * Converts MenuBadgeInfo to and from a JSON object with the keys iconURL and badgeNumber, handing
 * each value to a String or Integer adapter taken from the supplied Moshi. fromJson records in a
 * bitmask which keys it read. If both were read, it calls the ordinary constructor. If one was
 * missing, it calls the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package com.melvilia.ala.ui.common.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class MenuBadgeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MenuBadgeInfo>() {
    public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("MenuBadgeInfo").append(')') }
    /**
     * Option indexes 0 and 1 must line up with the when branches and the mask bits in fromJson, so
     * reordering these names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iconURL",
        "badgeNumber",
    )

    private val stringAdapter = moshi
        .adapter<String?>(
            String::class.java,
            emptySet(),
            "iconURL",
        )

    private val integerAdapter = moshi
        .adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "badgeNumber",
        )

    /**
     * Filled by the first fromJson call that needs defaults, and reused after that; volatile so a
     * reference stored by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<MenuBadgeInfo>? = null

    public override fun fromJson(reader: JsonReader): MenuBadgeInfo {
        var iconURL: String? = null
        var badgeNumber: Int? = null

        // Starts with every bit set, and reading a key clears its bit. A bit still set tells the
        // default-argument constructor to use that parameter's default. For example, if only
        // iconURL is present, the mask is 0xfffffffe, so badgeNumber gets its default of null.
        var mask = -0b1

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one; a JSON null still
        // counts as present.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    iconURL = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    badgeNumber = integerAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no defaults are needed.
        if (mask == 0xfffffffc.toInt()) {
            return MenuBadgeInfo(
                iconURL = iconURL,
                badgeNumber = badgeNumber,
            )
        }
        val localConstructor: Constructor<MenuBadgeInfo>? = constructorRef
        return if (localConstructor == null) {
            // This parameter list matches the default-argument constructor: the two properties,
            // then the int mask, then a marker that is passed as null below.
            val constructor = MenuBadgeInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
            val localInstance = constructor.newInstance(iconURL, badgeNumber, mask, null)
            localInstance
        } else {
            val localInstance = localConstructor.newInstance(iconURL, badgeNumber, mask, null)
            localInstance
        }
    }

    public override fun toJson(writer: JsonWriter, value_: MenuBadgeInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("iconURL")
        stringAdapter.toJson(writer, value_.iconURL)
        writer.name("badgeNumber")
        integerAdapter.toJson(writer, value_.badgeNumber)
        writer.endObject()
    }
}
