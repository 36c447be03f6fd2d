// Stand-in for Alibaba HTTPDNS (not served here): the address family of a lookup.
package com.alibaba.sdk.android.httpdns

/**
 * It has no constants, unlike the SDK's enum of address families.
 */
enum class RequestIpType
