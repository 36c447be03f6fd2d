/*
 * Holds a plant widget's settings on top of the shared widget fields, and the JsonClass annotation
 * has Moshi generate its adapter. displayName prefers the nickname inside plantMod and otherwise
 * uses the breed. isSameWidgetInfo and copy both work on the three plant fields plus the shared
 * ones.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import app.common2.ResourceUtils
import com.melvilia.ala.R
import com.belrovio.account.PlantMod
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class PlantWidgetInfo : BaseWidgetInfo() {
    var plantBreed: String? = null
    var plantNumber: String? = null
    var plantMod: PlantMod? = null

    /**
     * Plant widgets turn off both sharing and custom backgrounds, so customBgImageURL is always
     * null.
     */
    override val isShareWidgetSupported: Boolean get() {
        return false
    }

    override val isCustomBgImageSupported: Boolean get() {
        return false
    }

    override val customBgImageURL: String? get() {
        return null
    }

    /**
     * A null plantMod or a blank nickname falls back to plantBreed. For example, a nickname of "
     * " with breed Fern shows the widget-name string filled with Fern.
     */
    override val displayName: String get() {
        val plantName = plantMod?.plantNickname
        return if (plantName.isNullOrBlank()) {
            ResourceUtils.getString(R.string.text_plant_widget_name, plantBreed)
        } else {
            ResourceUtils.getString(R.string.text_plant_widget_name, plantName)
        }
    }

    /**
     * plantMod is compared with ==, so PlantMod's own equals decides that part, and widgetName,
     * themeName and update time are not compared at all. A null or non-plant argument gives false.
     */
    override fun isSameWidgetInfo(widgetInfo: BaseWidgetInfo?): Boolean {
        return widgetInfo is PlantWidgetInfo
                && widgetType == widgetInfo.widgetType
                && widgetCode == widgetInfo.widgetCode
                && widgetSize == widgetInfo.widgetSize
                && widgetStyle == widgetInfo.widgetStyle
                && plantBreed == widgetInfo.plantBreed
                && plantNumber == widgetInfo.plantNumber
                && plantMod == widgetInfo.plantMod
    }

    /**
     * Returns a new PlantWidgetInfo whose listed shared fields and three plant fields are assigned
     * from this one.
     */
    override fun copy(): PlantWidgetInfo {
        val widgetInfo = PlantWidgetInfo()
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
        widgetInfo.plantBreed = plantBreed
        widgetInfo.plantNumber = plantNumber
        widgetInfo.plantMod = plantMod
        return widgetInfo
    }

    override fun toString(): String {
        return "PetWidgetInfo(widgetType=$widgetType, widgetCode=$widgetCode, " +
                "widgetSize=$widgetSize, widgetStyle=$widgetStyle, widgetName=$widgetName, " +
                "themeName=$themeName, userWidgetNumber=$userWidgetNumber, " +
                "widgetUpdateTime=$widgetUpdateTime, " +
                "widgetShare=$widgetShare, widgetThemeNumber=$widgetThemeNumber, " +
                "plantBreed=" + plantBreed + "plantNumber=" + plantNumber + "plantMod=" + plantMod + ")"
    }
}
