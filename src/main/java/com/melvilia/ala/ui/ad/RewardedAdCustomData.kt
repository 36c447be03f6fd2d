/*
 * Carries the custom data attached to a rewarded ad: callers pass placement, task and optional
 * business ids, while user number, device id and environment are filled in from account, device
 * and build config when the object is constructed.
 */
package com.melvilia.ala.ui.ad

import app.account.AccountInfo
import app.base.AppConfig
import app.base.DeviceInfo
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

/** 激励视频广告的自定义数据。 */
@Keep
@JsonClass(generateAdapter = true)
data class RewardedAdCustomData(
    val placement: String,
    /** 当前任务的 number-id。 */
    val taskNumber: String,
    /** 业务实例 id，没有就 null。 */
    val bizNumber: String?,
    val userNumber: String = AccountInfo.userNumber,
    val deviceNumber: String = DeviceInfo.getDeviceId(),
    val env: String = defaultEnv(),
) {
    companion object {
        private fun defaultEnv(): String = if (AppConfig.isDebug) "test" else "prod"
    }
}
