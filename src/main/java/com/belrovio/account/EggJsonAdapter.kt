/*
 * Converts Egg to and from a JSON object with ten keys named after its properties, handing each
 * value to a nullable adapter resolved once from the Moshi instance at construction. Reading
 * collects each key into a local that starts as null, so a missing key and an explicit null both
 * produce null. The Egg constructor then receives every argument explicitly, so no default-value
 * bookkeeping is needed. Writing emits the keys in a fixed order.
 */
package com.belrovio.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import enums.EggStage
import enums.EggStatus

class EggJsonAdapter(moshi: Moshi) : JsonAdapter<Egg>() {

    /**
     * Order matters: selectName returns the position of a matched key in this list, and the when
     * branches in fromJson depend on those indices, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "remainder",
            "eggStatus",
            "eggImgURL",
            "eggNumber",
            "progress",
            "eggStage",
            "petBreed",
            "eggNativeEffectURL",
            "extInfo",
            "eggType"
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(), "remainder"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "eggType"
        )

    private val nullableEggStatusAdapter: JsonAdapter<EggStatus?> =
        moshi.adapter(
            EggStatus::class.java,
            emptySet(), "eggStatus"
        )

    /**
     * One String adapter is shared by all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "eggImgURL"
        )

    private val nullableExtInfoAdapter: JsonAdapter<EggExtInfo?> =
        moshi.adapter(EggExtInfo::class.java, emptySet(), "extInfo")

    private val nullableEggStageAdapter:
            JsonAdapter<EggStage?> =
        moshi.adapter(
            EggStage::class.java,
            emptySet(), "eggStage"
        )

    override fun fromJson(reader: JsonReader)
            : Egg {
        var remainder: Long? = null
        var eggStatus: EggStatus? = null
        var eggImgURL: String? = null
        var eggNumber: String? = null
        var progress: String? = null
        var eggStage: EggStage? = null
        var petBreed: String? = null
        var eggNativeEffectURL: String? = null
        var extInfo: EggExtInfo? = null
        var eggType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key yields -1 without its name being consumed, so skipName consumes
            // it and skipValue then discards whatever value follows, including nested objects or
            // arrays.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key repeated in the input overwrites the earlier value, here and in every
                    // branch below.
                    remainder = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    eggStatus =
                        nullableEggStatusAdapter.fromJson(reader)
                }
                2 -> {
                    eggImgURL = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    eggNumber = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    progress = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    eggStage =
                        nullableEggStageAdapter.fromJson(reader)
                }
                6 -> {
                    petBreed = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    eggNativeEffectURL =
                        nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    extInfo = nullableExtInfoAdapter.fromJson(reader)
                }
                9 -> {
                    eggType = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // extInfo is passed even though it has a default, so an absent extInfo key becomes null
        // through this local rather than through the default.
        return Egg(
            remainder = remainder,
            eggStatus = eggStatus,
            eggImgURL = eggImgURL,
            eggNumber = eggNumber,
            progress = progress,
            eggStage = eggStage,
            petBreed = petBreed,
            eggNativeEffectURL = eggNativeEffectURL,
            extInfo = extInfo,
            eggType = eggType
        )
    }

    /**
     * Callers that need to write a null Egg must wrap this adapter with nullSafe(), as the
     * exception says.
     */
    override fun toJson(writer: JsonWriter, value: Egg?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property's name is written, but whether a pair with a null value actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("remainder")
        nullableLongAdapter.toJson(writer, value.remainder)
        writer.name("eggStatus")
        nullableEggStatusAdapter.toJson(writer, value.eggStatus)
        writer.name("eggImgURL")
        nullableStringAdapter.toJson(writer, value.eggImgURL)
        writer.name("eggNumber")
        nullableStringAdapter.toJson(writer, value.eggNumber)
        writer.name("progress")
        nullableStringAdapter.toJson(writer, value.progress)
        writer.name("eggStage")
        nullableEggStageAdapter.toJson(writer, value.eggStage)
        writer.name("petBreed")
        nullableStringAdapter.toJson(writer, value.petBreed)
        writer.name("eggNativeEffectURL")
        nullableStringAdapter.toJson(writer, value.eggNativeEffectURL)
        writer.name("extInfo")
        nullableExtInfoAdapter.toJson(writer, value.extInfo)
        writer.name("eggType")
        nullableIntAdapter.toJson(writer, value.eggType)
        writer.endObject()
    }

    override fun toString(): String {
        return (("GeneratedJsonAdapter(" + "Egg")
                + ')')
    }
}
