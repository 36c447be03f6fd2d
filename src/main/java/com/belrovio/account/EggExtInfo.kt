/*
 * Holds two nullable strings that Moshi reads from JSON through a generated adapter and that
 * Android can pass between components as a Parcelable. writeToParcel writes the title and then the
 * button, and ParcelCreator reads them back in that same order.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EggExtInfo(
    /** 弹窗标题 */
    val completeTitle: String?,
    /** 按钮文案 */
    val completeButton: String?
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(completeTitle)
        dest.writeString(completeButton)
    }

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<EggExtInfo> {
        /**
         * The reads must follow the order in writeToParcel; swapping them would exchange the title
         * and the button.
         */
        override fun createFromParcel(parcel: Parcel): EggExtInfo =
            EggExtInfo(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<EggExtInfo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EggExtInfo> = ParcelCreator()
    }

}
