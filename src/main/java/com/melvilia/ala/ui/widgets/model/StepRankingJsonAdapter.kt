/*
 * Converts StepRanking to and from JSON with Moshi's streaming reader and writer, reading each
 * known key into a local variable and skipping unknown ones. fromJson records in a bit mask which
 * defaulted fields were seen, then calls either the primary constructor or, by reflection,
 * Kotlin's synthetic defaults constructor, which fills in the rest. toJson writes the nine JSON
 * fields in a fixed order and never writes avatarURLBitmap. Key names, mask bits and the reflected
 * constructor signature all follow StepRanking's parameter list, so any change there must be
 * matched here.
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

class StepRankingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StepRanking>() {
    /**
     * The index of each name is what selectName returns, so the order here fixes the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "userNumber", "nickname", "avatarURL", "stepCount", "likeCount", "isLiked", "rank",
            "status", "likeUser",
        )

    /**
     * Shared by all five String fields; integerAdapter below likewise serves both stepCount and
     * rank.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "userNumber",
        )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(),
            "stepCount",
        )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "isLiked",
        )

    private val likeUserListAdapter: JsonAdapter<List<LikeUser>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LikeUser::class.java,
            ), emptySet(),
            "likeUser",
        )

    override fun fromJson(reader: JsonReader): StepRanking {
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        var stepCount: Int? = null
        var likeCount: String? = null
        var isLiked: Boolean? = null
        var rank: Int? = null
        var status: String? = null
        var likeUser: List<LikeUser>? = null

        reader.beginObject()
        // Bit i stands for constructor parameter i; all bits start set, and reading a defaulted
        // field clears its bit. A key given with a JSON null still counts as read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userNumber = stringAdapter.fromJson(reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                2 -> avatarURL = stringAdapter.fromJson(reader)
                3 -> stepCount = integerAdapter.fromJson(reader)
                4 -> {
                    likeCount = stringAdapter.fromJson(reader)
                    // 0x10 is bit 4, likeCount's position in the constructor; isLiked, rank,
                    // status and likeUser follow as bits 5 to 8.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isLiked = booleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    rank = integerAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    likeUser = likeUserListAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Every defaulted field was read, so the primary constructor can be used directly.
        if (mask == -497) {
            // -497 is -1 with bits 4 to 8 (0x1F0 = 496) cleared; bit 9, avatarURLBitmap, is never
            // cleared, and here it is passed as null directly.
            return StepRanking(
                userNumber = userNumber,
                nickname = nickname,
                avatarURL = avatarURL,
                stepCount = stepCount,
                likeCount = likeCount,
                isLiked = isLiked,
                rank = rank,
                status = status,
                likeUser = likeUser,
                avatarURLBitmap = null,
            )
        } else {
            // Example: JSON without rank and status leaves mask at -1 minus 0x130, so -305, and
            // this path lets the constructor give rank and status their default null. The lookup
            // is cached in a volatile field, and concurrent first calls may each perform it.
            val localConstructor: Constructor<StepRanking> =
                this.cachedConstructor
                    ?: (
                        StepRanking::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType,
                            String::class.java, Boolean::class.javaObjectType,
                            Int::class.javaObjectType,
                            String::class.java, List::class.java, Bitmap::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.cachedConstructor = it }
                    )
            // Arguments follow the parameter order, then the mask, then null for the marker
            // parameter; the bitmap's bit is still set, so the constructor applies its default.
            return localConstructor.newInstance(
                userNumber,
                nickname,
                avatarURL,
                stepCount,
                likeCount,
                isLiked,
                rank,
                status,
                likeUser,
                null,
                mask,
                null,
            )
        }
    }

    @Volatile
    private var cachedConstructor: Constructor<StepRanking>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: StepRanking?,
    ) {
        // A null value is rejected before any output is written, leaving the writer untouched.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every field is named even when null; whether null values reach the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("avatarURL")
        stringAdapter.toJson(writer, value_.avatarURL)
        writer.name("stepCount")
        integerAdapter.toJson(writer, value_.stepCount)
        writer.name("likeCount")
        stringAdapter.toJson(writer, value_.likeCount)
        writer.name("isLiked")
        booleanAdapter.toJson(writer, value_.isLiked)
        writer.name("rank")
        integerAdapter.toJson(writer, value_.rank)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("likeUser")
        likeUserListAdapter.toJson(writer, value_.likeUser)
        writer.endObject()
    }

    /**
     * 33 is the exact length of GeneratedJsonAdapter(StepRanking): 21 + 11 + 1.
     */
    override fun toString(): String =
        StringBuilder(33).append("GeneratedJsonAdapter(").append("StepRanking").append(')').toString()
}
