/*
 * Holds optional background choices for widgets: lists of static, dynamic and color strings, plus
 * flags for external static and dynamic support.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetBackgroundConfigInfo(
    val staticList: List<String>? =null,
    val externalStaticSupported:Boolean?=null,
    val dynamicList: List<String>? =null,
    val externalDynamicSupported:Boolean?=null,
    val colorList: List<String>? =null,
)
