/*
 * Packs a share request (optional url and text plus a required scene) into a Parcel so it can
 * cross Android component boundaries; writeToParcel and the nested creator must keep the same
 * string order.
 */
package com.melvilia.ala.ui.pet.dialog

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import annotations.KeepClass

@Keep
@KeepClass
data class ShareModel(
    val url: String?, val text: String?, val scene: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(text)
        dest.writeString(scene)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareModel> = ShareModelCreator()
    }

    class ShareModelCreator : Parcelable.Creator<ShareModel> {
        override fun createFromParcel(source: Parcel): ShareModel {
            val url = source.readString()
            val text = source.readString()
            // A parcel written by writeToParcel always holds a non-null scene here, since the
            // property is non-null.
            val scene = source.readString()!!

            return ShareModel( url, text, scene)
        }

        override fun newArray(size: Int): Array<ShareModel?> {
            return arrayOfNulls(size)
        }
    }
}
