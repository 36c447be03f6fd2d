/*
 * Holds a pet's profile and makes it Parcelable by hand. The derived properties compare the
 * parents list and station against AccountInfo.userNumber to answer who the current user is to
 * this pet and where the pet is. writeToParcel and CREATOR.createFromParcel must read and write
 * fields in exactly the same order. Each nullable field is preceded by an int flag, 1 for present
 * and 0 for null, and the parents list also carries its size.
 */
package com.belrovio.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.annotation.Keep
import app.account.AccountInfo
import annotations.KeepClass
import enums.DayNightMode
import enums.ModType
import enums.RelationType
import enums.StationType
import com.squareup.moshi.JsonClass

@Keep
@KeepClass
@JsonClass(generateAdapter = true)
data class PetInfo(
    val petNumber: String,              // * * * 宠物编号
    val nickname: String,               // * * * 昵称
    val avatarURL: String,              // * * * 头像
    val petBreed: String,               // * * * 品种编码
    val daysSinceBirth: Int,            // * * * 诞生天数
    val score: ScoreInfo,               // * * * 各种欲望的分数
    val ownerUserNumber: String,        // * * * 主人用户号

    val currentMod: PetMod?,            // * 当前模式
    val dayNight: DayNightMode?,        // * 白天还是晚上
    val nextModCountdownMs: Long,       // * 距下一个模式生效的倒计时

    val station: StationInfo? = null,
    val parents: List<PetParentInfo>? = null,
    val petExtInfo: PetExtInfo? = null
) : Parcelable {
    // region - 派生属性
    val isPetScoreMoreThan80: Boolean
        get() = score.moodScore >= 80
                && score.satietyScore >= 80
                && score.hydrationScore >= 80
                && score.hygieneScore >= 80

    /**
     * Returns the first parent whose userNumber equals the signed-in user's. Returns null when
     * parents is null or no entry matches.
     */
    val currentParent: PetParentInfo?
        get() {
            parents ?: return null
            for (i in parents) {
                if (i.userNumber == AccountInfo.userNumber) {
                    return i
                }
            }
            return null
        }
    /**
     * Returns the first parent whose userNumber differs from the signed-in user's. With two
     * parents where one is the current user, this is the other one. If the current user is not
     * listed, it is simply the first entry.
     */
    val otherParent: PetParentInfo?
        get() {
            parents ?: return null
            for (i in parents) {
                if (i.userNumber != AccountInfo.userNumber) {
                    return i
                }
            }
            return null
        }
    val isCoPetOwner: Boolean get() {
        // Elvis binds tighter than the comparison, so a null parents list counts as size 0. A
        // single parent therefore gives false even when that parent is the Owner.
        if (parents ?.size?:0 > 1) {
            val owner = parents ?.firstOrNull {
                it.relationType == RelationType.Owner
            }
            return owner?.userNumber == AccountInfo.userNumber
        }
        return false
    }
    /** 正在我的房间 */
    val isInMyRoom: Boolean get() = isInRoom(AccountInfo.userNumber)
    /** 正在 userNumber 的房间 */
    fun isInRoom(userNumber: String): Boolean {
        // A null station makes both safe calls yield null, so the check is false for any non-null
        // userNumber.
        return station ?. roomUserNumber == userNumber
                && station ?. stationType == StationType.Room
    }
    val isRunAway: Boolean get() = currentMod ?.mod == ModType.RunAway
    // endregion

    override fun describeContents() = 0

    /**
     * Field order here is the wire format read back by CREATOR. Moving or inserting a write
     * without the matching read shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(petNumber)
        writeString(nickname)
        writeString(avatarURL)
        writeString(petBreed)
        writeInt(daysSinceBirth)
        score.writeToParcel(out, flags)
        writeString(ownerUserNumber)

        currentMod?.let {
            writeInt(1)
            it.writeToParcel(out, flags)
        } ?: writeInt(0)

        // The enum is written by its name and restored with DayNightMode.valueOf, so constant
        // names must stay stable.
        dayNight?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)

        writeLong(nextModCountdownMs)

        station ?.let {
            writeInt(1)
            it.writeToParcel(out, flags)
        } ?: writeInt(0)

        // A present list is written as flag 1, then its size, then each element. Three parents
        // take 1, 3, then three parent records.
        parents ?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: writeInt(0)
        petExtInfo ?.let {
            writeInt(1)
            it.writeToParcel(out, flags)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PetInfo> {
            // Non-null strings are asserted with !!, so a parcel missing one throws instead of
            // producing a PetInfo.
            override fun createFromParcel(`in`: Parcel) = `in`.run {
                PetInfo(readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        ScoreInfo.CREATOR.createFromParcel(this),
                        readString()!!,

                        if (readInt() == 0) null else PetMod.CREATOR.createFromParcel(this),
                        if (readInt() == 0) null else DayNightMode.valueOf(readString()!!),
                        readLong(),

                        if (readInt() == 0) null else StationInfo.CREATOR.createFromParcel(this),
                        if (readInt() == 0) null else {
                            // Size is read before the elements so the ArrayList is preallocated
                            // and repeat reads exactly that many records.
                            val size = readInt()
                            val arr = ArrayList<PetParentInfo>(size)
                            repeat(size) {
                                arr.add(parcelableCreator<PetParentInfo>().createFromParcel(this))
                            }
                            arr
                        },
                        if (readInt() == 0) null else parcelableCreator<PetExtInfo>().createFromParcel(this)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PetInfo>(size)
        }
    }
}
