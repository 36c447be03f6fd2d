/*
 * A Parcelable written by hand that carries two unread counts, both 0 by default. createFromParcel
 * reads the fields in the same order writeToParcel writes them, friendRequest then stories, so
 * changing one side means changing the other. @JvmField exposes CREATOR as the static field
 * Android looks up.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass

@Keep
@KeepClass
data class UnreadStatusInfo(
    val friendRequest: Int = 0,
    val stories: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(friendRequest)
        out.writeInt(stories)
    }

    class UnreadStatusInfoCreator : Parcelable.Creator<UnreadStatusInfo> {
        override fun createFromParcel(parcel: Parcel): UnreadStatusInfo =
            UnreadStatusInfo(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<UnreadStatusInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnreadStatusInfo> = UnreadStatusInfoCreator()
    }
}
