/*
 * Holds a VIP type and an expiry time in milliseconds, parsed from JSON by Moshi and passed
 * between Android components as a Parcelable.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import annotations.KeepClass

import model.VipType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class VipInfo(
    val vipType: VipType, val vipExpireMs: Long
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(parcel: Parcel): VipInfo {
            // Must read in the order writeToParcel writes: the enum name, then the long; an
            // unknown name makes valueOf throw.
            return VipInfo(
                vipType = VipType.valueOf(parcel.readString()!!),
                vipExpireMs = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<VipInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vipType.name)
        parcel.writeLong(vipExpireMs)
    }
}
