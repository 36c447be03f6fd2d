/*
 * A Parcelable data class that describes a user by number, nickname and avatar URL for both JSON
 * and parcels; the avatar bitmap travels only in parcels, since Moshi ignores it.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class LastChangeUser(
    val userNumber: String = "",
    val nickname: String? = null,
    val avatarURL: String? = null,
    @Json(ignore = true) var avatarURLBitmap: Bitmap? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must mirror the read order in createFromParcel; swapping two writeString
     * calls would silently swap those fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userNumber)
        parcel.writeString(nickname)
        parcel.writeString(avatarURL)
        parcel.writeParcelable(avatarURLBitmap, flags)
    }

    companion object CREATOR : Parcelable.Creator<LastChangeUser> {

        /**
         * The !! holds for parcels made by writeToParcel, where userNumber is never null.
         */
        override fun createFromParcel(parcel: Parcel): LastChangeUser {
            return LastChangeUser(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(LastChangeUser::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LastChangeUser?> {
            return arrayOfNulls(size)
        }
    }
}
