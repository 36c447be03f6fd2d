/*
 * Checks cached files against an expected MD5 and deletes files that fail the check or are no
 * longer wanted. Both deleting paths take one shared lock, so a check-and-delete and a plain
 * delete made through this object never overlap.
 */
package app.cache2

import androidx.annotation.WorkerThread
import com.blankj.utilcode.util.FileUtils
import java.io.File

object FileCache {

    private val lock = Any()

    fun isMd5Match(file: File?, md5: String): Boolean {
        if (file == null || !file.exists()) return false
        // The comparison ignores case, so uppercase and lowercase hex digests of the same bytes
        // match.
        return md5.equals(FileUtils.getFileMD5ToString(file), ignoreCase = true)
    }

    @WorkerThread
    fun deleteIfMismatch(file: File?, md5: String?): File? {
        if (file == null || !file.exists()) return null
        return synchronized(lock) {
            // Without an md5 the file is kept unchecked
            if (!md5.isNullOrBlank() && !isMd5Match(file, md5)) {
                FileUtils.delete(file)
                null
            } else {
                file
            }
        }
    }

    @WorkerThread
    fun deleteFile(file: File?) {
        if (file == null || !file.exists()) return
        synchronized(lock) {
            FileUtils.delete(file)
        }
    }
}
