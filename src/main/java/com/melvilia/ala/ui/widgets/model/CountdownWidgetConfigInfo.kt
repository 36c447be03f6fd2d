/*
 * Holds a countdown widget's title, time and repeat mode, on top of the fields its superclass
 * carries.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = true
)
class CountdownWidgetConfigInfo : WidgetConfigInfo() {
    var title: String? = null
    var time: String? = null
    var repeatMode: RepeatModeConfigInfo? = null
}
