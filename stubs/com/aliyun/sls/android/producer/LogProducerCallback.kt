// Stand-in for Aliyun SLS producer (not served here): the upload result callback; the stand-in uploads nothing, so it is never called.
package com.aliyun.sls.android.producer

interface LogProducerCallback {
    fun onCall(resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int)
}
