/*
 * Holds widget theme data: raw JSON maps in list, plus a themeList that Moshi skips when reading
 * and writing.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetThemeConfigInfo
constructor(
    val list: List<Map<String, Any>>? = null,
    @Json(ignore = true) var themeList: List<BaseWidgetInfo>? = null,
)
