/*
 * Describes a wanted prop with a number, an image URL, a prompt message and an optional scene, all
 * nullable and defaulting to null. This lets Moshi build it from partial JSON and lets it be sent
 * through an Android Parcel.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import annotations.KeepClass

import enums.PetPropAction

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class WantPropInfo(
    val propNumber: String? = null,
    val imageURL: String? = null,
    val promptMessage: String? = null,
    val scene: PetPropAction? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WantPropInfo> {
        override fun createFromParcel(parcel: Parcel): WantPropInfo {
            // Reads in the same order writeToParcel writes; the int before scene tells whether an
            // enum name follows.
            return WantPropInfo(
                propNumber = parcel.readString(),
                imageURL = parcel.readString(),
                promptMessage = parcel.readString(),
                scene = parcel.readInt().let { isNotNull ->
                    // 处理了空指针
                    if (isNotNull != 0) {
                        PetPropAction.valueOf(parcel.readString()!!)
                    } else {
                        null
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<WantPropInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(propNumber)
        parcel.writeString(imageURL)
        parcel.writeString(promptMessage)
        // A 1 or 0 flag is written first because a null scene has no name to write;
        // createFromParcel reads the name only after a non-zero flag.
        if (scene != null) {
            parcel.writeInt(1)
            parcel.writeString(scene.name)
        } else {
            parcel.writeInt(0)
        }
    }
}
