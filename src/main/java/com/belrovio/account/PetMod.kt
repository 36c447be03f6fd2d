/*
 * Holds a pet modifier that Moshi can decode and that can be sent through an Android Parcel.
 * writeToParcel and PetModCreator must keep one field order: mod name, modURL, a presence flag
 * with wantProp, then touchEffectURL.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import enums.ModType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class PetMod(
  val mod: ModType,
  val modURL: String,
  val wantProp: WantPropInfo? = null,
  val touchEffectURL: String? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mod.name)
    dest.writeString(modURL)
    if (wantProp == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      wantProp.writeToParcel(dest, flags)
    }
    dest.writeString(touchEffectURL)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PetMod> = PetModCreator()
  }

  class PetModCreator : Parcelable.Creator<PetMod> {
    override fun createFromParcel(parcel: Parcel) =
        PetMod(
            ModType.valueOf(parcel.readString()!!), parcel.readString()!!,
            if (parcel.readInt() == 0) null else WantPropInfo.CREATOR.createFromParcel(parcel),
            parcel.readString())

    override fun newArray(size: Int): Array<PetMod?> = arrayOfNulls(size)
  }
}
