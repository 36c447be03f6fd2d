package com.belrovio.core.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * @property openAppTimers 打开APP达到N次之后, 展示一次.
 * @property showAdIntervalMs 展示广告间隔. 单位: 毫秒.
 * @property maxTimesPerDay 每天最多展示次数.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AppOpenAdStrategy(
    val openAppTimers: Int,
    val showAdIntervalMs: Long,
    val maxTimesPerDay: Int,
)
