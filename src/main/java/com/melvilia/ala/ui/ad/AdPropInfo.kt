/*
 * Holds an ad prop's number, name and image URL as three required strings, readable from JSON and
 * passable through a Parcel.
 */
package com.melvilia.ala.ui.ad

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import annotations.KeepClass

/**
 * Ad Props Information
 */
@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class AdPropInfo(
    val propNumber :String,
    val name :String,
    val imageURL :String,

) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(propNumber)
        out.writeString(name)
        out.writeString(imageURL)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdPropInfo> {
        override fun createFromParcel(parcel: Parcel): AdPropInfo {
            // Strings are read in the order writeToParcel wrote them; a null read from the parcel
            // makes the !! throw.
            return AdPropInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AdPropInfo?> {
            return arrayOfNulls(size)
        }
    }

}
