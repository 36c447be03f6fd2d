/*
 * Holds an author's user id, numeric account id, avatar URL and nickname, and converts them to and
 * from an Android Parcel. writeToParcel writes the four fields in a fixed order, and
 * AuthorInfoCreator reads them back in that same order.
 */
package com.melnolia.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass

@Keep
@KeepClass
data class AuthorInfo(
    val userId: String,
    val accountId: Long,
    val avatarUrl: String,
    val nickName: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorInfo> = AuthorInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel layout, so createFromParcel must read in the same order;
     * reordering only one side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeLong(accountId)
        out.writeString(avatarUrl)
        out.writeString(nickName)
    }

    class AuthorInfoCreator : Parcelable.Creator<AuthorInfo> {
        /**
         * Each readString is asserted non-null with !!, so a parcel that holds a null for any of
         * the three text fields throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): AuthorInfo {
            return AuthorInfo(
                userId = parcel.readString()!!,
                accountId = parcel.readLong(),
                avatarUrl = parcel.readString()!!,
                nickName = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AuthorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
