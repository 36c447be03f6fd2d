/*
 * Converts PetStyle to and from a JSON object with ten keys, each of which may be absent or null.
 * fromJson reads keys in any order into locals through three shared delegate adapters and records
 * in a bitmask which keys appeared. When every key appeared it calls the plain constructor;
 * otherwise it calls Kotlin's default-argument constructor, found by reflection and cached, so
 * absent keys take PetStyle's own defaults. toJson writes all ten keys back in a fixed order.
 */
package com.belrovio.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class PetStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PetStyle>() {
    /**
     * A name's index here is both its case number in fromJson and the bit it clears in mask0, so
     * reordering or inserting a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("petBreed", "petBreedName", "petExp",
    "petLevel", "petPeriod", "petStyle", "petNormalURL", "petAvatarURL", "petClickAction",
    "modResources")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "petBreed")

    /**
     * Boxed Int type, so a JSON null yields a null Int instead of failing; this adapter serves
     * both petExp and petLevel.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    emptySet(), "petExp")

    /**
     * The list type is built with Types because List<ModResource> has no class literal of its own.
     */
    private val modResourcesAdapter: JsonAdapter<List<ModResource>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModResource::class.java),
    emptySet(), "modResources")

    /**
     * Volatile, so a constructor stored by one thread is seen by the others; two threads may both
     * look it up, and each stores an equal constructor.
     */
    @Volatile
    private var constructorCache: Constructor<PetStyle>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PetStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): PetStyle {
        var petBreed: String? = null
        var petBreedName: String? = null
        var petExp: Int? = null
        var petLevel: Int? = null
        var petPeriod: String? = null
        var petStyle: String? = null
        var petNormalURL: String? = null
        var petAvatarURL: String? = null
        var petClickAction: String? = null
        var modResources: List<ModResource>? = null
        // Starts with all 32 bits set. Reading key n clears bit n, so after the loop a set bit
        // among the low ten marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // A name not in options: the name and its whole value, nested or not, are skipped,
                // so unknown keys are ignored.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // petBreed
                petBreed = stringAdapter.fromJson(reader)
                // A repeated key is read again and the later value wins. A key given as null still
                // clears its bit, so null is passed rather than the default.
                mask0 = mask0 and 0xFFFFFFFE.toInt()
            }
            1 -> {
                // petBreedName
                petBreedName = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFFD.toInt()
            }
            2 -> {
                // petExp
                petExp = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFFB.toInt()
            }
            3 -> {
                // petLevel
                petLevel = integerAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFF7.toInt()
            }
            4 -> {
                // petPeriod
                petPeriod = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFEF.toInt()
            }
            5 -> {
                // petStyle
                petStyle = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFDF.toInt()
            }
            6 -> {
                // petNormalURL
                petNormalURL = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFFBF.toInt()
            }
            7 -> {
                // petAvatarURL
                petAvatarURL = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFF7F.toInt()
            }
            8 -> {
                // petClickAction
                petClickAction = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFEFF.toInt()
            }
            9 -> {
                // modResources
                modResources = modResourcesAdapter.fromJson(reader)
                mask0 = mask0 and 0xFFFFFDFF.toInt()
            }
            }
        }
        reader.endObject()
        // -0x400 is 0xFFFFFC00, with all ten low bits cleared, meaning every key appeared. JSON
        // holding only petExp leaves 0xFFFFFFFB, so the else branch runs.
        if (mask0 == -0x400) {
            return PetStyle(
            petBreed = petBreed,
            petBreedName = petBreedName,
            petExp = petExp,
            petLevel = petLevel,
            petPeriod = petPeriod,
            petStyle = petStyle,
            petNormalURL = petNormalURL,
            petAvatarURL = petAvatarURL,
            petClickAction = petClickAction,
            modResources = modResources,
            )
        }
        else {
            @Suppress("UNCHECKED_CAST") var localConstructor = this.constructorCache
            if (localConstructor == null) {
                // The parameter list must match the default-argument constructor exactly: ten
                // field types, then the Int mask and the DefaultConstructorMarker.
                localConstructor =
                PetStyle::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, kotlin.collections.List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = localConstructor
            }
            // For the petExp-only example, bit 2 is clear so its value is used, and the nine set
            // bits make the other parameters take defaults despite the nulls passed.
            return localConstructor.newInstance(
                petBreed,
                petBreedName,
                petExp,
                petLevel,
                petPeriod,
                petStyle,
                petNormalURL,
                petAvatarURL,
                petClickAction,
                modResources,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PetStyle?) {
        // A null value is refused rather than written as JSON null; callers who want JSON null
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("petBreed")
        stringAdapter.toJson(writer, value.petBreed)

        writer.name("petBreedName")
        stringAdapter.toJson(writer, value.petBreedName)

        writer.name("petExp")
        integerAdapter.toJson(writer, value.petExp)

        writer.name("petLevel")
        integerAdapter.toJson(writer, value.petLevel)

        writer.name("petPeriod")
        stringAdapter.toJson(writer, value.petPeriod)

        writer.name("petStyle")
        stringAdapter.toJson(writer, value.petStyle)

        writer.name("petNormalURL")
        stringAdapter.toJson(writer, value.petNormalURL)

        writer.name("petAvatarURL")
        stringAdapter.toJson(writer, value.petAvatarURL)

        writer.name("petClickAction")
        stringAdapter.toJson(writer, value.petClickAction)

        writer.name("modResources")
        modResourcesAdapter.toJson(writer, value.modResources)

        writer.endObject()
    }
}
