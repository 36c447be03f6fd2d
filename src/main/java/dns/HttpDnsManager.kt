/*
 * Configures a DNS-over-HTTP resolution service once and keeps it for the resolver in this
 * package. init builds the configuration for an account ID, then fetches the service for that same
 * ID and asks it to pre-resolve two hosts. getService returns null until init has run.
 */
package dns

import android.content.Context
import app.base.AppConfig
import app.base.RegionInfo
import app.foundation.getApplication
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.alibaba.sdk.android.httpdns.InitConfig
import com.alibaba.sdk.android.httpdns.RequestIpType
import com.alibaba.sdk.android.httpdns.log.HttpDnsLog

/**
 * HTTPDNS 接入调用类
 */
object HttpDnsManager {

    private var service: HttpDnsService? = null

    private val context: Context
        get() = getApplication().applicationContext

    fun init() {
        HttpDnsLog.enable(AppConfig.isDebug)
        // An empty ISO code falls back to a fixed region; otherwise the code is lowercased, e.g.
        // "US" becomes "us".
        val region = if (RegionInfo.isoCode.isNotEmpty()) {
            RegionInfo.isoCode.lowercase()
        } else {
            "sg"
        }
        InitConfig.Builder()
            // 设置区域
            .setRegion(region)
            .setEnableHttps(true)
            // 设置超时时长，单位ms
            .setTimeout(10000)
            // 设置缓存是否打开，是否支持缓存持久化
            .setEnableCacheIp(true)
            // 允许使用过期的缓存ip
            .setEnableExpiredIp(true)
            .configCacheTtlChanger(::cacheTtl)
            .buildFor("YOUR_HTTPDNS_ACCOUNT_ID")
        service = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID")
        service?.setPreResolveHosts(arrayListOf("api.appservice.example", "oss.appservice.example"))
    }

    /**
     * Every host and record type gets the same 21600 seconds, whatever TTL the server sent.
     */
    private fun cacheTtl(hostname: String, type: RequestIpType, oldTtl: Int): Int {
        return 21600 // 默认6小时
    }

    internal fun getService(): HttpDnsService? {
        return service
    }

}
