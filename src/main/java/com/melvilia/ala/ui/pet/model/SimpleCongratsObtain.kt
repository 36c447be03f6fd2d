/*
 * Holds five optional strings for a congratulation item and passes them between Android components
 * through a Parcel, with Moshi handling JSON through a generated adapter. writeToParcel writes the
 * strings in declaration order, and CREATOR.createFromParcel reads them back by position in that
 * same order, so both must change together.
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
data class SimpleCongratsObtain(
    val title: String? = null,
    val actionTitle: String? = null,
    val imgURL: String? = null,
    val clickAction: String? = null,
    val dataType: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(actionTitle)
        parcel.writeString(imgURL)
        parcel.writeString(clickAction)
        parcel.writeString(dataType)
    }

    /**
     * Returns 0 because only strings are written, so there are no file descriptors or other
     * special objects to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleCongratsObtain> {
        override fun createFromParcel(parcel: Parcel): SimpleCongratsObtain {
            return SimpleCongratsObtain(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework fills the returned array afterwards, so it starts with all slots null.
         */
        override fun newArray(size: Int): Array<SimpleCongratsObtain?> {
            return arrayOfNulls(size)
        }
    }
}
