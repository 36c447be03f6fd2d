/*
 * Converts VipConfigVip to and from a JSON object with Moshi. fromJson reads keys in any order
 * through options, decodes each with one of three delegate adapters taken from the Moshi instance
 * at construction, and tracks which keys appeared in a bit mask. A full set goes straight to the
 * plain constructor, and a partial one goes through a reflected defaults constructor cached in
 * constructorRef. toJson writes the six properties back in a fixed order.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class VipConfigVipJsonAdapter(moshi: Moshi) : JsonAdapter<VipConfigVip>() {

    /**
     * Filled lazily by the first fromJson call that needs defaults. Volatile lets other threads
     * see it, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VipConfigVip>? = null

    /**
     * selectName returns an index into this list, and each index both chooses the when branch and
     * names the mask bit it clears: index n clears 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iconURL",
        "svgaIconURL",
        "title",
        "isShow",
        "bottomColor",
        "clickAction",
    )

    /**
     * This single adapter handles iconURL, svgaIconURL, bottomColor and clickAction.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "iconURL"
        )

    private val nullableLanguageTextAdapter: JsonAdapter<LanguageText?> =
        moshi.adapter(
            LanguageText::class.java, emptySet(), "title"
        )

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null decodes to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "isShow"
        )

    override fun fromJson(reader: JsonReader): VipConfigVip {
        var iconURL: String? = null
        var svgaIconURL: String? = null
        var title: LanguageText? = null
        var isShow: Boolean? = null
        var bottomColor: String? = null
        var clickAction: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iconURL = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so it is treated as supplied. If
                    // a key appears twice, the last value wins.
                    mask = mask and 1.inv()
                }

                1 -> {
                    svgaIconURL = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    title = nullableLanguageTextAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    isShow = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    bottomColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    clickAction = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                -1 -> {
                    // Unrecognised keys are skipped with their values rather than raising an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 means bits 1 through 32 are all cleared, so every key was present. For
        // example, a payload with only isShow clears bit 8, giving 0xFFFFFFF7, so the reflective
        // branch runs with five properties left to default.
        return if (mask == 0xFFFFFFC0.toInt()) {
            VipConfigVip(
                iconURL,
                svgaIconURL,
                title,
                isShow,
                bottomColor,
                clickAction
            )
        } else {
            val localConstructor: Constructor<VipConfigVip> =
                this.constructorRef ?: VipConfigVip::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    LanguageText::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The synthetic constructor uses the mask to decide which parameters get their
            // declared defaults, and null is passed for the marker parameter.
            localConstructor.newInstance(
                iconURL,
                svgaIconURL,
                title,
                isShow,
                bottomColor,
                clickAction,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, vipConfigVip: VipConfigVip?) {
        if (vipConfigVip == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every name is always emitted. Null values are dropped or written as null according to
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("iconURL")
        nullableStringAdapter.toJson(writer, vipConfigVip.iconURL)
        writer.name("svgaIconURL")
        nullableStringAdapter.toJson(writer, vipConfigVip.svgaIconURL)
        writer.name("title")
        nullableLanguageTextAdapter.toJson(writer, vipConfigVip.title)
        writer.name("isShow")
        nullableBooleanAdapter.toJson(writer, vipConfigVip.isShow)
        writer.name("bottomColor")
        nullableStringAdapter.toJson(writer, vipConfigVip.bottomColor)
        writer.name("clickAction")
        nullableStringAdapter.toJson(writer, vipConfigVip.clickAction)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of GeneratedJsonAdapter(VipConfigVip): 21 + 12 + 1 characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("VipConfigVip")
            append(')')
        }
    }
}
