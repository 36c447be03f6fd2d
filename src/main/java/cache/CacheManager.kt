/*
 * Empties the mini-app cache directory by deleting all its contents, and leaves the directory
 * itself in place.
 */
package cache

import app.cache.FileCacheManager
import app.cache.LoadPolicy
import com.blankj.utilcode.util.FileUtils

object CacheManager {
    /**
     * Drops the H5 resources kept in the mini-app file cache, so pages load them anew.
     */
    fun clear() {
        FileUtils.deleteAllInDir(FileCacheManager.getCacheDir(LoadPolicy.Mini.cacheDir))
    }
}
