/*
 * Holds four integer scores that travel between components as a Parcelable and through JSON by way
 * of a Moshi-generated adapter.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class ScoreInfo(
    val moodScore: Int,
    val satietyScore: Int,
    val hydrationScore: Int,
    val hygieneScore: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four scores in constructor order, and createFromParcel reads them back by
     * position, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(moodScore)
        parcel.writeInt(satietyScore)
        parcel.writeInt(hydrationScore)
        parcel.writeInt(hygieneScore)
    }

    companion object CREATOR : Parcelable.Creator<ScoreInfo> {
        /**
         * Reads the ints in the same order that writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) =
            ScoreInfo(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<ScoreInfo?> {
            return arrayOfNulls(size)
        }
    }
}
