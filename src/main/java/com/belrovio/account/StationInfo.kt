/*
 * Describes a station by type, room user number and countdown in milliseconds, all optional. It
 * parcels them with presence flags for the nullable enum and Long.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass
import enums.StationType

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class StationInfo(
    val stationType: StationType? = null,
    val roomUserNumber: String? = null,
    // 倒计时（毫秒）
    val countdownMs: Long? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int of 0 or 1 tells the reader whether a value follows, because the enum name
        // and writeLong have no null form of their own here.
        if (stationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(stationType.name)
        }
        parcel.writeString(roomUserNumber)
        if (countdownMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(countdownMs)
        }
    }

    companion object CREATOR : Parcelable.Creator<StationInfo> {
        override fun createFromParcel(parcel: Parcel): StationInfo {
            // Reads in write order. The enum comes back through valueOf on its name, which throws
            // if that name no longer exists in StationType.
            return StationInfo(
                if (parcel.readInt() != 0) StationType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
            )
        }

        override fun newArray(size: Int): Array<StationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
