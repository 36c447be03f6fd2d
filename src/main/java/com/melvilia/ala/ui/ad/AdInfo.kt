/*
 * Holds an ad's cooling time, usable status, task and optional invite reward, readable from JSON
 * and passable field by field through a Parcel.
 */
package com.melvilia.ala.ui.ad

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import annotations.KeepClass

import enums.AdUsableStatus

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class AdInfo(
    val coolingTimeMs: Long,
    val adUsableStatus: AdUsableStatus,
    val adTask: AdTask,
    val inviteReward: Int?=null,


) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(coolingTimeMs)
        // The enum travels as its name and valueOf rebuilds it, so an unknown name throws on read.
        out.writeString(adUsableStatus.name)
        adTask.writeToParcel(out, flags)
        // The nullable reward goes as a flag then the value: 7 is written as 1,7 and null as 0
        // alone, matching the read order in createFromParcel.
        if (inviteReward == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(inviteReward)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdInfo> {
        override fun createFromParcel(parcel: Parcel): AdInfo {
            return AdInfo(
                parcel.readLong(),
                AdUsableStatus.valueOf(parcel.readString()!!),
                AdTask.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
