/*
 * Converts PetResourcesItem to and from a JSON object with five named properties. The member
 * adapters are resolved once from the Moshi instance in the constructor. fromJson drives them key
 * by key while a bit mask records which properties the input supplied. When every property was
 * seen, the data class constructor is called directly. Otherwise the Kotlin default-argument
 * constructor is looked up by reflection, cached, and invoked with the mask so absent properties
 * get their declared defaults. toJson writes all five properties in a fixed order.
 */
package com.belrovio.core.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PetResourcesItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PetResourcesItem>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the when
     * branches in fromJson. Keys not in the list yield -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("petBreed", "petBreedName", "modResources", "propResources", "voiceResources")

    /**
     * Resolved once per adapter instance and reused for both petBreed and petBreedName, since both
     * are nullable Strings.
     */
    private val petBreedAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "petBreed",
    )

    /**
     * Built from a parameterized List type so Moshi picks the element adapter for ModResource; the
     * two list adapters below follow the same pattern.
     */
    private val modResourcesAdapter: JsonAdapter<List<ModResource>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModResource::class.java),
        emptySet(),
        "modResources",
    )

    private val propResourcesAdapter: JsonAdapter<List<PropResource>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PropResource::class.java),
        emptySet(),
        "propResources",
    )

    private val voiceResourcesAdapter: JsonAdapter<List<VoiceResource>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VoiceResource::class.java),
        emptySet(),
        "voiceResources",
    )

    override fun fromJson(reader: JsonReader): PetResourcesItem {
        var petBreed: String? = null
        var petBreedName: String? = null
        var modResources: List<ModResource>? = null
        var propResources: List<PropResource>? = null
        var voiceResources: List<VoiceResource>? = null
        // Each set bit marks a parameter that still takes its default value
        var mask = 0b11111
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields in
                    // the input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    petBreed = petBreedAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default. A repeated key overwrites the earlier value.
                    mask = mask and 1.inv()
                }
                1 -> {
                    petBreedName = petBreedAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    modResources = modResourcesAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    propResources = propResourcesAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    voiceResources = voiceResourcesAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // Example: input with only petBreed and modResources clears the 1 and 4 bits, leaving
        // 0b11111 and not 1 and not 4 = 0b11010 (26), so the reflective branch runs.
        return if (mask == 0b0) {
            PetResourcesItem(
                petBreed = petBreed,
                petBreedName = petBreedName,
                modResources = modResources,
                propResources = propResources,
                voiceResources = voiceResources,
            )
        } else {
            // The default-argument constructor takes the five properties, then the Int mask and a
            // marker argument passed as null. It is looked up only when first needed and then kept
            // in cachedConstructor, so two threads racing here just store equivalent constructors.
            val localConstructor: Constructor<PetResourcesItem> = this.cachedConstructor
                ?: PetResourcesItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.cachedConstructor = it
                }
            localConstructor.newInstance(petBreed, petBreedName,
                modResources, propResources, voiceResources,
                mask,
                null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PetResourcesItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each property is written, null ones included, in the same order as the options list;
        // whether a null property shows up in the output is decided by the writer's null
        // serialization setting.
        writer.name("petBreed")
        petBreedAdapter.toJson(writer, value_.petBreed)
        writer.name("petBreedName")
        petBreedAdapter.toJson(writer, value_.petBreedName)
        writer.name("modResources")
        modResourcesAdapter.toJson(writer, value_.modResources)
        writer.name("propResources")
        propResourcesAdapter.toJson(writer, value_.propResources)
        writer.name("voiceResources")
        voiceResourcesAdapter.toJson(writer, value_.voiceResources)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of the result: 21 characters of prefix, 16 of the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PetResourcesItem")
        append(')')
    }

    @Volatile private var cachedConstructor: Constructor<PetResourcesItem>? = null
}
