/*
 * Holds one story entry; the id default is evaluated on each construction, so each instance built
 * without an id gets a fresh random UUID string.
 */
package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.garnera.base.moshi.entity.GMTDate
import java.util.UUID
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Story(
    val id: String? = UUID.randomUUID().toString(),
    val iconURL: String?,
    val story: String?,
    val createTime: GMTDate?
)
