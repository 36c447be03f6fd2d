/*
 * Holds an optional list of widget edit logs for Moshi serialization.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShareWidgetLogs(val list: List<WidgetEditLog>?)
