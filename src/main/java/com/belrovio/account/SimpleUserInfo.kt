/*
 * Carries a user's number, account id, nickname and avatar URL, plus an optional decoded avatar
 * bitmap. The bitmap is left out of JSON but is included when the object is parceled.
 */
package com.belrovio.account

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
data class SimpleUserInfo(
    val userNumber: String = "",
    val accountId: String? = null,
    val nickname: String? = null,
    val avatarURL: String? = null,
    // 头像 bitmap
    @Json(ignore = true) var avatarURLBitmap: Bitmap? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the argument order in createFromParcel, which reads by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userNumber)
        parcel.writeString(accountId)
        parcel.writeString(nickname)
        parcel.writeString(avatarURL)
        parcel.writeParcelable(avatarURLBitmap, flags)
    }

    companion object CREATOR : Parcelable.Creator<SimpleUserInfo> {
        /**
         * userNumber is written from a non-null property, so the !! holds for parcels produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = SimpleUserInfo(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(SimpleUserInfo::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SimpleUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
