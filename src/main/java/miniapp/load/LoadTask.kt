/*
 * Finds the mini program resource for a product code, first in the local ResourceCache and
 * otherwise through the CacheApi latest-resources call. That call is retried up to three times
 * with growing delays. loadItem returns the cached entry or the matching product from a successful
 * response. loadLatestResource hands a successful response to the cache, and an AtomicBoolean lets
 * only one refresh run at a time. Both run their work on Dispatchers.IO.
 */
package miniapp.load

import app.network.RetrofitHolder
import app.logging.Logger
import miniapp.cache.ResourceCache
import com.belrovio.miniapp.base.MPResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class LoadTask(val source: ResourceCache) {
    private val tag = "miniapp.task"
    private val repository: CacheApi = RetrofitHolder.instance.createService(CacheApi::class.java)

    private val loading = AtomicBoolean(false)

    suspend fun loadItem(productCode: String): MPResource? {
        return withContext(Dispatchers.IO) {
            val resource = source.findResource(productCode)
            Logger.log(tag, "loadItem getProductCached $resource")
            // A cache hit returns at once, with no network call.
            resource?.let { return@withContext it }

            var attempts = 0
            var result: MPResource?

            val maxAttempts = 3
            do {
                // The wait before each attempt is 0, 2000 and then 4000 ms for attempts 0, 1 and
                // 2.
                delay(1000L * attempts * 2)
                attempts++
                val res = repository.getLatestResources()

                Logger.log(tag, "loadItem latestResources $res")
                // A successful response that lacks this product code gives null and still ends the
                // loop, since only a failed response is retried.
                result = if (res.isSuccess) res.valueOrNull?.resources?.find { it.productCode == productCode } else null
            } while (!res.isSuccess && attempts < maxAttempts)
            return@withContext result
        }
    }

    suspend fun loadLatestResource() {
        // A caller arriving while a refresh is running returns at once rather than waiting for it.
        if (!loading.compareAndSet(false, true)) {
            Logger.log(tag, "loadLatestResource processing")
            return
        }
        try {
        withContext(Dispatchers.IO) {
            Logger.log(tag, "loadLatestResource start process")
            var attempts = 0
            var success: Boolean
            val maxAttempts = 3
            do {
                delay(1000L * attempts * 2)
                attempts++
                //从网络拉取
                val res = repository.getLatestResources()
                success = res.isSuccess
                val valueOrNull = res.valueOrNull
                if (success) {
                    source.refresh(valueOrNull)
                }
            } while (!success && attempts < maxAttempts)


            Logger.log(tag, "loadLatestResource end process")
        }
        } finally {
            // Runs even on failure or cancellation, so later refreshes are not blocked forever.
            loading.set(false)
        }
    }
}
