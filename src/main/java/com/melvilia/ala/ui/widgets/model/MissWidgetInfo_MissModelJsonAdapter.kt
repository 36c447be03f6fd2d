/*
 * Converts MissModel, whose constructor takes six Int and four nullable String parameters, to and
 * from a JSON object. fromJson tracks which of the ten keys appeared in a bit mask. If all ten
 * appeared, it calls the constructor directly. Otherwise it reflectively calls Kotlin's
 * default-argument constructor, passing the mask so each missing parameter takes its declared
 * default. That reflective constructor is looked up on first need and cached in a volatile field
 * shared by later calls. toJson writes all ten keys in fixed order.
 */
package com.melvilia.ala.ui.widgets.model

import com.melvilia.ala.ui.widgets.model.MissWidgetInfo.MissModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [MissModel].
 */
class MissWidgetInfo_MissModelJsonAdapter(moshi: Moshi) : JsonAdapter<MissModel>() {
    /**
     * The index of each name is both its when branch in fromJson and its bit in the mask: index i
     * clears bit 1 shl i. Reordering the names breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ownerUserCount",
        "partnerCount",
        "totalCount",
        "ownerUserProgress",
        "partnerProgress",
        "totalProgress",
        "updateTime",
        "dayTime",
        "ownerUserNumber",
        "partnerUserNumber"
    )

    /**
     * The primitive Int adapter is shared by all six count and progress keys. fromJson still
     * checks each result for null and throws Moshi's unexpected-null exception if one appears.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "ownerUserCount")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updateTime")

    /**
     * Volatile makes a constructor cached by one thread visible to others. Two threads may both
     * perform the lookup on first use, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<MissModel>? = null

    override fun fromJson(reader: JsonReader): MissModel {
        // These zeros are placeholders. When a key is absent its mask bit stays set, and the
        // defaults constructor uses the declared default instead of this argument.
        var ownerUserCount: Int? = 0
        var partnerCount: Int? = 0
        var totalCount: Int? = 0
        var ownerUserProgress: Int? = 0
        var partnerProgress: Int? = 0
        var totalProgress: Int? = 0
        var updateTime: String? = null
        var dayTime: String? = null
        var ownerUserNumber: String? = null
        var partnerUserNumber: String? = null
        // Each present property clears its bit; the rest take the constructor's defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ownerUserCount = integerAdapter.fromJson(reader)
                    if (ownerUserCount == null) {
                        throw Util.unexpectedNull(
                            "ownerUserCount",
                            "ownerUserCount",
                            reader
                        )
                    }

                    // Worked example: input holding only ownerUserCount and updateTime clears 0x1
                    // and 0x40. The mask goes from -1 (0xFFFFFFFF) to 0xFFFFFFBE, so the defaults
                    // path is taken.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    partnerCount = integerAdapter.fromJson(reader)
                    if (partnerCount == null) {
                        throw Util.unexpectedNull(
                            "partnerCount",
                            "partnerCount",
                            reader
                        )
                    }

                    mask0 = mask0 and (
                        2.inv()
                        )
                }

                2 -> {
                    totalCount = integerAdapter.fromJson(reader)
                    if (totalCount == null) {
                        throw Util.unexpectedNull(
                            "totalCount",
                            "totalCount",
                            reader
                        )
                    }

                    mask0 = mask0 and (
                        4.inv()
                        )
                }

                3 -> {
                    ownerUserProgress = integerAdapter.fromJson(reader)
                    if (ownerUserProgress == null) {
                        throw Util.unexpectedNull(
                            "ownerUserProgress",
                            "ownerUserProgress",
                            reader
                        )
                    }

                    mask0 = mask0 and (
                        8.inv()
                        )
                }

                4 -> {
                    partnerProgress = integerAdapter.fromJson(reader)
                    if (partnerProgress == null) {
                        throw Util.unexpectedNull(
                            "partnerProgress",
                            "partnerProgress",
                            reader
                        )
                    }

                    mask0 = mask0 and (
                        0x10.inv()
                        )
                }

                5 -> {
                    totalProgress = integerAdapter.fromJson(reader)
                    if (totalProgress == null) {
                        throw Util.unexpectedNull(
                            "totalProgress",
                            "totalProgress",
                            reader
                        )
                    }

                    mask0 = mask0 and (
                        0x20.inv()
                        )
                }

                6 -> {
                    // String values have no null check, and an explicit null still clears the bit.
                    // As a result, JSON null overrides the declared default instead of falling
                    // back to it.
                    updateTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (
                        0x40.inv()
                        )
                }

                7 -> {
                    dayTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (
                        0x80.inv()
                        )
                }

                8 -> {
                    ownerUserNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (
                        0x100.inv()
                        )
                }

                9 -> {
                    partnerUserNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (
                        0x200.inv()
                        )
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 is -1 with the low ten bits cleared, meaning every key was seen. Each Int was
        // then null-checked as it was read, so the !! below cannot fail.
        if (mask0 == 0xfffffc00.toInt()) {
            return MissModel(
                ownerUserCount!!,
                partnerCount!!,
                totalCount!!,
                ownerUserProgress!!,
                partnerProgress!!,
                totalProgress!!,
                updateTime,
                dayTime,
                ownerUserNumber,
                partnerUserNumber
            )
        }
        // The local copy reads the volatile field once, so the null check and its use see the same
        // value.
        val localConstructor = constructorRef
        val constructor: Constructor<MissModel> = if (localConstructor == null) {
            // The lookup asks for the ten property types, then an Int mask and the marker type,
            // the shape Kotlin gives the default-argument constructor. Adding, removing or
            // retyping a MissModel constructor parameter must be mirrored here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val newConstructor = MissModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }
        // Bits still set in mask0 select defaults for those parameters. The trailing null fills
        // the marker parameter. An exception thrown inside the constructor reaches the caller
        // wrapped in InvocationTargetException.
        return constructor.newInstance(
            ownerUserCount,
            partnerCount,
            totalCount,
            ownerUserProgress,
            partnerProgress,
            totalProgress,
            updateTime,
            dayTime,
            ownerUserNumber,
            partnerUserNumber,
            mask0,
            null
        )
    }

    /**
     * A null MissModel is refused. Its six Int properties are non-null, so the primitive adapter
     * can always write them.
     */
    override fun toJson(writer: JsonWriter, value: MissModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ownerUserCount")
        integerAdapter.toJson(
            writer,
            value.ownerUserCount
        )
        writer.name("partnerCount")
        integerAdapter.toJson(
            writer,
            value.partnerCount
        )
        writer.name("totalCount")
        integerAdapter.toJson(
            writer,
            value.totalCount
        )
        writer.name("ownerUserProgress")
        integerAdapter.toJson(
            writer,
            value.ownerUserProgress
        )
        writer.name("partnerProgress")
        integerAdapter.toJson(
            writer,
            value.partnerProgress
        )
        writer.name("totalProgress")
        integerAdapter.toJson(
            writer,
            value.totalProgress
        )
        // The String properties may be null, and whether a null value is emitted follows the
        // writer's settings.
        writer.name("updateTime")
        stringAdapter.toJson(
            writer,
            value.updateTime
        )
        writer.name("dayTime")
        stringAdapter.toJson(
            writer,
            value.dayTime
        )
        writer.name("ownerUserNumber")
        stringAdapter.toJson(
            writer,
            value.ownerUserNumber
        )
        writer.name("partnerUserNumber")
        stringAdapter.toJson(
            writer,
            value.partnerUserNumber
        )
        // endObject closes the object opened above and must stay paired with it.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the nested target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MissWidgetInfo.MissModel" + ")"
    }
}
