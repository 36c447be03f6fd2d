/*
 * Holds an image URL with an optional pixel width and height, and converts them to and from a
 * Parcel. Each nullable size is written as a 0/1 presence flag, followed by the value only when
 * the flag is 1. ImageInfoCreator reads the flag first to decide whether a value follows.
 */
package com.melnolia.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass

@Keep
@KeepClass
data class ImageInfo(
    val url: String,
    val width: Int?,
    val height: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = ImageInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // Parcel has no nullable int, so the flag 0 stands for null; for example width=null and
        // height=720 write url, 0, 1, 720.
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }

        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
    }

    class ImageInfoCreator : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(
                url = parcel.readString()!!,
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
