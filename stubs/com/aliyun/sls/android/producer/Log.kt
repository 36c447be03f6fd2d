// Stand-in for Aliyun SLS producer (not served here): one log entry of key/value pairs.
package com.aliyun.sls.android.producer

class Log {

    val content = LinkedHashMap<String, String?>()

    fun putContent(key: String, value: String?) {
        content[key] = value
    }
}
