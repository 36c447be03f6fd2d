/*
 * Holds an optional sound scene and sound URL for Moshi JSON binding; both default to null.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import model.SoundScene

@Keep
@JsonClass(generateAdapter = true)
data class SoundResource(
    val soundScene: SoundScene? = null,
    val soundURL: String? = null,
)
