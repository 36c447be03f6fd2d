/*
 * Groups optional home-bottom, non-VIP and VIP settings; each stays null when absent.
 */
package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VipConfig(
    val homeBottom: VipConfigHomeBottom? = null,
    val nonVip: VipConfigNonVip? = null,
    val vip: VipConfigVip? =null,
)
