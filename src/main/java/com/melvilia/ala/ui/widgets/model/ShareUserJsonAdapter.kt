/*
 * Converts ShareUser to and from a JSON object with keys "user" and "shareStatus", passing each
 * field to its own adapter from Moshi. Reading is strict about "user": an explicit null or a
 * missing key throws. A null or absent "shareStatus" is accepted as null. Unknown keys are
 * skipped, and when a key repeats, the last value wins.
 */
package com.melvilia.ala.ui.widgets.model

import com.belrovio.account.SimpleUserInfo
import model.ShareStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ShareUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareUser>() {
    /**
     * The order of the names sets the indexes that selectName returns: 0 is user and 1 is
     * shareStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user",
        "shareStatus")

    private val userAdapter: JsonAdapter<SimpleUserInfo> = moshi.adapter(SimpleUserInfo::class.java,
        emptySet(), "user")

    private val shareStatusAdapter: JsonAdapter<ShareStatus?> = moshi.adapter(ShareStatus::class.java,
        emptySet(), "shareStatus")

    override fun fromJson(reader: JsonReader): ShareUser {
        var user: SimpleUserInfo? = null
        var shareStatus: ShareStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The property is non-null, so an explicit JSON null stops parsing here and
                    // does not fall through to the later missing-key check.
                    user = userAdapter.fromJson(reader) ?: throw unexpectedNull("user", "user",
                        reader)
                }
                1 -> {
                    // The value may be null, so JSON null and an absent key both leave shareStatus
                    // null.
                    shareStatus = shareStatusAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null user here means the "user" key never appeared, because an explicit null would
        // already have thrown.
        return ShareUser(
            user = user ?: throw missingProperty("user", "user", reader),
            shareStatus = shareStatus
        )
    }

    /**
     * Both names are always written, and the status adapter receives the value even when it is
     * null.
     */
    override fun toJson(writer: JsonWriter, user: ShareUser?) {
        if (user == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, user.user)
        writer.name("shareStatus")
        shareStatusAdapter.toJson(writer, user.shareStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ShareUser").append(')')
    }
}
