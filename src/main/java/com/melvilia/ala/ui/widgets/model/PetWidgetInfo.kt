/*
 * Holds a pet widget's settings on top of the shared widget fields, and the JsonClass annotation
 * has Moshi generate its JSON adapter. displayName looks the pet up in the signed-in account's pet
 * list to show its nickname, and falls back to an egg label or to the breed. isSameWidgetInfo and
 * copy both work on the same three pet fields plus the shared ones.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import app.account.AccountInfo
import app.common2.ResourceUtils
import com.melvilia.ala.R
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class PetWidgetInfo : BaseWidgetInfo() {
    /**
     * All three pet fields start as null, and the generated adapter overwrites them only when the
     * JSON contains their keys.
     */
    var petBreed: String? = null
    var petNumber: String? = null
    var eggNumber: String? = null

    /**
     * Pet widgets turn off both sharing and custom backgrounds, and customBgImageURL below returns
     * null to match.
     */
    override val isShareWidgetSupported: Boolean get() {
        return false
    }

    override val isCustomBgImageSupported: Boolean get() {
        return false
    }

    /**
     * Only type, code, size, style and the three pet fields are compared, so two infos that differ
     * only in widgetName, themeName or update time still count as the same. A null or non-pet
     * argument fails the is check and gives false.
     */
    override fun isSameWidgetInfo(widgetInfo: BaseWidgetInfo?): Boolean {
        return widgetInfo is PetWidgetInfo
                && widgetType == widgetInfo.widgetType
                && widgetCode == widgetInfo.widgetCode
                && widgetSize == widgetInfo.widgetSize
                && widgetStyle == widgetInfo.widgetStyle
                && petBreed == widgetInfo.petBreed
                && petNumber == widgetInfo.petNumber
                && eggNumber == widgetInfo.eggNumber
    }

    override val displayName: String get() {
        // With no pet number, a non-blank eggNumber shows the egg text; otherwise the account's
        // first pet is used. For example, petNumber null, eggNumber "" and a first pet nicknamed
        // Momo give the widget-name string filled with Momo.
        if (petNumber.isNullOrBlank()) {
            return if (!eggNumber.isNullOrBlank()) {
                ResourceUtils.getString(R.string.text_pet_egg)
            } else {
                val currentPet = AccountInfo.userInfo
                    ?.pets?.firstOrNull()
                val petName = currentPet?.nickname
                if (!petName.isNullOrBlank()) {
                    ResourceUtils.getString(R.string.text_pet_widget_name, petName)
                } else {
                    ResourceUtils.getString(R.string.text_pet_widget_name, petBreed)
                }
            }
        } else {
            // With a pet number, only the pet whose petNumber matches is used, and either no match
            // or a blank nickname falls back to petBreed.
            val currentPet = AccountInfo.userInfo
                ?.pets?.find { petNumber == it.petNumber }
            val petName = currentPet?.nickname
            return if (!petName.isNullOrBlank()) {
                ResourceUtils.getString(R.string.text_pet_widget_name, petName)
            } else {
                ResourceUtils.getString(R.string.text_pet_widget_name, petBreed)
            }
        }
    }

    override val customBgImageURL: String? get() {
        return null
    }

    /**
     * Returns a new PetWidgetInfo whose listed shared fields and three pet fields are assigned
     * from this one, so reassigning a field on the copy leaves this object unchanged.
     */
    override fun copy(): PetWidgetInfo {
        val widgetInfo = PetWidgetInfo()
        widgetInfo.widgetType = widgetType
        widgetInfo.widgetCode = widgetCode
        widgetInfo.widgetSize = widgetSize
        widgetInfo.widgetStyle = widgetStyle
        widgetInfo.widgetName = widgetName
        widgetInfo.themeName = themeName
        widgetInfo.userWidgetNumber = userWidgetNumber
        widgetInfo.widgetUpdateTime = widgetUpdateTime
        widgetInfo.widgetShare = widgetShare
        widgetInfo.widgetThemeNumber = widgetThemeNumber
        widgetInfo.petBreed = petBreed
        widgetInfo.petNumber = petNumber
        widgetInfo.eggNumber = eggNumber
        return widgetInfo
    }

    override fun toString(): String {
        return "PetWidgetInfo(widgetType=$widgetType, widgetCode=$widgetCode, " +
                "widgetSize=$widgetSize, widgetStyle='$widgetStyle', widgetName='$widgetName', " +
                "themeName='$themeName', userWidgetNumber='$userWidgetNumber', " +
                "widgetUpdateTime='$widgetUpdateTime', " +
                "widgetShare='$widgetShare', widgetThemeNumber='$widgetThemeNumber', " +
                "petBreed=" + petBreed + "petNumber=" + petNumber + "eggNumber=" + eggNumber + ")"
    }
}
