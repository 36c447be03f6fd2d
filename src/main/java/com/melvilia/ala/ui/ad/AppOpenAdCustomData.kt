/*
 * Holds the custom data sent with an app-open ad; fields left out are filled from the current
 * account, device id and build type each time an instance is created.
 */
package com.melvilia.ala.ui.ad

import app.account.AccountInfo
import app.base.AppConfig
import app.base.DeviceInfo
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

// 本地自定义数据类
@Keep
@JsonClass(generateAdapter = true)
data class AppOpenAdCustomData(
    val placement: String,
    val userNumber: String = AccountInfo.userNumber,
    val deviceNumber: String = DeviceInfo.getDeviceId(),
    val env: String = getEnvironment()
) {
    companion object {
        private fun getEnvironment(): String {
            return if (AppConfig.isDebug) "test" else "prod"
        }
    }
}
