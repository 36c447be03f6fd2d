/*
 * Parcelable wrapper that keeps a date-time as raw text and only parses it when one of the
 * formatting methods hands it to DateUtils2. format converts the text straight to the given output
 * pattern, while formatStyle and formatWithPattern first parse it to a Date and format its
 * millisecond time. The parcel form is just that one string.
 */
package com.garnera.base.moshi.entity

import android.os.Parcel
import android.os.Parcelable
import app.common2.DateUtils2
import annotations.KeepClass
import java.text.DateFormat
import kotlin.jvm.JvmField

@KeepClass
data class GMTDate(@JvmField val gmtTime: String): Parcelable {

    fun format(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Only the output pattern is passed, so how gmtTime itself is read is left to DateUtils2's
        // defaults.
        return DateUtils2.convertDateTimeFormat(gmtTime, targetTimeFormat = pattern)
    }

    fun formatStyle(dateStyle: Int = DateFormat.SHORT, timeStyle: Int = DateFormat.SHORT) : String {
        return DateUtils2.formatDateAndTime(DateUtils2.parseDate(gmtTime).time,dateStyle, timeStyle)
    }

    fun formatWithPattern(pattern: String = "dd/MM/yyyy HH:mm"): String {
        return DateUtils2.formatTimestamp(DateUtils2.parseDate(gmtTime).time,pattern)
    }


    fun getTimeText(): String {
        return gmtTime
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gmtTime)
    }

    companion object CREATOR : Parcelable.Creator<GMTDate> {
        override fun createFromParcel(parcel: Parcel): GMTDate {
            // The !! throws on a null read; writeToParcel always writes the non-null gmtTime, so
            // the two stay in step.
            return GMTDate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GMTDate?> {
            return arrayOfNulls(size)
        }
    }
}
