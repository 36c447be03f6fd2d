// Stand-in for Aliyun SLS producer (not served here): keeps the logs it is given in memory instead of uploading them.
package com.aliyun.sls.android.producer

import java.util.Collections

class LogProducerClient(val config: LogProducerConfig, val callback: LogProducerCallback?) {

    val logs: MutableList<Log> = Collections.synchronizedList(mutableListOf())

    fun addLog(log: Log) {
        logs.add(log)
    }
}
