/*
 * Converts EnterItem objects to and from JSON objects with Moshi, keyed by the seven names in
 * options. fromJson reads each known name through the shared String or Int adapter, skips unknown
 * names, and records which names it saw in a bitmask. When all seven appeared it calls the primary
 * constructor; otherwise it calls the default-argument constructor, found by reflection and cached
 * in constructorRef. toJson writes the same seven names in the same order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnterItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnterItem>() {
    /**
     * The index of each name here is its case number in fromJson's when and the bit it clears in
     * mask0, so reordering the names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("leftIconURL",
            "leftTitle", "rightIconSVGAURL", "rightIconURL", "rightTitle", "clickAction",
            "androidMinVersion")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "leftIconURL")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "androidMinVersion")

    @Volatile
    private var constructorRef: Constructor<EnterItem>? = null

    override fun fromJson(reader: JsonReader): EnterItem {
        var leftIconUrl: String? = null
        var leftTitle: String? = null
        var rightIconSvgaUrl: String? = null
        var rightIconUrl: String? = null
        var rightTitle: String? = null
        var clickAction: String? = null
        var androidMinVersion: Int? = null
        // Bit i stays set while the name at index i of options is absent; a JSON null the adapter
        // accepts still clears the bit, so the property gets null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    leftIconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    leftTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    rightIconSvgaUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rightIconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    rightTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    clickAction = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    androidMinVersion = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all seven low bits leaves 0xffffff80. For example, input with only leftTitle
        // and clickAction gives -1 & ~0x2 & ~0x20 = 0xffffffdd, which takes the reflective path
        // with bits 0, 2, 3, 4 and 6 marking the defaulted properties.
        if (mask0 == 0xffffff80.toInt()) {
            return EnterItem(
                    leftIconURL = leftIconUrl,
                    leftTitle = leftTitle,
                    rightIconSVGAURL = rightIconSvgaUrl,
                    rightIconURL = rightIconUrl,
                    rightTitle = rightTitle,
                    clickAction = clickAction,
                    androidMinVersion = androidMinVersion
                )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructorRef =
                    this.constructorRef
            val localConstructor: Constructor<EnterItem>
            if (localConstructorRef == null) {
                // The Int mask and the DefaultConstructorMarker, passed as null below, select
                // Kotlin's synthetic default-argument constructor.
                localConstructor = EnterItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            } else {
                localConstructor = localConstructorRef
            }
            return localConstructor.newInstance(leftIconUrl, leftTitle, rightIconSvgaUrl, rightIconUrl,
                    rightTitle, clickAction, androidMinVersion, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EnterItem?) {
        // A null object is rejected here; wrapping this adapter with nullSafe() writes it as JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leftIconURL")
        stringAdapter.toJson(writer, value.leftIconURL)
        writer.name("leftTitle")
        stringAdapter.toJson(writer, value.leftTitle)
        writer.name("rightIconSVGAURL")
        stringAdapter.toJson(writer, value.rightIconSVGAURL)
        writer.name("rightIconURL")
        stringAdapter.toJson(writer, value.rightIconURL)
        writer.name("rightTitle")
        stringAdapter.toJson(writer, value.rightTitle)
        writer.name("clickAction")
        stringAdapter.toJson(writer, value.clickAction)
        writer.name("androidMinVersion")
        integerAdapter.toJson(writer, value.androidMinVersion)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of "GeneratedJsonAdapter(EnterItem)": 21 + 9 + 1.
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("EnterItem").append(')')
        return sb.toString()
    }
}
