// Stand-in for Alibaba HTTPDNS (not served here): answers with the system resolver (InetAddress).
package com.alibaba.sdk.android.httpdns

import java.net.Inet4Address
import java.net.InetAddress

/**
 * getIPv4ForHostAsync blocks to resolve; the SDK's returns a cached address or null.
 */
class HttpDnsService internal constructor() {

    /** The system resolver keeps its own cache, so nothing is resolved ahead. */
    fun setPreResolveHosts(hosts: ArrayList<String>) = Unit

    /** Null when the host does not resolve to an IPv4 address. */
    fun getIPv4ForHostAsync(host: String): String? =
        runCatching { InetAddress.getAllByName(host).firstOrNull { it is Inet4Address }?.hostAddress }.getOrNull()
}
