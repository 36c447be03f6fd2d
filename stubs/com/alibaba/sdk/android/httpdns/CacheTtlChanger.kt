// Stand-in for Alibaba HTTPDNS (not served here): rewrites the time a resolved address is kept.
package com.alibaba.sdk.android.httpdns

fun interface CacheTtlChanger {
    fun changeCacheTtl(host: String, type: RequestIpType, ttl: Int): Int
}
