/*
 * A size-bounded disk cache that uses each file's modification time as its recency stamp; only
 * plain files directly in the folder are counted.
 */
package app.diskcache

import java.io.File

/**
 * Keeps each cache folder under maxSize bytes: a touched file becomes the most recent, and the
 * least recently touched files of its folder are deleted while the folder is too big.
 */
class DiskLruCache(private val maxSize: Long) : DiskCache {

    @Synchronized
    override fun touch(file: File) {
        if (!file.exists()) return
        file.setLastModified(System.currentTimeMillis())
        val files = file.parentFile?.listFiles()?.filter { it.isFile } ?: return
        var size = files.sumOf { it.length() }
        // Walks the files oldest first, and the touched file is never deleted. Example, with max
        // 100: a is 40 and oldest, b is 50, touched c is 30, for 120 in all; a goes and 80
        // remains.
        for (old in files.sortedBy { it.lastModified() }) {
            if (size <= maxSize) break
            if (old == file) continue
            size -= old.length()
            old.delete()
        }
    }
}
