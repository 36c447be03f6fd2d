/*
 * Carries one push notification's fields, with a Moshi JSON adapter generated for it and a
 * hand-written Parcelable implementation for passing it through Android parcels. writeToParcel and
 * createFromParcel must stay in step: they write and read the same fields in the same order.
 * getExtraField reads single values out of the extraArgs JSON string on demand.
 */
package com.belrovio.push.misc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.KeepClass
import app.logging.Logger
import com.squareup.moshi.JsonClass
import org.json.JSONObject
import app.notification.ActionGroup
import app.notification.MessageType
import app.notification.NotificationAction
import app.notification.Ringtone

@JsonClass(generateAdapter = true)
@Keep
@KeepClass
data class NotificationMessage(
    val type: MessageType? = null,
    val id: String? = null,         // id of push message
    val title: String? = null,
    val body: String? = null,
    val bodyStyle: String? = null,
    val largeImageUrl: String? = null,
    val tag: String? = null,
    val channelId: String? = null,
    val silent: String? = null,
    val priority: String? = null,
    val clickAction: String? = null,
    val duration: String? = null,
    val extraArgs: String? = null,
    val scene: String? = null,
    val action: NotificationAction? = null,
    val actionGroup: ActionGroup? = null,
    val ringtone: Ringtone? = null,
    val rawData: String = ""
) : Parcelable {
    /**
     * Parses extraArgs again on every call. A parse failure is logged and gives null. The reified
     * T lets the safe cast check the type at runtime, so a value of another type returns null
     * rather than throwing.
     */
    inline fun <reified T> getExtraField(key: String): T? {
        val extraArgsJson: JSONObject? = try {
            JSONObject(extraArgs ?: "")
        } catch (e: Exception) {
            Logger.error("tag", "extraArgs to json fail", e)
            null
        }
        return extraArgsJson?.opt(key) as? T
    }

    /**
     * Zero tells the framework the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable enum is written as a presence flag followed by its name
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the flag is 0 no name is written, so the reader may read a string only after it
        // sees a nonzero flag.
        parcel.writeInt(type?.run {
            1
        } ?: 0)
        type?.let {
            parcel.writeString(it.name)
        }
        // These strings are written in constructor order, and createFromParcel reads them back by
        // position. Adding or reordering a field means changing both methods.
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(bodyStyle)
        parcel.writeString(largeImageUrl)
        parcel.writeString(tag)
        parcel.writeString(channelId)
        parcel.writeString(silent)
        parcel.writeString(priority)
        parcel.writeString(clickAction)
        parcel.writeString(duration)
        parcel.writeString(extraArgs)
        parcel.writeString(scene)
        parcel.writeInt(action?.run { 1 } ?: 0)
        action?.let {
            parcel.writeString(it.name)
        }
        parcel.writeInt(actionGroup?.run { 1 } ?: 0)
        actionGroup?.let {
            parcel.writeString(it.name)
        }
        parcel.writeInt(ringtone?.run { 1 } ?: 0)
        ringtone?.let {
            parcel.writeString(it.name)
        }
        // rawData is never null on write, and the reader turns a null string back into "".
        parcel.writeString(rawData)
    }

    /**
     * Android looks for the static CREATOR field, which naming the companion this way provides.
     */
    companion object CREATOR : Parcelable.Creator<NotificationMessage> {
        override fun createFromParcel(parcel: Parcel): NotificationMessage {
            // Arguments are positional and follow the write order. valueOf throws if a parceled
            // name is not a constant of that enum.
            return NotificationMessage(
                if (parcel.readInt() == 0) null else MessageType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else NotificationAction.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ActionGroup.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Ringtone.valueOf(parcel.readString()!!),
                parcel.readString() ?: ""
            )
        }

        /**
         * Android uses this to make arrays of this type when it reads them from a parcel.
         */
        override fun newArray(size: Int): Array<NotificationMessage?> {
            return arrayOfNulls(size)
        }
    }
}
