/*
 * Holds four nullable values for JSON mapping: a widget number string, a GMTDate update time,
 * record strings and a UserInfo.
 */
package com.melvilia.ala.ui.widgets.model

import com.garnera.base.moshi.entity.GMTDate
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.UserInfo

@Keep
@JsonClass(generateAdapter = true)
data class WidgetEditLog(
    val userWidgetNumber: String?,
    val updateTime: GMTDate?,
    val records: List<String>?,
    val user: UserInfo?
)
