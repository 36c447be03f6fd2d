/*
 * Converts HomeTabItem to and from a JSON object with title, slug and style, and each field has
 * its own nullable adapter obtained from Moshi. fromJson skips unknown names and records the keys
 * it finds in a bitmask. When all three keys appeared it calls the plain constructor; otherwise it
 * uses a reflective one, cached in constructorCache, that fills in defaults. toJson rejects a null
 * item and writes the three names in a fixed order.
 */
package com.belrovio.core.model

import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import enums.HomeTabStyle

class HomeTabItemJsonAdapter(moshi: Moshi) : JsonAdapter<HomeTabItem>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "slug", "style")

    private val nullableLanguageTextAdapter =
        moshi.adapter<LanguageText?>(LanguageText::class.java, emptySet(), "title")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "slug")

    private val nullableTabStyleAdapter =
        moshi.adapter<HomeTabStyle?>(HomeTabStyle::class.java, emptySet(), "style")

    /**
     * Volatile so that a constructor found on one thread is seen by other threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<HomeTabItem>? = null

    override fun fromJson(reader: JsonReader): HomeTabItem {
        reader.beginObject()
        // Bit 0 tracks title, bit 1 tracks slug and bit 2 tracks style, and a cleared bit means
        // that key was present.
        var mask0 = -1
        var title: LanguageText? = null
        var slug: String? = null
        var style: HomeTabStyle? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 for a name not in options, so the name and its whole
                    // value are both consumed to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = this.nullableLanguageTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    slug = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    style = this.nullableTabStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }

            }
        }
        reader.endObject()
        // Example: JSON with title and style but no slug gives -1 & ~1 & ~4 = -6, which is not ~7
        // = -8, so the reflective path runs and slug takes its default.
        if (mask0 == (0x0000_0007.inv())) {
            return HomeTabItem(title, slug, style)
        } else {
            val localConstructor = this.constructorCache ?: run {
                val result = HomeTabItem::class.java.getDeclaredConstructor(
                    LanguageText::class.java, String::class.java, HomeTabStyle::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = result
                result
            }
            return localConstructor.newInstance(
                title,
                slug,
                style,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeTabItem?) {
        when (value) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("title")
                this.nullableLanguageTextAdapter.toJson(
                    writer,
                    value.title
                )
                writer.name("slug")
                this.nullableStringAdapter.toJson(
                    writer,
                    value.slug
                )
                writer.name("style")
                this.nullableTabStyleAdapter.toJson(
                    writer,
                    value.style
                )
                writer.endObject()
            }
        }
    }

    /**
     * Capacity 33 is the exact length of the built text: 21 + 11 + 1 characters.
     */
    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(").append("HomeTabItem").append(')') }
}
