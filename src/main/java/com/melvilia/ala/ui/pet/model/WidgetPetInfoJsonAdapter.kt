/*
 * Converts WidgetPetInfo to and from a JSON object with the keys widgetMod, pet and egg, each
 * handled by the adapter Moshi resolves for that type. fromJson records which keys appeared in a
 * three-bit mask. It uses that mask to choose between the primary constructor and a cached
 * reflective defaults constructor. toJson always writes the three keys in the same order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.Egg
import com.belrovio.account.Pet
import java.lang.reflect.Constructor

class WidgetPetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetPetInfo>() {
    /**
     * Indices 0, 1 and 2 here match the when branches in fromJson and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgetMod", "pet", "egg")
    private val widgetModAdapter: JsonAdapter<WidgetModInfo?> = moshi.adapter<WidgetModInfo?>(WidgetModInfo::class.java, emptySet(), "widgetMod")
    private val petAdapter: JsonAdapter<Pet?> = moshi.adapter<Pet?>(Pet::class.java, emptySet(), "pet")
    private val eggAdapter: JsonAdapter<Egg?> = moshi.adapter<Egg?>(Egg::class.java, emptySet(), "egg")
    @Volatile
    private var constructorCache: Constructor<WidgetPetInfo>? = null

    override fun fromJson(reader: JsonReader): WidgetPetInfo {
        // Starts with all bits set; clearing bit i marks options index i as read, and a bit still
        // set makes that field take its null default.
        var mask = -1
        var widgetMod: WidgetModInfo? = null
        var pet: Pet? = null
        var egg: Egg? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // Skips both the unknown name and its entire value so the next key lines up.
                    reader.skipValue()
                }
                0 -> {
                    widgetMod = this.widgetModAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    pet = this.petAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    egg = this.eggAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor, otherwise the defaults constructor
        if (mask == -8) {
            return WidgetPetInfo(widgetMod, pet, egg)
        }
        var constructor = this.constructorCache
        if (constructor == null) {
            // The synthetic constructor takes the three fields, then the int mask, then a marker
            // for which null is passed.
            constructor = WidgetPetInfo::class.java.getDeclaredConstructor(
                WidgetModInfo::class.java,
                Pet::class.java,
                Egg::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorCache = constructor
        }
        val newInstance = constructor!!.newInstance(widgetMod, pet, egg, Integer.valueOf(mask), null)
        return newInstance
    }

    override fun toJson(writer: JsonWriter, value_: WidgetPetInfo?) {
        // A null instance throws here; wrap this adapter with nullSafe() to serialize null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgetMod")
        this.widgetModAdapter.toJson(writer, value_.widgetMod)
        writer.name("pet")
        this.petAdapter.toJson(writer, value_.pet)
        writer.name("egg")
        this.eggAdapter.toJson(writer, value_.egg)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("WidgetPetInfo").append(')')
        return sb.toString()
    }
}
