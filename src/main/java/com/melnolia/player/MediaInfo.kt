/*
 * Describes one playable item: its content URL, media type, optional cover and author, timing,
 * video size and a notification flag. It also derives an aspect ratio and a playback progress from
 * these fields. It is parcelled in a fixed field order, with a 0/1 presence flag before each
 * nullable field other than title. The nested cover and author are written by their own
 * writeToParcel and read back through their own CREATOR. MediaInfoCreator must read in exactly the
 * write order, because a Parcel carries no field names.
 */
package com.melnolia.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.common2.NumberFormatter
import app.player.MediaType
import annotations.KeepClass
import java.util.UUID

@Keep
@KeepClass
data class MediaInfo(
    val id: String = UUID.randomUUID().toString(),
    val mediaType: MediaType = MediaType.Audio,
    val contentUrl: String = "",
    val cover: ImageInfo? = null,
    val title: String? = null,
    val author: AuthorInfo? = null,
    val duration: Long? = null,
    val position: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val showNotification: Boolean = false,
) : Parcelable {
    companion object {
        const val WH_RATIO_1_1 = 1f // 正方形
        const val WH_RATIO_4_3 = 4f / 3f // 相机宽高
        const val WH_RATIO_16_9 = 16f / 9f // 电影宽高
        const val WH_RATIO_3_4 = 3f / 4f // 肖像
        const val WH_RATIO_9_16 = 9f / 16f // 肖像

        @JvmField
        val CREATOR: Parcelable.Creator<MediaInfo> = MediaInfoCreator()
    }

    /**
     * Divides width by height and rounds the result with NumberFormatter.roundFloat(…, 2). It
     * returns 1.0 when either side is missing or zero, which also avoids dividing by zero; for
     * example 1920x1080 divides to about 1.7778 before rounding.
     */
    fun getAspectRatio(): Float {
        val vWidth = width ?: 0
        val vHeight = height ?: 0
        if (vWidth == 0 || vHeight == 0) {
            return 1.0f
        }
        return NumberFormatter.roundFloat(vWidth.toFloat() / vHeight, 2)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The enum is stored by its name and restored with MediaType.valueOf, which throws
        // IllegalArgumentException if the name no longer matches a constant.
        out.writeString(mediaType.name)
        out.writeString(contentUrl)
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The cover's fields are written inline right after its flag, so the reader hands the
            // same parcel straight to ImageInfo.CREATOR.
            cover.writeToParcel(out, flags)
        }

        // title needs no flag, because writeString accepts null and readString returns it.
        out.writeString(title)

        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }

        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration)
        }

        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(position)
        }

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
        val showNotificationCtr = if (showNotification) 1 else 0
        out.writeInt(showNotificationCtr)
    }

    class MediaInfoCreator : Parcelable.Creator<MediaInfo> {
        override fun createFromParcel(parcel: Parcel): MediaInfo {
            return MediaInfo(
                id = parcel.readString()!!,
                mediaType = MediaType.valueOf(parcel.readString()!!),
                contentUrl = parcel.readString()!!,
                cover = if (parcel.readInt() == 0) null else ImageInfo.CREATOR.createFromParcel(parcel),
                title = parcel.readString(),
                author = if (parcel.readInt() == 0) null else AuthorInfo.CREATOR.createFromParcel(parcel),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                position = if (parcel.readInt() == 0) null else parcel.readLong(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                showNotification = (if (parcel.readInt() != 0) true else false),
            )
        }

        override fun newArray(size: Int): Array<MediaInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns position divided by duration, or 0 when either is missing or zero; for example
     * position 30000 and duration 120000 give 0.25. The result is not clamped, so a position past
     * the duration gives a value above 1.
     */
    fun getProgress(): Float {
        val position = position ?: 0L
        val duration = duration ?: 0L
        return if (position == 0L || duration == 0L) {
            0.0f
        } else {
            position.toFloat() / duration
        }
    }
}
