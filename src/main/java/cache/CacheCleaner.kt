/*
 * Deletes every file directly inside the camera photo directory on the IO dispatcher; if listFiles
 * returns null, nothing is deleted.
 */
package cache

import app.camera.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drops the photos the camera left in the cache once the camera screen is gone.
 */
object CacheCleaner {
    suspend fun clear() = withContext(Dispatchers.IO) {
        ImageUtils.photoDir.listFiles()?.forEach { it.delete() }
    }
}
