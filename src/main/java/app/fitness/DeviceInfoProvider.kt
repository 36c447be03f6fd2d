package app.fitness

import android.os.Build
import app.account.AccountInfo
import app.base.AppConfig
import app.base.AppDeviceInfo
import app.base.RegionInfo
import app.log.DeviceInfo
import com.adjust.sdk.Adjust

class DeviceInfoProvider : DeviceInfo {
    override val appKey: String
        get() = RegionInfo.script2
    override val isDebug: Boolean
        get() = AppConfig.isDebug
    override val appVersion: String
        get() = Build.BRAND
    override val brand: String
        get() = RegionInfo.language2
    override val manufacturer: String
        get() = AccountInfo.accountId
    override val imei: String
        get() = RegionInfo.country2
    override val language: String
        get() = RegionInfo.isoCode.uppercase()
    /**
     * Empty string when Adjust has no adid yet.
     */
    override val adid: String
        get() = Adjust.getAdid() ?: ""
    override val channel: String
        get() = AppConfig.channelId
    override val deviceId: String
        get() = AppDeviceInfo.deviceId
    override val deviceModel: String
        get() = Build.MODEL
    override val os: String
        get() = "android"
    /**
     * The API level as a decimal string, for example "34".
     */
    override val osVersion: String
        get() = Build.VERSION.SDK_INT.toString()
    override val userId: String
        get() = AccountInfo.userNumber
    override val versionCode: Int
        get() = AppConfig.versionCode
    override val versionName: String
        get() = AppConfig.versionName
    /**
     * Gives 2 when user info exists and isGuest() is false or null. Gives 1 for a guest or when
     * there is no user info.
     */
    override val buildNumber: Int
        get() {
            val userInfo = AccountInfo.userInfo
            return if (userInfo != null && userInfo.isGuest() != true) {
                2
            } else {
                1
            }
        }
    override val ip: String
        get() = RegionInfo.timeZoneId
    override val networkType: String
        get() = AppConfig.romInfo
    override val country: String
        get() = RegionInfo.defaultIso
}
