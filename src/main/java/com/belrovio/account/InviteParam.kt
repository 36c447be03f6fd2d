/*
 * Carries an invite code and an invite type, both nullable strings, and lets them pass through an
 * Android Parcel.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import annotations.KeepClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class InviteParam(
    val inviteCode: String?,
    val inviteType: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as code then type; createFromParcel reads in that same order, so swapping either
     * side swaps the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(inviteCode)
        out.writeString(inviteType)
    }

    companion object CREATOR : Parcelable.Creator<InviteParam> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            InviteParam(readString(), readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<InviteParam?>(size)
    }
}
