/*
 * Carries a localized price, currency and discount as nullable strings, parsed from JSON by a
 * generated Moshi adapter and sent between Android components as a Parcelable. The three strings
 * are parcelled in a fixed order that LocalePriceCreator reads back in the same order.
 */
package com.melvilia.ala.billing.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LocalePrice(
    val localePrice: String?,
    val localeCurrency: String?,
    val localeDiscount: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localePrice)
        dest.writeString(localeCurrency)
        dest.writeString(localeDiscount)
    }

    /**
     * Returns null unless both currency and price are non-blank, so currency USD with price 9.99
     * gives "USD 9.99", while a price of " " gives null; the discount is never used.
     */
    fun getDisplayPrice(): String? {
        return if (localeCurrency != null && localeCurrency.isNotBlank()
            && localePrice != null && localePrice.isNotBlank()
        ) {
            "$localeCurrency $localePrice"
        } else {
            null
        }
    }

    class LocalePriceCreator : Parcelable.Creator<LocalePrice> {
        override fun createFromParcel(source: Parcel): LocalePrice {
            return LocalePrice(
                localePrice = source.readString(),
                localeCurrency = source.readString(),
                localeDiscount = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<LocalePrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LocalePriceCreator()
    }
}
