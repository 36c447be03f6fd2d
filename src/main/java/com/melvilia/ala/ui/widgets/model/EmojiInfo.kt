/*
 * EmojiInfo holds one emoji's JSON-backed data plus two UI-only fields, and it can be passed
 * through an Android Parcel. Moshi ignores selected and imageBitmaps, but the Parcel format
 * carries all seven fields. writeToParcel and CREATOR must read and write the fields in the same
 * order.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import annotations.KeepClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class EmojiInfo(
    val emojiNumber: String? = null,
    val imgURLs: List<String>? = null,
    val emojiName: String? = null,
    val totalDurationMillis: Int = 0,
    val type: String? = null,
    @Json(ignore = true)
    var selected: Boolean = false,
    @Json(ignore = true)
    var imageBitmaps: List<Bitmap>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmojiInfo> = object : Parcelable.Creator<EmojiInfo> {
            override fun createFromParcel(parcel: Parcel): EmojiInfo {
                // Reads happen in exactly the order writeToParcel writes; any mismatch shifts
                // every later field.
                return EmojiInfo(
                    emojiNumber = parcel.readString(),
                    imgURLs = parcel.createStringArrayList(),
                    emojiName = parcel.readString(),
                    totalDurationMillis = parcel.readInt(),
                    type = parcel.readString(),
                    selected = parcel.readInt() != 0,
                    imageBitmaps = run {
                        // A leading 0 stands for a null list; 1 is followed by the size and then
                        // each bitmap.
                        val isNotNull = parcel.readInt()
                        if (isNotNull == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<Bitmap?>(size)
                            for (i in 0 until size) {
                                list.add(parcel.readParcelable(EmojiInfo::class.java.classLoader))
                            }
                            @Suppress("UNCHECKED_CAST")
                            (list as List<Bitmap>)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<EmojiInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emojiNumber)
        parcel.writeStringList(imgURLs)
        parcel.writeString(emojiName)
        parcel.writeInt(totalDurationMillis)
        parcel.writeString(type)
        // The boolean is stored as 1 or 0 and read back as not equal to 0.
        parcel.writeInt(if (selected) 1 else 0)
        if (imageBitmaps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the items so the reader can size its list and loop.
            parcel.writeInt(imageBitmaps!!.size)
            imageBitmaps!!.forEach { parcel.writeParcelable(it, flags) }
        }
    }
}
