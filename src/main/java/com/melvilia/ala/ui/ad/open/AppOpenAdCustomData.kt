package com.melvilia.ala.ui.ad.open

import app.account.AccountInfo
import appinfo.AppEnv
import appinfo.DeviceInfo
import com.google.errorprone.annotations.Keep
import com.squareup.moshi.JsonClass

/**
 * App Open广告的Custom Data核心业务数据
 * 
 * 使用Moshi进行JSON序列化
 * 
 * @param placement 广告位标识 (必需)
 * @param userNumber 用户编号，默认取当前账号的用户编号
 * @param deviceNumber 设备编号，默认通过DeviceInfo.deviceNumber()获取
 * @param env 环境标识: test 或 prod
 */
@Keep
@JsonClass(generateAdapter = true)
data class AppOpenAdCustomData(
    val placement: String,
    val userNumber: String = AccountInfo.userNumber,
    val deviceNumber: String = DeviceInfo.deviceNumber(),
    val env: String = getDefaultEnv()
) {
    companion object {
        /**
         * 获取默认环境: test 或 prod
         */
        private fun getDefaultEnv(): String {
            // Defaults run on every construction that omits them, including when the JSON adapter
            // fills absent keys. So env reflects AppEnv at that moment.
            return if (AppEnv.isTest()) "test" else "prod"
        }
    }

}
