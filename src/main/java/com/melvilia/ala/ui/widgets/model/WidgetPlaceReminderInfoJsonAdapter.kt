/*
 * Converts WidgetPlaceReminderInfo to and from JSON, using one primitive-boolean adapter for all
 * three fields. fromJson records in a bitmask which keys it read. When all three are present it
 * calls the primary constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor by reflection, so missing fields take their declared defaults; that constructor is
 * looked up once and cached in constructorRef. toJson always writes all three fields.
 */
package com.melvilia.ala.ui.widgets.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

class WidgetPlaceReminderInfoJsonAdapter(moshi:Moshi) : JsonAdapter<WidgetPlaceReminderInfo>() {

    val options: JsonReader.Options = JsonReader.Options.of("shareMyPrimaryLocations", "reminderFriendsLocation", "friendsShareLocation")
    /**
     * Shared by all three fields, since each one is a non-null Boolean.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,setOf() , "shareMyPrimaryLocations")
    /**
     * Worked mask example: JSON {"reminderFriendsLocation":true} clears only bit 1, so mask0
     * becomes -3, binary ...11111101. That is not -8, so the reflective path runs.
     */
    override fun fromJson(reader: JsonReader): WidgetPlaceReminderInfo {

       var shareMyPrimaryLocations:Boolean = false
       var reminderFriendsLocation:Boolean = false
       var friendsShareLocation:Boolean = false

        // Each cleared bit marks a field read from the JSON; -8 means all three were present
        var mask0 = -1
            reader.beginObject()

            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        // A JSON null throws through unexpectedNull instead of falling back to the
                        // default, because the field is non-null.
                        shareMyPrimaryLocations =
                            this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "shareMyPrimaryLocations", "shareMyPrimaryLocations", reader
                            )
                        mask0 = (mask0 and -2)
                        continue
                    }
                    1 -> {
                        reminderFriendsLocation =
                            this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "reminderFriendsLocation", "reminderFriendsLocation", reader
                            )
                        mask0 = mask0 and -3
                        continue
                    }
                    2 -> {
                        friendsShareLocation =
                            this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "friendsShareLocation", "friendsShareLocation", reader
                            )
                        mask0 = mask0 and -5
                        continue
                    }
                    -1 -> {
                        // selectName leaves an unknown name unread, so both the name and its value
                        // must be skipped before the next hasNext.
                        reader.skipName()
                        reader.skipValue()
                        continue
                    }
                }
            }
            reader.endObject()
           // -8 is -1 with bits 0, 1 and 2 cleared, meaning every field was read and no default is
           // needed.
           if (mask0 == -8) {
            return WidgetPlaceReminderInfo (
                shareMyPrimaryLocations = shareMyPrimaryLocations,
                reminderFriendsLocation = reminderFriendsLocation,
                friendsShareLocation = friendsShareLocation
            )} else {
            // The synthetic constructor takes the three values, an int whose set bits mark
            // parameters to replace with defaults, and a marker passed as null. Racing threads may
            // each look it up once; the volatile field keeps whichever write lands last, and both
            // lookups are equivalent.
            val localConstructor: java.lang.reflect.Constructor<WidgetPlaceReminderInfo> = this.constructorRef ?: WidgetPlaceReminderInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also {
                this.constructorRef = it
            }
            // With mask -3, bits 0 and 2 are set, so shareMyPrimaryLocations and
            // friendsShareLocation take their defaults. Those defaults equal the locals' starting
            // false, so the result is the same either way now, but it would differ if a default
            // changed.
            return localConstructor.newInstance(shareMyPrimaryLocations, reminderFriendsLocation, friendsShareLocation, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value: WidgetPlaceReminderInfo?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      val jsonWriter = writer
      jsonWriter.beginObject()
        jsonWriter.name("shareMyPrimaryLocations")
        this.booleanAdapter.toJson(jsonWriter, value.shareMyPrimaryLocations)
        jsonWriter.name("reminderFriendsLocation")
        this.booleanAdapter.toJson(jsonWriter, value.reminderFriendsLocation)
        jsonWriter.name("friendsShareLocation")
        this.booleanAdapter.toJson(jsonWriter, value.friendsShareLocation)
        jsonWriter.endObject()
    }

    override fun toString(): String {
        val builder = StringBuilder(45)
           builder.append("GeneratedJsonAdapter(").append("WidgetPlaceReminderInfo").append(')');
        return builder.toString()
    }

    /**
     * Cached reflective constructor, null until the first object with a missing key is parsed.
     */
    @Volatile
    var constructorRef: Constructor<WidgetPlaceReminderInfo>? =      null
}
