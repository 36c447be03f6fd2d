/*
 * Moshi model holding an optional cursor string and an optional widget list, both null when
 * absent; @Keep stops shrinking from removing it.
 */
package com.melvilia.ala.ui.main.home.model

import androidx.annotation.Keep
import com.melvilia.ala.ui.main.home.adapter.UserWidgetItem
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserWidgetsResult(
    val nextCursor: String? = null,
    val widgets: List<UserWidgetItem>? = null
)
