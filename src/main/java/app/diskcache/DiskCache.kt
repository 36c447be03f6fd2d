/*
 * Contract for a cache that records file uses so it can evict by recency.
 */
package app.diskcache

import java.io.File

/**
 * Index of cached files: each use is recorded so the least recently used can be dropped.
 */
interface DiskCache {
    fun touch(file: File)
}
