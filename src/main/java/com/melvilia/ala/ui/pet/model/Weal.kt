/*
 * Parcelable model holding three nullable strings, with Moshi adapter generation enabled; CREATOR
 * rebuilds it from a Parcel.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepClass
@Keep
data class Weal(
    val title:String?,
    val iconURL:String?,
    val route:String?
):Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in constructor order and createFromParcel reads them back in this same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(iconURL)
        out.writeString(route)
    }
    class WealCreator : Parcelable.Creator<Weal> {
        override fun createFromParcel(parcel: Parcel): Weal {
            return Weal(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Weal?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Weal> = WealCreator()
    }
}
