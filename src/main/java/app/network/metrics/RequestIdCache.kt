/*
 * Maps request ids to log ids in a 50-entry LRU cache, with put and remove synchronized on the
 * object. Remove consumes the entry, so each id can be read once.
 */
package app.network.metrics

import androidx.annotation.AnyThread
import android.util.LruCache
import java.util.UUID

object RequestIdCache {

    const val REQUEST_ID_HEADER = "request_id"
    val cache = LruCache<String, String>(50)

    @Synchronized
    fun put(requestId: String, logId: String?) {
        // A null logId stores nothing.
        logId?.let { cache.put(requestId, it) }
    }

    @Synchronized
    fun remove(header: String?): String? {
        return if (header.isNullOrBlank()) {
            null
        } else {
            cache.remove(header)
        }
    }

    @AnyThread
    fun newRequestId(): String {
        return UUID.randomUUID().toString()
    }
}
