/*
 * Holds a single integer amount that Moshi can read from JSON and that Android can pass through a
 * Parcel as one int.
 */
package com.melvilia.ala.ui.ad

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import annotations.KeepClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class AdCoinInfo(
    val amount: Int,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amount)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdCoinInfo> {
        override fun createFromParcel(parcel: Parcel): AdCoinInfo {
            // Reads back the one int written by writeToParcel, so the two must stay in step.
            return AdCoinInfo(parcel.readInt())
        }

        override fun newArray(size: Int): Array<AdCoinInfo?> {
            return arrayOfNulls(size)
        }
    }
}
