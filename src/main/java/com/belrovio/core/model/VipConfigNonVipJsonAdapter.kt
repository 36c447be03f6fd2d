/*
 * Converts VipConfigNonVip to and from a JSON object with Moshi. fromJson matches each key against
 * options, decodes it through one of three delegate adapters resolved once from the Moshi
 * instance, and notes in a bit mask which keys appeared. It then calls the plain constructor if
 * all six appeared, or else a reflected defaults constructor cached in constructorRef. toJson
 * writes the six properties back in a fixed order.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class VipConfigNonVipJsonAdapter(moshi: Moshi) : JsonAdapter<VipConfigNonVip>() {

    /**
     * Set by the first fromJson call that takes the defaults path. Volatile makes the cached value
     * visible to other threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VipConfigNonVip>? = null

    /**
     * The position in this list is the index selectName returns, and that index picks both the
     * when branch and the mask bit: index n clears bit 1 shl n.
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
     * One adapter serves all four String properties, not just iconURL.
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
     * The boxed Boolean type lets a JSON null stay null instead of failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "isShow"
        )

    override fun fromJson(reader: JsonReader): VipConfigNonVip {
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
                    // A key given as JSON null still clears its bit, so it counts as supplied, not
                    // defaulted. A repeated key overwrites the earlier value.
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
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has the low six bits clear, which means every key appeared. For example, a
        // payload with only iconURL and title gives -1 and not 1 and not 4 = 0xFFFFFFFA, so bits
        // 2, 8, 16 and 32 stay set and the else branch runs.
        return if (mask == 0xFFFFFFC0.toInt()) {
            VipConfigNonVip(
                iconURL,
                svgaIconURL,
                title,
                isShow,
                bottomColor,
                clickAction
            )
        } else {
            val localConstructor: Constructor<VipConfigNonVip> =
                this.constructorRef ?: VipConfigNonVip::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    LanguageText::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // declared defaults, and the trailing null fills the marker parameter.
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

    override fun toJson(writer: JsonWriter, vipConfigNonVip: VipConfigNonVip?) {
        if (vipConfigNonVip == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All six names are written every time. Whether a null property appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("iconURL")
        nullableStringAdapter.toJson(writer, vipConfigNonVip.iconURL)
        writer.name("svgaIconURL")
        nullableStringAdapter.toJson(writer, vipConfigNonVip.svgaIconURL)
        writer.name("title")
        nullableLanguageTextAdapter.toJson(writer, vipConfigNonVip.title)
        writer.name("isShow")
        nullableBooleanAdapter.toJson(writer, vipConfigNonVip.isShow)
        writer.name("bottomColor")
        nullableStringAdapter.toJson(writer, vipConfigNonVip.bottomColor)
        writer.name("clickAction")
        nullableStringAdapter.toJson(writer, vipConfigNonVip.clickAction)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of GeneratedJsonAdapter(VipConfigNonVip): 21 + 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("VipConfigNonVip")
            append(')')
        }
    }
}
