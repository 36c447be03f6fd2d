// Stand-in for Alibaba HTTPDNS (not served here): the service settings, which the system resolver does not need.
package com.alibaba.sdk.android.httpdns

class InitConfig private constructor() {

    class Builder {
        fun setRegion(region: String) = this
        fun setEnableHttps(enableHttps: Boolean) = this
        fun setTimeout(timeoutMillis: Int) = this
        fun setEnableCacheIp(enableCacheIp: Boolean) = this
        fun setEnableExpiredIp(enableExpiredIp: Boolean) = this
        fun configCacheTtlChanger(changer: CacheTtlChanger) = this
        fun buildFor(accountId: String) = InitConfig()
    }
}
