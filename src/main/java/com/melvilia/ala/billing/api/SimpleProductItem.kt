/*
 * Carries one product choice, made up of its SKU type, SKU number, offer id and optional locale
 * price, and passes it between Android components as a Parcelable. Any of the four fields may be
 * null. The writer and the creator share a strict positional layout.
 */
package com.melvilia.ala.billing.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import model.SkuType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SimpleProductItem(
    val skuType: SkuType?,
    val skuNumber: String?,
    val offerId: String?,
    var localePrice: LocalePrice?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // skuType is written as a presence flag followed by the enum constant's name. Renaming a
        // constant makes existing parcels unreadable, because valueOf throws
        // IllegalArgumentException for an unknown name.
        when (skuType) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeString(skuType.name)
            }
        }
        parcel.writeString(skuNumber)
        parcel.writeString(offerId)
        // localePrice uses the same 0/1 flag plus its own writeToParcel. The reader must call
        // LocalePrice.CREATOR at this same position.
        if (localePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            localePrice?.writeToParcel(parcel, flags)
        }
    }

    class SimpleProductItemCreator: Parcelable.Creator<SimpleProductItem> {
        override fun createFromParcel(parcel: Parcel): SimpleProductItem {
            // Reads in write order: the flag and the skuType name, then skuNumber, then offerId,
            // then the flag and localePrice.
            return SimpleProductItem(
                when(parcel.readInt()){
                    0 -> null
                    else -> SkuType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()){
                    0 -> null
                    else -> LocalePrice.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SimpleProductItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleProductItem> = SimpleProductItemCreator()
    }
}
