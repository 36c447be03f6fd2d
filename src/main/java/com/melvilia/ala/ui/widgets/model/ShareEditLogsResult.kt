/*
 * Wraps decoded edit log items; the list stays null when the JSON omits it.
 */
package com.melvilia.ala.ui.widgets.model

import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShareEditLogsResult(
    val list: List<ShareEditLogItem>? = null
)
