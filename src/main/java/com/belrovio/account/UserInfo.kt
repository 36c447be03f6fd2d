/*
 * Defines the user account record, which Moshi reads from JSON through JsonClass and which can
 * also be copied into an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * handle fields in exactly the same order. Strings are written directly. Each other nullable field
 * is written as an int flag, 0 for null or 1 for present, followed by its value, and the reader
 * checks that flag before it reads the value.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.annotation.Keep

import com.garnera.base.moshi.entity.GMTDate

import annotations.KeepClass

import enums.Gender

import com.squareup.moshi.JsonClass

/**
 * 性别[gender]，默认为null
 * [avatarURL] 头像图片URL，默认为null
 */

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class UserInfo(
    val userNumber: String = "",
    val accountId: String? = null,
    val nickname: String? = null,
    val gender: Gender? = null,
    val avatarURL: String? = null,
    val isGuest:Boolean?=null,//是否是游客
    val registerAt:GMTDate?=null,
    val authorization: String?=null,
    val pets: List<Pet>?=null,
    val plants: List<Plant>?=null,
    val isNewUser:Boolean?=null,
    val isShowNoviceGuidance:Boolean?=null,
    val userVipInfo: VipInfo? = null
): Parcelable {
    /**
     * Copies only the number, account id, nickname and avatar into the smaller SimpleUserInfo.
     */
    fun toSimpleUserInfo() = SimpleUserInfo(userNumber, accountId, nickname, avatarURL)


    override fun describeContents(): Int = 0

    /**
     * Example: isGuest = false writes 1 then 0, and isGuest = null writes a single 0; pets with
     * two entries writes 1, 2, then both pet records.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userNumber)
        dest.writeString(accountId)
        dest.writeString(nickname)
        // Gender is written by its constant name, so the reader's Gender.valueOf needs a constant
        // with that exact name.
        gender?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(avatarURL)
        isGuest?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // Unlike the other objects, registerAt is written through writeParcelable, so it is read
        // back with readParcelable and a class loader.
        dest.writeParcelable(registerAt, flags)
        dest.writeString(authorization)
        // Pets are written through their own writeToParcel without a class name, so the reader
        // must rebuild them with Pet's creator directly.
        pets?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { pet ->
                pet.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        plants?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { plant ->
                plant.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        isNewUser?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isShowNoviceGuidance?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // VipInfo uses the same flag scheme, and its body is read back with VipInfo.CREATOR.
        userVipInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, and JvmField
         * exposes this property as that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo {
                // Named arguments are evaluated in source order, so each read here follows the
                // write order in writeToParcel.
                return UserInfo(
                    userNumber = source.readString()!!,
                    accountId = source.readString(),
                    nickname = source.readString(),
                    gender = source.readInt().takeIf { it != 0 }?.let { Gender.valueOf(source.readString()!!) },
                    avatarURL = source.readString(),
                    isGuest = source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                    registerAt = source.readParcelable(UserInfo::class.java.classLoader),
                    authorization = source.readString(),
                    pets = source.readInt().takeIf { it != 0 }?.let {
                        // The size was written just before the items, so the list is sized up
                        // front and filled with exactly that many records.
                        val size = source.readInt()
                        ArrayList<Pet>(size).apply {
                            for (i in 0 until size) {
                                add(parcelableCreator<Pet>().createFromParcel(source))
                            }
                        }
                    },
                    plants = source.readInt().takeIf { it != 0 }?.let {
                        val size = source.readInt()
                        ArrayList<Plant>(size).apply {
                            for (i in 0 until size) {
                                add(parcelableCreator<Plant>().createFromParcel(source))
                            }
                        }
                    },
                    isNewUser = source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                    isShowNoviceGuidance = source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
                    userVipInfo = source.readInt().takeIf { it != 0 }?.let { VipInfo.CREATOR.createFromParcel(source) },
                )
            }

            // Gives Android a null-filled array of the requested length for the framework's array
            // reads.
            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
