/*
 * Holds a plant's display data: text fields, stage, countdown and image URLs that Moshi
 * serializes, plus Bitmap fields that @Json(ignore = true) keeps out of JSON. It also implements
 * Parcelable by hand. writeToParcel emits every field, bitmaps included, in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. A change to one side must
 * therefore be mirrored in the other, or every later field is misread.
 */
package com.belrovio.account

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import annotations.KeepClass

import enums.PlantStage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepClass
@Keep
data class PlantMod(
    val plantNickname: String? = null,
    val plantBreedName: String? = null,
    val stage: PlantStage? = null,
    val countdown: Long? = null,
    val plantURLs: List<String>? = null,
    @Json(ignore = true) var plantBitmaps: List<Bitmap>? = null,
    val bgURL: String? = null,
    @Json(ignore = true) var bgBitmap: Bitmap? = null,
    val props: List<String>? = null,
    @Json(ignore = true) var propBitmaps: List<Bitmap>? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plantNickname)
        parcel.writeString(plantBreedName)
        // Nullable values that Parcel cannot mark as null by itself get a leading int flag, 0 for
        // null and 1 for present. A countdown of 5000 is stored as int 1 then long 5000, while a
        // null countdown is stored as int 0 alone.
        if (stage == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Stored by constant name and restored with PlantStage.valueOf, so renaming a constant
            // breaks reading parcels written under the old name.
            parcel.writeString(stage.name)
        }
        if (countdown == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(countdown)
        }
        parcel.writeStringList(plantURLs)
        if (plantBitmaps == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The element count follows the flag so the reader knows how many bitmaps to take
            // before bgURL.
            parcel.writeInt(plantBitmaps!!.size)
            plantBitmaps!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(bgURL)
        // writeParcelable records a null bitmap itself, so bgBitmap needs no flag of its own.
        parcel.writeParcelable(bgBitmap, flags)
        parcel.writeStringList(props)
        if (propBitmaps == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(propBitmaps!!.size)
            propBitmaps!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PlantMod> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PlantMod {
                val plantNickname = parcel.readString()
                val plantBreedName = parcel.readString()
                val stage = if (parcel.readInt() == 0)
                    null
                else
                    PlantStage.valueOf(parcel.readString()!!)
                val countdown = if (parcel.readInt() == 0)
                    null
                else parcel.readLong()
                val plantURLs = parcel.createStringArrayList()
                val plantBitmaps = if (parcel.readInt() == 0)
                    null
                else {
                    val i = parcel.readInt()
                    mutableListOf<Bitmap?>().apply {
                        repeat(i) {
                            // Bitmaps are resolved with PlantMod's class loader into a list of
                            // nullable elements, which the constructor call below casts unchecked
                            // to List<Bitmap>.
                            add(parcel.readParcelable<Bitmap>(PlantMod::class.java.classLoader))
                        }
                    }
                }
                val bgURL = parcel.readString()
                val bgBitmap = parcel.readParcelable<Bitmap>(PlantMod::class.java.classLoader)
                val props = parcel.createStringArrayList()
                val propBitmaps = if (parcel.readInt() == 0)
                    null
                else {
                    val i = parcel.readInt()
                    mutableListOf<Bitmap?>().apply {
                        repeat(i) {
                            add(parcel.readParcelable<Bitmap>(PlantMod::class.java.classLoader))
                        }
                    }
                }
                return PlantMod(plantNickname, plantBreedName, stage, countdown, plantURLs, plantBitmaps as List<Bitmap>?, bgURL, bgBitmap, props, propBitmaps as List<Bitmap>?)
            }

            override fun newArray(size: Int): Array<PlantMod?> {
                // Lets Parcel build typed arrays of PlantMod, with every slot starting as null.
                return arrayOfNulls(size)
            }
        }
    }
}
