/*
 * Holds an app update prompt (a localized description, a forced flag and a minimum version, all
 * nullable), read from JSON by Moshi and passed between components as a Parcelable. writeToParcel
 * writes desc as a nested parcelable, then each nullable number as a presence int followed by its
 * value. AppUpdateInfoCreator reads in exactly that order, so any field change must touch both
 * sides together. getDescText turns a missing description or text into an empty string.
 */
package com.belrovio.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melnolia.mate.auge.bean.LanguageText
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class AppUpdateInfo(
    val desc: LanguageText? = null,
    val isForced: Boolean? = null,
    val minVersion: Int? = null,

    ) : Parcelable {
    /**
     * The inner return leaves the function with the text; if desc or its text is null, the let
     * chain yields null and the elvis branch returns "".
     */
    fun getDescText(): String {
        return desc?.let { descP ->
            descP.text?.let {
                return it
            }
        } ?: run {
            return@run ""
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(this.desc, flags)
        // A leading 0 marks null and 1 marks a value to follow, so true is written as 1,1 and null
        // as a single 0.
        if (this.isForced == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isForced!!) 1 else 0)
        }
        if (this.minVersion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.minVersion!!)
        }
    }

    class AppUpdateInfoCreator : Parcelable.Creator<AppUpdateInfo> {
        /**
         * Argument order must match writeToParcel: desc, then flag and value for isForced, then
         * for minVersion.
         */
        override fun createFromParcel(parcel: Parcel): AppUpdateInfo = AppUpdateInfo(
            parcel.readParcelable(AppUpdateInfo::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<AppUpdateInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateInfo> = AppUpdateInfoCreator()
    }
}
