/*
 * Converts LanguageText to and from JSON objects keyed by the eleven locale names. fromJson reads
 * known keys through one shared String adapter, skips unknown keys, and records in a bit mask
 * which keys appeared. When all eleven appeared it calls the constructor directly; otherwise it
 * reflectively calls the defaults constructor so absent fields get their declared defaults. toJson
 * writes the eleven names in a fixed order.
 */
package com.melnolia.mate.auge.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LanguageTextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LanguageText>() {
    /**
     * The index of each name here is what selectName returns, and it must match the when branches
     * and the bit each branch clears in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "en_US",
        "ja_JP",
        "ko_KR",
        "zh_CN",
        "zh_TW",
        "de_DE",
        "es_ES",
        "fr_FR",
        "it_IT",
        "pt_PT",
        "ru_RU",
    )

    /**
     * A single String adapter serves all eleven fields; the last argument only labels the property
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "en_US",
        )

    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race at worst repeats
     * the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<LanguageText>? = null

    override fun fromJson(reader: JsonReader): LanguageText {
        reader.beginObject()

        var en_US: String? = null
        var ja_JP: String? = null
        var ko_KR: String? = null
        var zh_CN: String? = null
        var zh_TW: String? = null
        var de_DE: String? = null
        var es_ES: String? = null
        var fr_FR: String? = null
        var it_IT: String? = null
        var pt_PT: String? = null
        var ru_RU: String? = null
        // All 32 bits start set; each field that is read clears its own bit, so a cleared bit
        // marks a value supplied by the JSON.
        var mask = -1
        // A key appearing twice keeps its last value; clearing the same bit again changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, both name and value, so the reader stays aligned
                    // on the next property.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    en_US = stringAdapter.fromJson(reader)
                    // Clears bit 0; later branches clear bits 1 through 10 in the same order as
                    // options.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    ja_JP = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    ko_KR = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    zh_CN = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    zh_TW = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    de_DE = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    es_ES = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    fr_FR = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    it_IT = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    pt_PT = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    ru_RU = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has only the low eleven bits clear, meaning every field was present; for
        // example, JSON with only en_US leaves the mask at 0xfffffffe and takes the reflective
        // path.
        if (mask == 0xfffff800.toInt()) {
            // Non-transient fields and constructor match, use regular invocation

            return LanguageText(
                en_US = en_US,
                ja_JP = ja_JP,
                ko_KR = ko_KR,
                zh_CN = zh_CN,
                zh_TW = zh_TW,
                de_DE = de_DE,
                es_ES = es_ES,
                fr_FR = fr_FR,
                it_IT = it_IT,
                pt_PT = pt_PT,
                ru_RU = ru_RU,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LanguageText> =
                this.constructorCache
                    ?: LanguageText::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        java.lang.Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorCache = it }
            // The mask tells the defaults constructor which parameters to replace: set bits
            // (fields missing from the JSON) take the declared default, and cleared bits use the
            // value passed. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                en_US,
                ja_JP,
                ko_KR,
                zh_CN,
                zh_TW,
                de_DE,
                es_ES,
                fr_FR,
                it_IT,
                pt_PT,
                ru_RU,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LanguageText?,
    ) {
        // This adapter does not accept null; callers that need nulls wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, each value through the shared String
        // adapter.
        writer.beginObject()
        writer.name("en_US")
        stringAdapter.toJson(writer, value_.en_US)
        writer.name("ja_JP")
        stringAdapter.toJson(writer, value_.ja_JP)
        writer.name("ko_KR")
        stringAdapter.toJson(writer, value_.ko_KR)
        writer.name("zh_CN")
        stringAdapter.toJson(writer, value_.zh_CN)
        writer.name("zh_TW")
        stringAdapter.toJson(writer, value_.zh_TW)
        writer.name("de_DE")
        stringAdapter.toJson(writer, value_.de_DE)
        writer.name("es_ES")
        stringAdapter.toJson(writer, value_.es_ES)
        writer.name("fr_FR")
        stringAdapter.toJson(writer, value_.fr_FR)
        writer.name("it_IT")
        stringAdapter.toJson(writer, value_.it_IT)
        writer.name("pt_PT")
        stringAdapter.toJson(writer, value_.pt_PT)
        writer.name("ru_RU")
        stringAdapter.toJson(writer, value_.ru_RU)
        writer.endObject()
    }

    /**
     * Fixed label for debugging; the 34 is only the builder's initial capacity.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("LanguageText").append(')')
        }
}
