// Stand-in for Alibaba HTTPDNS (not served here): the SDK's log switch; the stand-in writes no log.
package com.alibaba.sdk.android.httpdns.log

object HttpDnsLog {

    @JvmStatic
    fun enable(enable: Boolean) = Unit
}
