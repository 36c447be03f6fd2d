/*
 * Collects analytics events: init stores the device info and builds the AliLogClient, then each
 * trackEvent call hands that client the event name, a freshly built map of common parameters and
 * the caller's props. All state lives in this singleton, so init must run before tracking, and
 * setExtraConfig only reaches the client if it runs after init.
 */
package app.analytics

import android.annotation.SuppressLint
import android.util.Log
import app.log.AliLogClient
import app.log.DeviceInfo
import app.log.KeyConfig
import com.blankj.utilcode.util.NetworkUtils
import okhttp3.Interceptor

object AnalyticsLogger {

    private var deviceInfo: DeviceInfo? = null

    fun getDeviceInfo(): DeviceInfo? = deviceInfo

    var plugins: List<Interceptor>? = null
        private set

    private var extraConfig: KeyConfig? = null

    /**
     * Null until init; while null, trackEvent sends nothing.
     */
    private var logger: AliLogClient? = null


    /**
     * Calling again replaces the device info, client and plugins, and an extraConfig kept earlier
     * is not passed to the new client.
     */
    fun init(config: DeviceInfo, plugins: List<Interceptor>? = null) {
        deviceInfo = config
        logger = AliLogClient(config)
        this.plugins = plugins
    }

    fun trackEvent(eventName: String, props: Map<String, Any?>? = null) {
        // The safe call skips evaluating its arguments when logger is null, so before init no
        // parameters are built and nothing throws.
        logger?.send(eventName, buildCommonParams(), props)
    }

    fun buildCommonParams(): Map<String, String> {
        // Unlike trackEvent, a direct call before init throws.
        val device = deviceInfo ?: throw IllegalStateException("LogCenter has not init")

        // event_time, event_id and network are computed on each call, so every event gets its own
        // values.
        return mapOf(
            "device_id" to device.deviceId,
            "user_id" to device.userId,
            "country" to device.language,
            "lang" to device.country,
            "user_language" to device.brand,
            "user_language_script" to device.appKey,
            "user_country" to device.imei,
            "os" to device.os,
            "os_version" to device.osVersion,
            "version_name" to device.versionName,
            "version_code" to device.versionCode.toString(),
            "event_time" to System.currentTimeMillis().toString(),
            "channel" to device.channel,
            "device_model" to device.deviceModel,
            "device_brand" to device.appVersion,
            "event_id" to generateEventId(),
            "network" to getNetworkType(),
            "timezone" to device.ip
        )
    }

    fun generateEventId(): String {
        // The 36-character UUID string minus its four hyphens leaves a 32-character hex id.
        return java.util.UUID.randomUUID().toString().replace("-", "")
    }

    @SuppressLint("MissingPermission")
    fun getNetworkType(): String {
        // Any exception from the lookup is logged and reported as unknown, so building parameters
        // does not fail here.
        return try {
            when (NetworkUtils.getNetworkType()) {
                NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
                NetworkUtils.NetworkType.NETWORK_5G -> "5G"
                NetworkUtils.NetworkType.NETWORK_4G -> "4G"
                NetworkUtils.NetworkType.NETWORK_3G -> "3G"
                NetworkUtils.NetworkType.NETWORK_2G -> "2G"
                NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ethernet"
                NetworkUtils.NetworkType.NETWORK_NO -> "none"
                else -> "unknown"
            }
        } catch (e: Exception) {
            Log.w("getNetwork fail", e)
            "unknown"
        }
    }

    fun setExtraConfig(config: KeyConfig) {
        // Only the first config is kept; if init has not run yet, it is stored but never handed to
        // a client.
        if (extraConfig == null) {
            extraConfig = config
            logger?.setConfig(config)
        }
    }
}
