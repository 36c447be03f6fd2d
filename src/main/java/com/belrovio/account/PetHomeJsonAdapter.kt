/*
 * Converts PetHome to and from JSON with Moshi, delegating each list to an element adapter for
 * PetInfo or Egg. fromJson walks the object's keys, fills whichever of the two lists it finds,
 * skips any other key and clears one mask bit per key seen. When both keys appeared it calls the
 * primary constructor, and otherwise it calls a reflectively found constructor that applies
 * defaults, caching it after the first use.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PetHomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PetHome>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pets", "eggs")

    /**
     * A parameterized List type lets Moshi pick the PetInfo element adapter; the eggs adapter
     * below does the same for Egg.
     */
    private val listOfPetInfoAdapter: JsonAdapter<List<PetInfo>?> =
        moshi.adapter<List<PetInfo>?>(Types.newParameterizedType(List::class.java,
            PetInfo::class.java), emptySet(), "pets")

    private val listOfEggAdapter: JsonAdapter<List<Egg>?> = moshi.adapter<List<Egg>?>(
        Types.newParameterizedType(List::class.java, Egg::class.java), emptySet(), "eggs")

    @Volatile
    private var constructorRef: Constructor<PetHome>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("PetHome").append(')')
    }

    override fun fromJson(reader: JsonReader): PetHome {
        var pets: List<PetInfo>? = null
        var eggs: List<Egg>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If pets appears twice, the later value replaces the earlier one and the bit
                    // simply stays cleared.
                    pets = listOfPetInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    eggs = listOfEggAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return PetHome(
                pets = pets,
                eggs = eggs,
            )
        } else {
            // Example: JSON {"eggs":[]} clears only bit 1, leaving mask0 at 0xfffffffd; bit 0 is
            // still set, so pets takes its default null through this constructor.
            val localConstructor: Constructor<PetHome> = this.constructorRef ?:
            PetHome::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                pets,
                eggs,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PetHome?) {
        // A null PetHome is rejected here instead of being written as JSON null, so callers must
        // wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written on every call, in this fixed order, whatever their values.
        writer.name("pets")
        listOfPetInfoAdapter.toJson(writer, value_.pets)
        writer.name("eggs")
        listOfEggAdapter.toJson(writer, value_.eggs)
        writer.endObject()
    }
}
