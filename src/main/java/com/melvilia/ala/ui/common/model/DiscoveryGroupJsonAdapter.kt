/*
 * Decodes a `DiscoveryGroup` from a JSON object by reading only its five serialized fields, and
 * writes those same five back. Each field's adapter is created once per adapter instance. Unknown
 * keys are skipped, and absent keys leave their fields null. The four ignored fields are never
 * read or written, so they take their constructor defaults on decode and are lost on a round trip.
 */
package com.melvilia.ala.ui.common.model

import com.melvilia.ala.ui.hub.Hub
import enums.GroupType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class DiscoveryGroupJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryGroup>() {
    @Volatile
    private var constructorRef: Constructor<DiscoveryGroup>? = null

    /**
     * Index order 0–4 here must stay in step with the branches in `fromJson`.
     */
    private val options = JsonReader.Options.of(
        "groupType",
        "groupData",
        "groupTitle",
        "hub",
        "isForceLogin"
    )

    private val groupTypeAdapter: JsonAdapter<GroupType?> =
        moshi.adapter(GroupType::class.java, emptySet(), "groupType")

    private val groupDataAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "groupData")

    private val groupTitleAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "groupTitle")

    private val hubAdapter: JsonAdapter<Hub?> =
        moshi.adapter(Hub::class.java, emptySet(), "hub")

    private val isForceLoginAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isForceLogin")

    override fun fromJson(reader: JsonReader): DiscoveryGroup {
        var groupType: GroupType? = null
        var groupData: Any? = null
        var groupTitle: String? = null
        var hub: Hub? = null
        var isForceLogin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1, and both its name and value are skipped. If a key
            // repeats, its last value wins.
            when (reader.selectName(options)) {
                0 -> groupType = groupTypeAdapter.fromJson(reader)
                1 -> groupData = groupDataAdapter.fromJson(reader)
                2 -> groupTitle = groupTitleAdapter.fromJson(reader)
                3 -> hub = hubAdapter.fromJson(reader)
                4 -> isForceLogin = isForceLoginAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The ignored fields are left out of this call, so `commonCards`, `scrollBanners` and
        // `menuBadges` are null and `scrollBannersPosition` is -1.
        return DiscoveryGroup(
            groupType = groupType,
            groupData = groupData,
            groupTitle = groupTitle,
            hub = hub,
            isForceLogin = isForceLogin
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryGroup?) {
        // A null group is rejected, so writing null requires a null-safe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("groupType")
        groupTypeAdapter.toJson(writer, value.groupType)
        writer.name("groupData")
        groupDataAdapter.toJson(writer, value.groupData)
        writer.name("groupTitle")
        groupTitleAdapter.toJson(writer, value.groupTitle)
        writer.name("hub")
        hubAdapter.toJson(writer, value.hub)
        writer.name("isForceLogin")
        isForceLoginAdapter.toJson(writer, value.isForceLogin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"DiscoveryGroup"})"
}
