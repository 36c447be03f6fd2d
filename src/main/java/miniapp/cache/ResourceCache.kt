/*
 * Contract of the on-device mini program cache. Updating an item and refreshing from a result are
 * suspend calls; lookup, version and pruning are plain calls.
 */
package miniapp.cache

import com.belrovio.miniapp.base.MPResource
import com.belrovio.miniapp.base.MPResult

/**
 * The mini programs kept on the device: looked up by productCode, refreshed from the latest list.
 */
interface ResourceCache {
    suspend fun updateItem(res: MPResource): MPResource

    /**
     * Returns null when no resource with that product code is held.
     */
    fun findResource(productCode: String): MPResource?

    suspend fun refresh(result: MPResult?)

    fun getVersion(): String

    fun clearResourceNotInLatest()
}
