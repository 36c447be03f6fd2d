/*
 * Makes an ad task record movable between Android components through a Parcel, and through JSON
 * via the Moshi adapter. writeToParcel and TaskCreator.createFromParcel must keep the same field
 * order, and each of the two optional info objects is preceded by a presence flag.
 */
package com.melvilia.ala.ui.ad

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import annotations.KeepClass
import enums.AdPlacement
import enums.TaskStatus

@JsonClass(generateAdapter = true)
@Keep @KeepClass
data class AdTask(
    val taskNumber: String,
    val taskStatus: TaskStatus,
    val taskTotal: Int,
    val taskFinishCount: Int,
    val placement: AdPlacement,
    val coinInfo: AdCoinInfo? = null,
    val propInfo: AdPropInfo? = null,
): Parcelable{

    /**
     * Enums are written by name, so reading them back depends on the enum constant names, not on
     * their ordinals.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskNumber)
        parcel.writeString(taskStatus.name)
        parcel.writeInt(taskTotal)
        parcel.writeInt(taskFinishCount)
        parcel.writeString(placement.name)
        // A leading 0/1 flag marks whether the optional info follows
        if (coinInfo == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            coinInfo.writeToParcel(parcel, flags)
        }
        if (propInfo == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            propInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class TaskCreator : Parcelable.Creator<AdTask> {
        /**
         * Reads the fields back in the exact order writeToParcel wrote them. A null string fails
         * the !! check, and an unknown enum name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): AdTask {
            return AdTask(
                parcel.readString()!!,
                TaskStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                AdPlacement.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else AdCoinInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AdPropInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AdTask?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcel machinery looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdTask> = TaskCreator ()
    }
}
