// Stand-in for Aliyun SLS producer (not served here): the producer settings, kept by name so they can be read back.
package com.aliyun.sls.android.producer

import android.content.Context

class LogProducerConfig(val context: Context, endpoint: String?, project: String?, logstore: String?) {

    /**
     * Unlike the SLS SDK, where these settings shape how the producer batches, persists and sends
     * logs, here they change nothing else: the client keeps every log in memory whatever this map
     * holds.
     */
    val values = mutableMapOf<String, Any?>("endpoint" to endpoint, "project" to project, "logstore" to logstore)

    fun setEndpoint(value: String?) { values["endpoint"] = value }
    fun setProject(value: String?) { values["project"] = value }
    fun setLogstore(value: String?) { values["logstore"] = value }
    fun setAccessKeyId(value: String?) { values["access_key_id"] = value }
    fun setAccessKeySecret(value: String?) { values["access_key_secret"] = value }
    fun logProducerDebug() { values["debug"] = true }
    fun setPacketLogBytes(value: Int) { values["packet_log_bytes"] = value }
    fun setPacketLogCount(value: Int) { values["packet_log_count"] = value }
    fun setPacketTimeout(value: Int) { values["packet_timeout"] = value }
    fun setMaxBufferLimit(value: Int) { values["max_buffer_limit"] = value }
    fun setSendThreadCount(value: Int) { values["send_thread_count"] = value }
    fun setConnectTimeoutSec(value: Int) { values["connect_timeout_sec"] = value }
    fun setSendTimeoutSec(value: Int) { values["send_timeout_sec"] = value }
    fun setDestroyFlusherWaitSec(value: Int) { values["destroy_flusher_wait_sec"] = value }
    fun setDestroySenderWaitSec(value: Int) { values["destroy_sender_wait_sec"] = value }
    fun setCompressType(value: Int) { values["compress_type"] = value }
    fun setNtpTimeOffset(value: Int) { values["ntp_time_offset"] = value }
    fun setMaxLogDelayTime(value: Int) { values["max_log_delay_time"] = value }
    fun setDropDelayLog(value: Int) { values["drop_delay_log"] = value }
    fun setDropUnauthorizedLog(value: Int) { values["drop_unauthorized_log"] = value }
    fun setPersistent(value: Int) { values["persistent"] = value }
    fun setPersistentFilePath(value: String?) { values["persistent_file_path"] = value }
    fun setPersistentForceFlush(value: Int) { values["persistent_force_flush"] = value }
    fun setPersistentMaxFileCount(value: Int) { values["persistent_max_file_count"] = value }
    fun setPersistentMaxFileSize(value: Int) { values["persistent_max_file_size"] = value }
    fun setPersistentMaxLogCount(value: Int) { values["persistent_max_log_count"] = value }
}
