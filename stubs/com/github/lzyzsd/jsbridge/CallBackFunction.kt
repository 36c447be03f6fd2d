// Stand-in for JsBridge (lzyzsd, not served here): receives the page's answer to a native call.
package com.github.lzyzsd.jsbridge

fun interface CallBackFunction {
    fun onCallBack(data: String?)
}
