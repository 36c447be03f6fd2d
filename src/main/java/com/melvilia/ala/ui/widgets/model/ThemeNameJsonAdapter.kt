/*
 * Converts ThemeName to and from a JSON object with "slug" and "name" keys, passing each value to
 * an adapter taken from the given Moshi instance. fromJson reads the keys in any order and records
 * the ones it finds in a bit mask. It then uses the plain constructor, or, when a key is missing,
 * a constructor that fills in defaults; that constructor is found by reflection and cached. toJson
 * always writes both keys in the same order.
 */
package com.melvilia.ala.ui.widgets.model

import com.melnolia.mate.auge.bean.LanguageText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeNameJsonAdapter(moshi: Moshi) : JsonAdapter<ThemeName>() {
    /**
     * selectName returns indexes in this order: 0 for "slug", 1 for "name", and -1 for any other
     * key, which is then skipped with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")
    private val languageTextAdapter: JsonAdapter<LanguageText> =
        moshi.adapter(LanguageText::class.java, emptySet(), "name")
    @Volatile
    private var constructorRef: Constructor<ThemeName>? = null

    override fun fromJson(reader: JsonReader): ThemeName {
        reader.beginObject()
        var slug: String? = null
        var name: LanguageText? = null
        // A cleared bit marks a property read from the JSON; the others keep their defaults
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index != 0) {
                if (index != 1) {
                    if (index == -1) {
                        reader.skipName()
                        reader.skipValue()
                    }
                } else {
                    name = languageTextAdapter.fromJson(reader)
                    mask = mask and -3
                }
            } else {
                slug = stringAdapter.fromJson(reader)
                mask = mask and -2
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 both cleared, so every property came from the JSON and no
        // default is needed.
        if (mask == -4) {
            return ThemeName(slug, name)
        }
        // Looked up on first need and then reused; the volatile field makes a stored constructor
        // visible to other threads.
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = ThemeName::class.java.getDeclaredConstructor(
                String::class.java, LanguageText::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        // The bits still set in mask tell this constructor which parameters take their declared
        // defaults. For example, JSON holding only "slug" leaves mask at -2, so name falls back to
        // its default. The trailing null fills the marker parameter.
        return constructor.newInstance(slug, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ThemeName?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        this.stringAdapter.toJson(writer, value_.slug)
        writer.name("name")
        this.languageTextAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ThemeName)"
    }

}
