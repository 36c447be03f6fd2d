/*
 * Models a coin that Moshi reads from JSON and that passes between Android components as a
 * Parcelable. Moshi skips the fake flag, but it is still parceled, and writeToParcel and the
 * nested creator must agree on field order.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import enums.GenerationStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class CoinInfo(
    val coinNumber: String = "",
    val amount: Int = 0,
    val allowPickup: Boolean = false,
    val generationStatus: GenerationStatus? = null,
    val countdownMs: Long = 0L,
    @Json(ignore = true)
    val fake: Boolean = false
) : Parcelable {

    /**
     * True only for the Unclaimed or Generating status; a null status counts as invalid.
     */
    fun isStatusValid(): Boolean{
        return generationStatus == GenerationStatus.Unclaimed || generationStatus == GenerationStatus.Generating
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(coinNumber)
        dest.writeInt(amount)
        dest.writeInt(if (allowPickup) 1 else 0)

        // An int flag comes before the enum name so the reader knows whether to read a string at
        // all.
        if (generationStatus == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeString(generationStatus.name)
        }
        dest.writeLong(countdownMs)
        dest.writeInt(if (fake) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoinInfo> = CoinInfoCreator()
    }

    class CoinInfoCreator : Parcelable.Creator<CoinInfo> {
        override fun createFromParcel(source: Parcel): CoinInfo {
            val coinNumber = source.readString()!!
            val amount = source.readInt()
            val allowPickup = source.readInt() != 0
            // valueOf throws if the written name does not match a GenerationStatus constant.
            val generationStatus = if (source.readInt() == 0) null else GenerationStatus.valueOf(source.readString()!!)
            val countdownMs = source.readLong()
            val fake = source.readInt() != 0

            return CoinInfo(coinNumber, amount, allowPickup, generationStatus, countdownMs, fake)
        }

        override fun newArray(size: Int): Array<CoinInfo?> = arrayOfNulls(size)
    }
}
