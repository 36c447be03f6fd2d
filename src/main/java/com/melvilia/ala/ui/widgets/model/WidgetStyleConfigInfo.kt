/*
 * A Moshi-serializable wrapper for a nullable list of nullable WidgetStyle entries; styleList
 * lazily drops the nulls and becomes empty when list is null.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import model.WidgetStyle
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetStyleConfigInfo(

  val list: List<WidgetStyle?>? = null
) {
  //不为空的列表
  val styleList: List<WidgetStyle> by lazy {
     list?.filterNotNull() ?: emptyList()
  }

}
