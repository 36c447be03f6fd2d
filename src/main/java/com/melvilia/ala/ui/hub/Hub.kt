/*
 * Holds one hub: its number, display text, colour, background image URL and list of discovery
 * cards. It is read from JSON through a generated Moshi adapter and can also be passed as a
 * Parcelable. The parcel form carries only the five string fields, so a hub rebuilt from a parcel
 * has hubs null.
 */
package com.melvilia.ala.ui.hub

import android.os.Parcel
import android.os.Parcelable
import annotations.KeepClass
import com.google.errorprone.annotations.Keep
import com.melvilia.ala.ui.common.model.DiscoveryCard
import com.melvilia.ala.ui.widgets.model.BaseWidgetInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepClass
@Keep
data class Hub(
    val hubNumber: String?,
    // 标题
    val title: String? = null,
    // 描述
    val description: String? = null,
    val color: String? = null,
    // 背景图
    val bgURL: String? = null,
    val hubs: List<DiscoveryCard>? = null
) : Parcelable {

    /**
     * Keeps only cards whose info is a BaseWidgetInfo, in card order. Returns null when hubs is
     * null and an empty list when no card matches.
     */
    fun getWidgetInfos(): List<BaseWidgetInfo>? {
        return this.hubs?.mapNotNullTo(mutableListOf()) {
            it.info as? BaseWidgetInfo
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional reads in createFromParcel, or the fields shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hubNumber)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(color)
        parcel.writeString(bgURL)
    }

    /**
     * The five reads fill hubNumber through bgURL by position, and hubs takes its default of null.
     */
    companion object CREATOR : Parcelable.Creator<Hub> {
        override fun createFromParcel(source: Parcel): Hub =
            Hub(
                source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString()
            )

        override fun newArray(size: Int): Array<Hub?> = arrayOfNulls(size)
    }
}
