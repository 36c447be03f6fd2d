/*
 * Server page of messages with the cursor used to request the following page.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MessagesResult(
    val messages: List<MessageInfo>? = null,
    val nextCursor: String? = null
)
