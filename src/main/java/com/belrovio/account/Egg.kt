/*
 * Holds one egg's status, stage, imagery and progress fields and lets the egg travel in an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Nullable numbers and enums are prefixed with an int flag, 0 for null and 1 for present, while
 * strings go in directly because Parcel strings can be null.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import enums.EggStage
import enums.EggStatus
import annotations.KeepClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class Egg(
    val remainder: Long?,
    val eggStatus: EggStatus?,
    val eggImgURL: String?,
    val eggNumber: String?,
    val progress: String?,
    val eggStage: EggStage?,
    val petBreed: String?,
    val eggNativeEffectURL: String?,
    val extInfo: EggExtInfo? = null,
    val eggType: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: remainder = 5 writes 1 then 5L, while remainder = null writes only 0, which is why
     * the reader checks the flag before reading a long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (remainder == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(remainder)
            }
            if (eggStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Enums are stored by name, so createFromParcel rebuilds them with valueOf, which
                // throws if the name no longer matches a constant.
                writeString(eggStatus.name)
            }
            writeString(eggImgURL)
            writeString(eggNumber)
            writeString(progress)
            if (eggStage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(eggStage.name)
            }
            writeString(petBreed)
            writeString(eggNativeEffectURL)
            // extInfo is read back with EggExtInfo's class loader so its Creator can be found.
            writeParcelable(extInfo, flags)
            if (eggType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(eggType)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Egg> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Egg(
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else EggStatus.valueOf(readString()!!),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else EggStage.valueOf(readString()!!),
                readString(),
                readString(),
                readParcelable(EggExtInfo::class.java.classLoader),
                if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Egg?>(size)
    }
}
