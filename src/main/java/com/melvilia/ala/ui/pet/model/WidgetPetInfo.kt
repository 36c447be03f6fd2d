package com.melvilia.ala.ui.pet.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.belrovio.account.Egg
import com.belrovio.account.Pet

/**
 * @Keep: Keeps the class and its members from being stripped by code shrinking (R8/ProGuard)
 * during release builds that enable minification.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetPetInfo(
    val widgetMod: WidgetModInfo? = null,
    val pet: Pet? = null,
    val egg: Egg? = null
)
