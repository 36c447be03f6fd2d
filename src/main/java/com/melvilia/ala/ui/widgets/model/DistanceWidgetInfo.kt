/*
 * Holds the settings and loaded data for a distance widget, read and written by Moshi through
 * generated adapters while bitmap fields stay out of the JSON. UserModel and DistanceModel carry
 * per-user and distance data, and the outer class adds display settings on top. isSameWidgetInfo
 * decides whether two configurations match and uses isSamePrimaryLocations for the location list.
 * copy builds a new instance field by field and takes the reminder, locations and background URL
 * from distanceModel.
 */
package com.melvilia.ala.ui.widgets.model

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.FontType

@JsonClass(generateAdapter = true)
@Keep
class DistanceWidgetInfo() : BaseWidgetInfo() {
    /**
     * The bitmap fields are ignored by Moshi, so they are null after parsing and must be set at
     * runtime.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class UserModel (
        var userNumber: String? = null,
        var nickname: String? = null,
        var avatarURL: String? = null,
        var vipType: String? = null,
        var iconURL: String? = null,
        var vipExpireMs: Int? = null,
        var lastUpdateTime: String? = null,
        @Json(ignore = true) var avatarURLBitmap: Bitmap? = null,
        @Json(ignore = true) var  iconURLBitmap: Bitmap? = null
    )
    /**
     * As in UserModel, the ignored bitmaps never come from JSON and start null after parsing.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class DistanceModel (
        var distance: Float? = null,
        var unitSlug: String? = null,
        var togetherBackgroundURL: String? = null,
        var distanceDescription: String? = null,
        var isTogether: Boolean? = null,
        var users: List<UserModel?>? = null,
        var lastUpdateTime:String? = null,
        var primaryLocations: List<WidgetPlaceInfo>? = null,
        var distanceReminder: WidgetPlaceReminderInfo? = null,
        @Json(ignore = true) var togetherBackgroundURLBitmap: Bitmap? = null,
        @Json(ignore = true) var avatarDefaultBitmap: Bitmap? = null,
        
        )


    var distanceModel: DistanceModel? = null

    var textColor: String? = "#000000"
    var textFont: TextFontInfo? = TextFontInfo(FontType.BarlowExtraBold)
    var bgPickedData: ThemeLayerData? = null
    var slug: String? = null
    var name: String? = null
    var isSharePlace: Boolean? = null
    var isFriendNotice:Boolean?=null
    /**
     * These selection flags are ignored by Moshi and copy does not carry them, so they start false
     * on every parsed or copied instance.
     */
    @Json(ignore = true)
    var textColorSelected: Boolean = false

    @Json(ignore = true)
    var backgroundSelected: Boolean = false



    /**
     * Yields null when bgPickedData or its bg is null.
     */
    override val customBgImageURL: String? get() =  bgPickedData?.bg?.customImgURL

    /**
     * Returns true when both lists are null, and otherwise compares them position by position on
     * lat and lng only.
     */
    fun isSamePrimaryLocations(primaryLocations: List<WidgetPlaceInfo>?): Boolean {
        if (this.primaryLocations == null && primaryLocations == null) {
            return true
        }
        // This check also returns false when only one list is null, since a null size never equals
        // an Int.
        if (this.primaryLocations?.size != primaryLocations?.size) {
            return false
        } else {
            // Points are matched by index, so the same points in another order count as different:
            // [(1,2),(3,4)] against [(3,4),(1,2)] returns false at index 0.
            for ( x in primaryLocations!!.indices){
                if (this.primaryLocations?.get(x)?.lat != primaryLocations?.get(x)?.lat  ||
                     this.primaryLocations?.get(x)?.lng != primaryLocations?.get(x)?.lng) {
                    return false
                }
            }
        }
        return true
    }

    override fun isSameWidgetInfo(other: BaseWidgetInfo?): Boolean {

        // Name, slug, the share and notice flags and distanceModel are not compared, so changing
        // only those still counts as the same widget. Of the reminder, only its two sharing fields
        // are checked.
        if ((other is DistanceWidgetInfo) &&
            widgetType == other.widgetType &&
            widgetCode == other.widgetCode &&
            widgetSize == other.widgetSize &&
            widgetStyle == other.widgetStyle &&
            textColor == other.textColor &&
            textFont == other.textFont &&
            bgPickedData == other.bgPickedData&&
            distanceUnit==other.distanceUnit&&
            distanceReminder?.shareMyPrimaryLocations == other.distanceReminder?.shareMyPrimaryLocations &&
            distanceReminder?.reminderFriendsLocation == other.distanceReminder?.reminderFriendsLocation &&
            isSamePrimaryLocations(other.primaryLocations)
        ) {
            return true
        }
        return false
    }

    override val isCustomBgImageSupported: Boolean get() = true

    override val isShareWidgetSupported: Boolean get() = true


    override fun copy(): BaseWidgetInfo {
        val newInstance = DistanceWidgetInfo()

        newInstance.widgetType = this.widgetType
        newInstance.widgetCode = this.widgetCode
        newInstance.widgetSize = this.widgetSize
        newInstance.widgetStyle = this.widgetStyle
        newInstance.widgetName = this.widgetName
        newInstance.themeName = this.themeName
        newInstance.userWidgetNumber = this.userWidgetNumber
        newInstance.widgetUpdateTime = this.widgetUpdateTime
        newInstance.widgetShare = this.widgetShare
        newInstance.widgetThemeNumber = this.widgetThemeNumber
        newInstance.distanceUnit = this.distanceUnit
        newInstance.slug = this.slug
        newInstance.name = this.name
        newInstance.isSharePlace = this.isSharePlace
        newInstance.isFriendNotice = this.isFriendNotice


        newInstance.textColor = this.textColor
        // textFont and bgPickedData go through their own copy() calls rather than sharing the
        // reference.
        newInstance.textFont = textFont?.copy()

        newInstance.bgPickedData = bgPickedData?.copy()


        // Data-class copy is shallow, so the lists and bitmaps inside distanceModel stay shared
        // with this instance.
        newInstance.distanceModel = distanceModel?.copy()
        // The reminder, locations and background URL come from distanceModel, not from this
        // object's own properties of those names. If distanceModel is null, the locations list
        // stays empty and the other two stay null.
        newInstance.distanceReminder = distanceModel?.distanceReminder?.copy()
        newInstance.primaryLocations = ArrayList<WidgetPlaceInfo>()
        newInstance.togetherBackgroundURL = distanceModel?.togetherBackgroundURL

        // Only the list is new; it holds the same WidgetPlaceInfo objects as distanceModel.
        distanceModel?.primaryLocations?.forEach {
            (newInstance.primaryLocations as MutableList<WidgetPlaceInfo>).add(it)
        }



        return newInstance

    }

}
