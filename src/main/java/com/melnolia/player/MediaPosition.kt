/*
 * Pairs a playback position with a duration and parcels them as two consecutive longs, position
 * first, which MediaPositionCreator reads back in the same order.
 */
package com.melnolia.player

import android.os.Parcel
import android.os.Parcelable
import annotations.KeepClass

/**
 * Unlike the other models in the package, its fields are var, so an instance can be updated in
 * place. Because it is a data class, its equals and hashCode results change when those fields do.
 */
@KeepClass
data class MediaPosition(
    var position: Long,
    var duration: Long,
):Parcelable {
    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<MediaPosition> = MediaPositionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(position)
        out.writeLong(duration)
    }

    class MediaPositionCreator : Parcelable.Creator<MediaPosition> {
        override fun createFromParcel(creator: Parcel): MediaPosition {
            return MediaPosition(
                position = creator.readLong(),
                duration = creator.readLong(),
            )
        }

        override fun newArray(size: Int): Array<MediaPosition?> {
            return arrayOfNulls(size)
        }
    }
}
