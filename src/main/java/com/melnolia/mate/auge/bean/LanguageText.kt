/*
 * Holds one optional string per supported locale and picks the one matching RegionInfo.defaultIso,
 * falling back to English. It travels between components through Parcel, where writeToParcel and
 * CREATOR must use the same field order. Moshi builds it from JSON through the generated adapter.
 */
package com.melnolia.mate.auge.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.base.RegionInfo
import com.squareup.moshi.JsonClass
import annotations.KeepClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class LanguageText(
        val en_US: String? = null,
        val ja_JP: String? = null,
        val ko_KR: String? = null,
        val zh_CN: String? = null,
        val zh_TW: String? = null,
        val de_DE: String? = null,
        val es_ES: String? = null,
        val fr_FR: String? = null,
        val it_IT: String? = null,
        val pt_PT: String? = null,
        val ru_RU: String? = null
) : Parcelable {
    /**
     * Writes the eleven fields in declaration order; createFromParcel reads them back by position,
     * so reordering either side would swap translations.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en_US)
        parcel.writeString(ja_JP)
        parcel.writeString(ko_KR)
        parcel.writeString(zh_CN)
        parcel.writeString(zh_TW)
        parcel.writeString(de_DE)
        parcel.writeString(es_ES)
        parcel.writeString(fr_FR)
        parcel.writeString(it_IT)
        parcel.writeString(pt_PT)
        parcel.writeString(ru_RU)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Text for the current locale, falling back to English when it is missing or blank.
    val text: String
        get() {
            val iso = RegionInfo.defaultIso
            // Any iso outside the eleven listed codes maps to null and so falls through to
            // English.
            return when (iso) {
                "en_US" -> en_US
                "ja_JP" -> ja_JP
                "ko_KR" -> ko_KR
                "zh_CN" -> zh_CN
                "zh_TW" -> zh_TW
                "de_DE" -> de_DE
                "es_ES" -> es_ES
                "fr_FR" -> fr_FR
                "it_IT" -> it_IT
                "pt_PT" -> pt_PT
                "ru_RU" -> ru_RU
                else -> null
            }.let {
                // Example: with iso "fr_FR" and fr_FR blank, en_US is returned; if en_US is also
                // null, the elvis below yields an empty string.
                if (it.isNullOrBlank()) en_US
                else it
            } ?: ""
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageText> = object : Parcelable.Creator<LanguageText> {
            override fun createFromParcel(parcel: Parcel): LanguageText {
                // Reads in the same order writeToParcel wrote, which is also the constructor's
                // parameter order.
                return LanguageText(
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LanguageText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
