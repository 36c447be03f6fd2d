/*
 * Pairs an optional OfferSku with an optional countdown, both null by default, for Moshi JSON
 * parsing and for passing as a Parcelable. Each field is parcelled as a 0/1 presence int followed
 * by its content when present, and OfferDataCreator reads the same sequence back, handing the sku
 * to OfferSku.CREATOR.
 */
package com.melvilia.ala.billing.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OfferData(
    val offerSku:OfferSku? = null,
    var countdown: Long? = null,
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (offerSku == null) {
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            offerSku.writeToParcel(dest,flags)
        }

        if (countdown == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because countdown is a var, so the null check above does not
            // smart-cast it.
            dest.writeLong(countdown!!)
        }
    }

    class OfferDataCreator: Parcelable.Creator<OfferData> {
        override fun createFromParcel(source: Parcel): OfferData {
            val offerSku:OfferSku?
            if (source.readInt() == 0) {
                offerSku = null
            } else {
                // OfferSku must consume exactly the bytes its writeToParcel produced, or the
                // countdown marker read next is misaligned.
                offerSku = OfferSku.CREATOR.createFromParcel(source)
            }
            val countdown:Long?
            if (source.readInt() == 0) {
                countdown = null
            } else {
                countdown = source.readLong()
            }
            return OfferData(offerSku,countdown)
        }

        override fun newArray(size: Int): Array<OfferData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OfferDataCreator()
    }
}
