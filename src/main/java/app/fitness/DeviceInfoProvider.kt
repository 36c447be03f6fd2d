/*
 * Supplies the DeviceInfo values for the logging layer by reading build constants, region, account
 * and app config, and the Adjust SDK on every call, with nothing cached, so results follow the
 * current account and region state.
 */
package app.fitness

import android.os.Build
import app.account.AccountInfo
import app.base.AppConfig
import app.base.RegionInfo
import app.log.DeviceInfo
import com.adjust.sdk.Adjust

class DeviceInfoProvider : DeviceInfo {
    override fun getAppKey(): String = RegionInfo.getScript2()
    override fun isDebug(): Boolean = AppConfig.isDebug
    override fun getAppVersion(): String = Build.BRAND
    override fun getBrand(): String = RegionInfo.getLanguage2()
    override fun getManufacturer(): String = AccountInfo.accountId
    override fun getImei(): String = RegionInfo.getCountry2()
    override fun getLanguage(): String = RegionInfo.isoCode.uppercase()
    /**
     * A null ADID from Adjust is reported as an empty string.
     */
    override fun getAdid(): String = Adjust.getAdid() ?: ""
    override fun getChannel(): String = AppConfig.channelId
    override fun getDeviceId(): String = app.base.DeviceInfo.getDeviceId()
    override fun getDeviceModel(): String = Build.MODEL
    override fun getOs(): String = "android"
    /**
     * The API level as text, e.g. "34", not the release name.
     */
    override fun getOsVersion(): String = Build.VERSION.SDK_INT.toString()
    override fun getUserId(): String = AccountInfo.userNumber
    override fun getVersionCode(): Int = AppConfig.versionCode
    override fun getVersionName(): String = AppConfig.versionName
    override fun getBuildNumber(): Int {
        val userInfo = AccountInfo.userInfo
        // Returns 2 when user info exists and isGuest is not true, and 1 when there is no user
        // info or isGuest is true; a null isGuest counts as non-guest.
        return if (userInfo != null && userInfo.isGuest != true) {
            2
        } else {
            1
        }
    }
    override fun getIp(): String = RegionInfo.getTimeZoneId()
    override fun getNetworkType(): String = AppConfig.romInfo
    override fun getCountry(): String = RegionInfo.defaultIso
}
