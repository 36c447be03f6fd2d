/*
 * Reads and writes PetWidgetsResult JSON with Moshi, using one shared list adapter for both keys.
 * While reading, fromJson records in a bit mask which keys appeared. When both keys appear, it
 * calls the plain constructor. Otherwise it uses the defaults-aware constructor, which it looks up
 * by reflection once and caches. toJson always writes both keys in a fixed order.
 */
package com.melvilia.ala.ui.pet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PetWidgetsResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PetWidgetsResult>() {
    /**
     * The index of each name is what selectName returns, so the order must match the when branches
     * 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgets", "eggWidgets")

    private val nullableListOfSelectWidgetInfoAdapter: JsonAdapter<List<SelectWidgetInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SelectWidgetInfo::class.java),
            emptySet(), "widgets")

    /**
     * Volatile lets a constructor cached by one thread be seen by others. If two threads race,
     * each just looks it up once.
     */
    @Volatile
    private var constructorRef: Constructor<PetWidgetsResult>? = null

    override fun fromJson(reader: JsonReader): PetWidgetsResult {
        var widgets: List<SelectWidgetInfo>? = null
        var eggWidgets: List<SelectWidgetInfo>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widgets = nullableListOfSelectWidgetInfoAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so it counts as present and
                    // overrides the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    eggWidgets = nullableListOfSelectWidgetInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1, with every bit set. Reading both keys clears bits 0 and 1, which
        // gives 0xfffffffc. If only widgets appears, the mask is 0xfffffffe and the default path
        // is taken.
        if (mask0 == 0xfffffffc.toInt()) {
            return PetWidgetsResult(widgets, eggWidgets)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<PetWidgetsResult> = run {
                var tmpCtor = constructorRef
                if (tmpCtor == null) {
                    // The parameters are the two lists, the int mask and the default-constructor
                    // marker.
                    tmpCtor = PetWidgetsResult::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = tmpCtor
                    tmpCtor
                } else {
                    tmpCtor
                }
            }
            // A set bit in mask0 makes that parameter take its declared default. For example, if
            // eggWidgets is missing, bit 1 stays set and eggWidgets becomes null.
            return localConstructor.newInstance(widgets, eggWidgets, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PetWidgetsResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgets")
        nullableListOfSelectWidgetInfoAdapter.toJson(writer, value.widgets)

        writer.name("eggWidgets")
        nullableListOfSelectWidgetInfoAdapter.toJson(writer, value.eggWidgets)

        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("PetWidgetsResult").append(')')
        return sb.toString()
    }
}
