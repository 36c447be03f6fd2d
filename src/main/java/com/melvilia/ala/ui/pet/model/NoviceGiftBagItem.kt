/*
 * Holds one gift's name, URL and total count as nullable strings, and writes and reads them
 * through an Android Parcel.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@Keep
@KeepClass
@JsonClass(generateAdapter = true)
data class NoviceGiftBagItem(
    val giftName: String?,
    val giftURL: String?,
    val giftTotalCount: String?
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Writes the three strings in this order; createFromParcel must read them back in the same order
   * or values end up in the wrong fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(giftName)
    dest.writeString(giftURL)
    dest.writeString(giftTotalCount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NoviceGiftBagItem> = object :
        Parcelable.Creator<NoviceGiftBagItem> {
      override fun newArray(size: Int): Array<NoviceGiftBagItem?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): NoviceGiftBagItem = NoviceGiftBagItem(
          giftName = parcel.readString(),
          giftURL = parcel.readString(),
          giftTotalCount = parcel.readString()
      )
    }
  }
}
