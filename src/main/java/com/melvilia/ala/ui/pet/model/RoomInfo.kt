/*
 * Defines a room record that travels both as JSON, through a generated Moshi adapter, and across
 * Android parcels, through a hand-written Parcelable implementation. writeToParcel writes the room
 * number, then for each nullable field a 0/1 presence flag, followed for lists by a count and the
 * elements. RoomInfoCreator reads the same sequence back in the same order, so any change to one
 * side must be mirrored on the other. CREATOR exposes the creator where Android's parcel machinery
 * looks for it.
 */
package com.melvilia.ala.ui.pet.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.belrovio.account.PetInfo
import annotations.KeepClass
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@KeepClass
data class RoomInfo(
    val roomNumber: String = "",
    val coins: List<CoinInfo>? = null,
    val pets: List<PetInfo>? = null,
    val unreadStatus: UnreadStatusInfo? = null,
    val weal: Weal? = null,
) : Parcelable {
    /**
     * For coins = [a, b] the parcel holds 1, 2, then the fields of a and b; for null it holds only
     * 0, so an empty list (1, 0) stays distinct from null after reading.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(roomNumber)
        if (coins == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(coins.size)
            // Coins are written flat, with no class name, so the reader must call CoinInfo.CREATOR
            // directly rather than readParcelable.
            coins.forEach { it.writeToParcel(out, flag) }
        }
        if (pets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pets.size)
            pets.forEach {
                // writeParcelable stores the class name before each pet, which is why the reader
                // uses readParcelable with a class loader.
                out.writeParcelable(it, flag)
            }
        }
        if (unreadStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            unreadStatus.writeToParcel(out, flag)
        }
        if (weal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            weal.writeToParcel(out, flag)
        }
    }

    class RoomInfoCreator : Parcelable.Creator<RoomInfo> {
        override fun createFromParcel(parcel: Parcel): RoomInfo {
            // The !! throws if this position holds a null string; writeToParcel always puts the
            // non-null roomNumber here first.
            val roomNumber = parcel.readString()!!
            val coins = if (parcel.readInt() != 0) {
                val coinSize = parcel.readInt()
                // List(size) runs the lambda size times in order, each run consuming exactly one
                // coin from the parcel.
                List(coinSize) {
                    CoinInfo.CREATOR.createFromParcel(parcel)
                }
            } else {
                null
            }
            val pets = if (parcel.readInt() != 0) {
                val petSize = parcel.readInt()
                List(petSize) {
                    // The class loader of RoomInfo is used to resolve the PetInfo class name that
                    // writeParcelable stored.
                    parcel.readParcelable<PetInfo>(RoomInfo::class.java.classLoader)
                }
            } else {
                null
            }
            val unreadStatus = if (parcel.readInt() == 0) {
                null
            } else {
                UnreadStatusInfo.CREATOR.createFromParcel(parcel)
            }
            val weal = if (parcel.readInt() == 0) {
                null
            } else {
                Weal.CREATOR.createFromParcel(parcel)
            }
            // Elements are taken as read, without a null check per item
            @Suppress("UNCHECKED_CAST")
            return RoomInfo(roomNumber, coins, pets as List<PetInfo>?, unreadStatus, weal)
        }

        override fun newArray(size: Int): Array<RoomInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomInfo> = RoomInfoCreator()
    }
}
