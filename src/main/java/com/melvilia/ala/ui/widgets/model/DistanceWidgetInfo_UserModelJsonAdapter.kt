/*
 * Converts DistanceWidgetInfo.UserModel to and from a seven-key JSON object, using a String
 * adapter and a nullable Int adapter taken from Moshi at construction. On read, a bit mask records
 * which keys appeared. If all seven appeared, the primary constructor is called directly;
 * otherwise a reflective constructor that takes the mask fills the missing ones with their
 * declared defaults. That constructor is looked up once and cached in the volatile field. On
 * write, every key is emitted in a fixed order, and a null model is rejected.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DistanceWidgetInfo_UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<DistanceWidgetInfo.UserModel>() {
    /**
     * selectName returns an index into this list, so reordering it means renumbering the when
     * branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userNumber", "nickname", "avatarURL", "vipType", "iconURL", "vipExpireMs", "lastUpdateTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userNumber")

    /**
     * The boxed Int type lets the result be held in the nullable vipExpireMs.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "vipExpireMs")

    @Volatile
    private var constructorRef: Constructor<DistanceWidgetInfo.UserModel>? = null

    override fun fromJson(reader: JsonReader): DistanceWidgetInfo.UserModel {
        var userNumber: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        var vipType: String? = null
        var iconURL: String? = null
        var vipExpireMs: Int? = null
        var lastUpdateTime: String? = null
        // Each bit still set marks a property missing from the JSON
        var constructorRef = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed name first, then value, so the reader lands on
                    // the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userNumber = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever the sub-adapter returns, so a key that is
                    // present passes its parsed value instead of the default.
                    constructorRef = constructorRef and 1.inv()
                }
                1 -> {
                    nickname = stringAdapter.fromJson(reader)
                    constructorRef = constructorRef and 2.inv()
                }
                2 -> {
                    avatarURL = stringAdapter.fromJson(reader)
                    constructorRef = constructorRef and 4.inv()
                }
                3 -> {
                    vipType = stringAdapter.fromJson(reader)
                    constructorRef = constructorRef and 8.inv()
                }
                4 -> {
                    iconURL = stringAdapter.fromJson(reader)
                    constructorRef = constructorRef and 16.inv()
                }
                5 -> {
                    vipExpireMs = integerAdapter.fromJson(reader)
                    constructorRef = constructorRef and 32.inv()
                }
                6 -> {
                    lastUpdateTime = stringAdapter.fromJson(reader)
                    constructorRef = constructorRef and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 means the seven low bits are all cleared. Example: JSON with only userNumber and
        // vipType gives -1 and not 1 and not 8 = -10, so the reflective path runs and the other
        // five properties are defaulted.
        return if (constructorRef == -128) {
            DistanceWidgetInfo.UserModel(
                userNumber,
                nickname,
                avatarURL,
                vipType,
                iconURL,
                vipExpireMs,
                lastUpdateTime
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // This is the default-argument constructor: seven properties, two Bitmaps, the int
                // mask and a marker. The Bitmap bits, 128 and 256, are never cleared, so both
                // always take their defaults.
                localConstructor = DistanceWidgetInfo.UserModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Bitmap::class.java, Bitmap::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            localConstructor.newInstance(
                userNumber, nickname, avatarURL, vipType, iconURL, vipExpireMs, lastUpdateTime,
                null, null, constructorRef, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DistanceWidgetInfo.UserModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("avatarURL")
        stringAdapter.toJson(writer, value_.avatarURL)
        writer.name("vipType")
        stringAdapter.toJson(writer, value_.vipType)
        writer.name("iconURL")
        stringAdapter.toJson(writer, value_.iconURL)
        writer.name("vipExpireMs")
        integerAdapter.toJson(writer, value_.vipExpireMs)
        writer.name("lastUpdateTime")
        stringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(")
            append("DistanceWidgetInfo.UserModel")
            append(')')
        }.toString()
    }
}
