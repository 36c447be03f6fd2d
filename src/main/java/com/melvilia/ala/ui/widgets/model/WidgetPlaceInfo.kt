/*
 * Holds one place's location and display data for widgets. Moshi fills and writes its fields
 * through WidgetPlaceInfoJsonAdapter.
 */
package com.melvilia.ala.ui.widgets.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WidgetPlaceInfo() {
    var lng: Double? =null
    var lat:Double?=null
    var landmark: String? =null
    var slug: String? =null
    var iconURL: String? =null
    var iconRes: Int? =null
    /**
     * Stays 100 when parsed JSON omits accuracyMeter.
     */
    var accuracyMeter: Int? =100
    var name: String? =null
    var hasData: Boolean = false

    var widgetIconURL:String? =null
}
