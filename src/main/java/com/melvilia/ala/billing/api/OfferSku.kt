/*
 * Holds one purchasable offer SKU with its prices, coin amounts, currency and required product and
 * SKU numbers, and passes it between Android components as a Parcelable. JSON covers every field
 * except localePrice, which is marked ignored, so localePrice travels only through the parcel. A
 * parcel carries no field names, so writeToParcel and OfferSkuCreator.createFromParcel must keep
 * the same field order and the same presence flags.
 */
package com.melvilia.ala.billing.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OfferSku(
    val price: String? = null,
    val offerPrice: String? = null,
    val discount: String? = null,
    val coins: Int? = null,
    val bonusCoins: Int? = null,
    val currency: String? = null,
    val productNumber: String,
    val skuNumber: String,
    @Json(ignore = true)
    var localePrice: LocalePrice? = null
): Parcelable {
    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(offerPrice)
        parcel.writeString(discount)
        // Each nullable Int is preceded by a presence flag: 0 means null, and 1 is followed by the
        // value. For example, coins = 50 writes 1 and then 50.
        if (coins == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coins)
        }
        if (bonusCoins == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bonusCoins)
        }
        parcel.writeString(currency)
        parcel.writeString(productNumber)
        parcel.writeString(skuNumber)
        // localePrice uses the same 0/1 flag and then hands its own fields to LocalePrice, so that
        // LocalePrice.CREATOR can read them back at this position.
        if (localePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            localePrice?.writeToParcel(parcel, flags)
        }
    }

    class OfferSkuCreator: Parcelable.Creator<OfferSku> {
        override fun createFromParcel(parcel: Parcel): OfferSku {
            // Arguments are read in the constructor's positional order, which matches the write
            // order. The !! on productNumber and skuNumber throws if a null string sits in those
            // slots.
            return OfferSku(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()) {
                    // Any non-zero flag counts as present, and the next int is read as the value.
                    0 -> null
                    else -> parcel.readInt()
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                when(parcel.readInt()) {
                    0 -> null
                    else -> LocalePrice.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<OfferSku?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferSku> = OfferSkuCreator()
    }


}
