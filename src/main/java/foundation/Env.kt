/*
 * Each environment constant keeps its own synchronized key-value cache and its own directories,
 * named by envName, under the app's files, cache and private foundation directories.
 */
package foundation

import app.foundation.getApplication
import java.io.File

enum class Env(val envName: String) {
    PROD("prod"),
    TEST("test");

    private val cache: MutableMap<String, Any?> = HashMap()

    @Synchronized operator fun get(key: String): Any? = cache[key]

    /**
     * Kotlin's getOrPut treats a stored null as absent, so a creator that returns null runs again
     * on the next call; the creator runs while the lock is held.
     */
    @Synchronized fun getOrPut(key: String, creator: () -> Any?): Any? = cache.getOrPut(key, creator)

    /**
     * Assigning null removes the key instead of storing it, so get returns null for both missing
     * and cleared keys.
     */
    @Synchronized operator fun set(key: String, value: Any?) {
        when {
            value == null -> cache.remove(key)
            else -> cache[key] = value
        }
    }

    /**
     * With PUBLICATION mode, concurrent first reads may each build a File but all get the first
     * one stored; no directory is created on disk here.
     */
    val filesDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(getApplication().filesDir, DIR_NAME + File.separator + envName)
    }

    val cacheDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(getApplication().cacheDir, DIR_NAME + File.separator + envName)
    }

    val foundationDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(getApplication().getDir(DIR_NAME, 0), envName)
    }

    companion object {
        const val DIR_NAME = "foundation"
    }
}
