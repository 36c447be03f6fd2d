// Stand-in for Alibaba HTTPDNS (not served here): hands out the one service, which asks the system resolver.
package com.alibaba.sdk.android.httpdns

import android.content.Context

object HttpDns {

    private val service = HttpDnsService()

    @JvmStatic
    fun getService(context: Context, accountId: String): HttpDnsService = service
}
