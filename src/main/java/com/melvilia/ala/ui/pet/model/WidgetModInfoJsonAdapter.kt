/*
 * Converts WidgetModInfo to and from a JSON object with seven keys, handing each value to the
 * adapter Moshi supplies for its type. Reading walks the object once, stores the value of each
 * known key and clears that key's bit in a mask. The final mask picks either the plain constructor
 * or a defaults constructor found by reflection and cached after the first lookup. Writing emits
 * all seven keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belrovio.account.StationInfo
import com.belrovio.account.WantPropInfo
import enums.ModType
import java.lang.reflect.Constructor

class WidgetModInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetModInfo>() {
    /**
     * The index of each name here is what selectName returns, and the when branches and mask bits
     * in fromJson depend on it, so adding or reordering a key means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mod", "homeBackgroundImage", "homeEffect", "wantProp", "station", "modMessage", "clickAction")
    private val modAdapter: JsonAdapter<ModType?> = moshi.adapter<ModType?>(ModType::class.java, emptySet(), "mod")
    private val homeBackgroundImageAdapter: JsonAdapter<BackgroundImageInfo?> = moshi.adapter<BackgroundImageInfo?>(BackgroundImageInfo::class.java, emptySet(), "homeBackgroundImage")
    private val homeEffectAdapter: JsonAdapter<WidgetEffectInfo?> = moshi.adapter<WidgetEffectInfo?>(WidgetEffectInfo::class.java, emptySet(), "homeEffect")
    private val wantPropAdapter: JsonAdapter<WantPropInfo?> = moshi.adapter<WantPropInfo?>(WantPropInfo::class.java, emptySet(), "wantProp")
    private val stationAdapter: JsonAdapter<StationInfo?> = moshi.adapter<StationInfo?>(StationInfo::class.java, emptySet(), "station")
    /**
     * One adapter serves both modMessage and clickAction, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "modMessage")
    /**
     * Holds the defaults constructor after its first lookup; volatile makes a reference stored by
     * one thread visible to others, though two threads may each look it up before either stores
     * it.
     */
    @Volatile
    private var constructorCache: Constructor<WidgetModInfo>? = null

    override fun fromJson(reader: JsonReader): WidgetModInfo {
        // Bit i (0 to 6) stays set until the key at options index i is read; any bit still set
        // later tells the defaults constructor to use that parameter's declared default.
        var mask = -1
        var mod: ModType? = null
        var homeBackgroundImage: BackgroundImageInfo? = null
        var homeEffect: WidgetEffectInfo? = null
        var wantProp: WantPropInfo? = null
        var station: StationInfo? = null
        var modMessage: String? = null
        var clickAction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested or not, so the
                    // reader stays lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null still
                    // clears the bit, so the field gets null rather than its default.
                    mod = this.modAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    homeBackgroundImage = this.homeBackgroundImageAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    homeEffect = this.homeEffectAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    wantProp = this.wantPropAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    station = this.stationAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    modMessage = this.stringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    clickAction = this.stringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor, otherwise the defaults constructor
        if (mask == -128) {
            return WidgetModInfo(mod, homeBackgroundImage, homeEffect, wantProp, station, modMessage, clickAction)
        }
        var constructor = this.constructorCache
        if (constructor == null) {
            // The Kotlin synthetic constructor takes the seven values, then the int mask, then a
            // marker parameter that is passed as null below.
            constructor = WidgetModInfo::class.java.getDeclaredConstructor(
                ModType::class.java,
                BackgroundImageInfo::class.java,
                WidgetEffectInfo::class.java,
                WantPropInfo::class.java,
                StationInfo::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorCache = constructor
        }
        // Arguments at set-bit positions are ignored, and WidgetModInfo's declared defaults are
        // used in their place.
        val newInstance = constructor!!.newInstance(mod, homeBackgroundImage, homeEffect, wantProp, station, modMessage, clickAction, Integer.valueOf(mask), null)
        return newInstance
    }

    override fun toJson(writer: JsonWriter, value_: WidgetModInfo?) {
        if (value_ == null) {
            // Only non-null instances are accepted; nullSafe() wraps this adapter to handle null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mod")
        this.modAdapter.toJson(writer, value_.mod)
        writer.name("homeBackgroundImage")
        this.homeBackgroundImageAdapter.toJson(writer, value_.homeBackgroundImage)
        writer.name("homeEffect")
        this.homeEffectAdapter.toJson(writer, value_.homeEffect)
        writer.name("wantProp")
        this.wantPropAdapter.toJson(writer, value_.wantProp)
        writer.name("station")
        this.stationAdapter.toJson(writer, value_.station)
        writer.name("modMessage")
        this.stringAdapter.toJson(writer, value_.modMessage)
        writer.name("clickAction")
        this.stringAdapter.toJson(writer, value_.clickAction)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is exactly the length of the result "GeneratedJsonAdapter(WidgetModInfo)":
        // 21 + 13 + 1 = 35.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("WidgetModInfo").append(')')
        return sb.toString()
    }
}
