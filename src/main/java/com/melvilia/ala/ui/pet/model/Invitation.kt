/*
 * Holds six optional strings for an invitation. It can be read from JSON and passed between
 * Android components as a Parcelable whose fields are written and read by hand.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@KeepClass
data class Invitation(val userNumber: String?, val avatarURL: String?,val nickname:String?,val imageURL:String?,
                      val description:String?,val clickAction:String?):Parcelable{

    /**
     * Writes the six strings in constructor order; createFromParcel reads them back by position,
     * so both methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userNumber)
        parcel.writeString(avatarURL)
        parcel.writeString(nickname)
        parcel.writeString(imageURL)
        parcel.writeString(description)
        parcel.writeString(clickAction)
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invitation> {
        /**
         * Each readString result may be null, which matches the nullable properties.
         */
        override fun createFromParcel(parcel: Parcel): Invitation {
            return Invitation(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Invitation?> {
            return arrayOfNulls(size)
        }
    }
}
