/*
 * Converts JSON objects to and from DistanceWidgetInfo.DistanceModel, whose constructor takes nine
 * JSON-backed parameters followed by two Bitmap parameters that never come from JSON. fromJson
 * reads the nine keys into locals while clearing one bit per key in an int mask. It then picks a
 * constructor: the plain one when all nine keys were read, or otherwise the Kotlin defaults
 * constructor, which is found by reflection once and cached in constructorRef. toJson writes the
 * same nine keys and never the bitmaps.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DistanceWidgetInfo_DistanceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DistanceWidgetInfo.DistanceModel>() {
    /**
     * The field is volatile so a constructor looked up on one thread is visible to later calls on
     * others; two threads racing on the first call may both perform the lookup, and the later
     * write simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<DistanceWidgetInfo.DistanceModel>? = null

    /**
     * The key order here fixes both the branch numbers and the bit positions used in fromJson, and
     * it matches the order of the constructor's first nine parameters.
     */
    private val options:
            JsonReader.Options =
        JsonReader.Options.of("distance", "unitSlug", "togetherBackgroundURL", "distanceDescription", "isTogether", "users", "lastUpdateTime", "primaryLocations", "distanceReminder")
    /**
     * Boxed Float and, below, boxed Boolean, so a JSON null reads as null and is passed to the
     * constructor unchanged.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "distance")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "unitSlug")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTogether")

    private val usersAdapter: JsonAdapter<List<DistanceWidgetInfo.UserModel>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, DistanceWidgetInfo.UserModel::class.java),
        emptySet(), "users")
    private val primaryLocationsAdapter: JsonAdapter<List<WidgetPlaceInfo>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java, WidgetPlaceInfo::class.java),
        emptySet(), "primaryLocations")
    private val distanceReminderAdapter: JsonAdapter<WidgetPlaceReminderInfo> =
        moshi.adapter(WidgetPlaceReminderInfo::class.java, emptySet(), "distanceReminder")
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "DistanceWidgetInfo.DistanceModel" + ")"
    /**
     * Every local starts null. Passing null for an absent key does not override its default,
     * because the key's bit stays set in mask0, telling the defaults constructor to compute that
     * parameter itself.
     */
    override fun fromJson(reader: JsonReader): DistanceWidgetInfo.DistanceModel {
        var distance: Float? = null
        var unitSlug: String? = null
        var togetherBackgroundURL: String? = null
        var distanceDescription: String? = null
        var isTogether: Boolean? = null
        var users: List<DistanceWidgetInfo.UserModel>? = null
        var lastUpdateTime: String? = null
        var primaryLocations: List<WidgetPlaceInfo>? = null
        var distanceReminder: WidgetPlaceReminderInfo? = null
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    distance = floatAdapter.fromJson(reader)
                    // mask0 starts as -1 with all 32 bits set, and the key at index n clears bit
                    // n; this clears bit 0, and "users" at index 5 clears value 32 via 0xffffffdf.
                    // A repeated key clears the same bit again and the later value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    unitSlug = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    togetherBackgroundURL = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    distanceDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    isTogether = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    users = usersAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    lastUpdateTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    primaryLocations = primaryLocationsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    distanceReminder = distanceReminderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped, name and whole value, rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All nine JSON fields present: the two bitmap parameters keep their defaults
        return if (mask0 == 0xfffffe00.toInt()) {
            // 0xfffffe00 has bits 0 to 8 clear and every higher bit set, which happens only when
            // each of the nine keys was read at least once. If "users" is missing, bit 5 stays
            // set, mask0 is 0xfffffe20, and the else branch runs instead.
            DistanceWidgetInfo.DistanceModel(
                distance,
                unitSlug,
                togetherBackgroundURL,
                distanceDescription,
                isTogether,
                users,
                lastUpdateTime,
                primaryLocations,
                distanceReminder
            )
        } else {
            // Otherwise use the synthetic defaults constructor so missing fields get their default values
            val localConstructor: Constructor<DistanceWidgetInfo.DistanceModel> =
                this.constructorRef ?: run {
                    // These types mirror the defaults constructor's signature: the eleven declared
                    // parameter types in order, then the int mask, with the marker class appended
                    // in the lookup. List parameters appear as MutableList::class.java, which is
                    // java.util.List at runtime. If DistanceModel's constructor parameters change,
                    // this array must change with them or getDeclaredConstructor throws
                    // NoSuchMethodException.
                    val primitiveTypes: Array<Class<*>?> = arrayOfNulls(12)
                    primitiveTypes[0] = Float::class.javaObjectType
                    primitiveTypes[1] = String::class.java
                    primitiveTypes[2] = String::class.java
                    primitiveTypes[3] = String::class.java
                    primitiveTypes[4] = Boolean::class.javaObjectType
                    primitiveTypes[5] = MutableList::class.java
                    primitiveTypes[6] = String::class.java
                    primitiveTypes[7] = MutableList::class.java
                    primitiveTypes[8] = WidgetPlaceReminderInfo::class.java
                    primitiveTypes[9] = Bitmap::class.java
                    primitiveTypes[10] = Bitmap::class.java
                    primitiveTypes[11] = Integer.TYPE
                    DistanceWidgetInfo.DistanceModel::class.java.getDeclaredConstructor(
                        *primitiveTypes,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        // The constructor is cached so the reflective lookup runs only on the
                        // first partial object.
                        this.constructorRef = it
                    }
                }
            // The two Bitmap arguments are null while their bits 9 and 10 are still set in mask0,
            // so the constructor supplies their defaults; the trailing null fills the marker
            // parameter. JSON holding only "distance" gives mask0 = 0xfffffffe, so every parameter
            // except distance takes its default.
            localConstructor.newInstance(
                distance,
                unitSlug,
                togetherBackgroundURL,
                distanceDescription,
                isTogether,
                users,
                lastUpdateTime,
                primaryLocations,
                distanceReminder,
                null,
                null,
                mask0,
                null
            )
        }
    }

    /**
     * A null root throws instead of writing JSON null. The Bitmap properties are not written, so
     * after a round trip they come back as constructor defaults.
     */
    override fun toJson(writer: JsonWriter, value_: DistanceWidgetInfo.DistanceModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        floatAdapter.toJson(writer, value_?.distance)
        writer.name("unitSlug")
        stringAdapter.toJson(writer, value_?.unitSlug)
        writer.name("togetherBackgroundURL")
        stringAdapter.toJson(writer, value_?.togetherBackgroundURL)
        writer.name("distanceDescription")
        stringAdapter.toJson(writer, value_?.distanceDescription)
        writer.name("isTogether")
        booleanAdapter.toJson(writer, value_?.isTogether)
        writer.name("users")
        // Null entries in users are dropped before writing, so a list [a, null, b] is written as
        // two elements; a null list stays null through the safe call.
        usersAdapter.toJson(writer, value_?.users?.filterNotNull())
        writer.name("lastUpdateTime")
        stringAdapter.toJson(writer, value_?.lastUpdateTime)
        writer.name("primaryLocations")
        primaryLocationsAdapter.toJson(writer, value_?.primaryLocations)
        writer.name("distanceReminder")
        distanceReminderAdapter.toJson(writer, value_?.distanceReminder)
        writer.endObject()
    }
}
