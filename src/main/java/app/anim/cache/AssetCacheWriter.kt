/*
 * Copies an asset into the cache directory off the caller's thread and hands back the file, and
 * separately computes a hex MD5 of a file's contents. cacheFromAssets queues copyAssetToCache on a
 * thread pool, so loadSuccess runs on a pool thread. The copy checks again whether the target
 * exists before writing, because it may have appeared since the caller's lookup. fileMd5 and the
 * hex helpers share only HEX_DIGITS and are not used by the copy path.
 */
package app.anim.cache

import android.content.Context
import app.logging.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object AssetCacheWriter {
    fun cacheFromAssets(
        context: Context,
        fileCacheDirectory: String,
        assetFileName: String,
        cacheKey: String,
        loadSuccess: (File) -> Unit
    ) {
        executor.execute {
            copyAssetToCache(
                fileCacheDirectory,
                cacheKey,
                loadSuccess,
                context,
                assetFileName
            )
        }
    }

    /**
     * Gives each pool thread a distinct numbered name.
     */
    private val threadCounter = AtomicInteger(0)

    /**
     * A cached pool reuses idle threads and creates new ones on demand, so several asset copies
     * can run at once.
     */
    private val executor =
        Executors.newCachedThreadPool { r -> Thread(r, "SVGAParser-Thread-" + threadCounter.getAndIncrement()) }


    // The callback is invoked only when copying succeeded; a failure is logged.
    private fun copyAssetToCache(
        fileCacheDirectory: String,
        cacheKey: String,
        loadSuccess: (File) -> Unit,
        context: Context,
        assetFileName: String
    ) {
        val madeMp4File: File = File("$fileCacheDirectory/$cacheKey")
        if (madeMp4File.exists()) {
            loadSuccess.invoke(madeMp4File)
            return
        }
        var inStream: InputStream? = null
        var outStream: FileOutputStream? = null
        var failed = false
        try {
            inStream = context.assets.open(assetFileName)
            outStream = FileOutputStream("$fileCacheDirectory/$cacheKey")
            val buffer = ByteArray(4096)
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            var count = inStream.read(buffer)
            while (count > 0) {
                outStream.write(buffer, 0, count)
                count = inStream.read(buffer)
            }
        } catch (e: IOException) {
            Logger.error("AnimPlayer", e.message ?: "", e)
            failed = true
        } finally {
            // Both streams are closed whether or not copying threw, so the file handle is released
            // before the delete below.
            outStream?.close()
            inStream?.close()
        }
        if (failed) {
            // Removes the partial output so a later lookup by this key does not treat a truncated
            // copy as a finished cache file.
            madeMp4File.delete()
            return
        }

        Logger.info("AnimPlayer", "$assetFileName cache finish")
        loadSuccess.invoke(madeMp4File)
    }

    // Returns null for missing, empty or unreadable files.
    fun fileMd5(file: File): String? {
        if (!file.exists() || !file.isFile || file.length() <= 0) {
            return null
        }

        return try {
            FileInputStream(file).use { fis ->
                val digest = MessageDigest.getInstance("MD5")
                var bytesRead: Int
                val buffer = ByteArray(4096)

                // also stores the read count in bytesRead before it is compared with -1, so each
                // pass hashes exactly the bytes just read.
                while (fis.read(buffer).also { n -> bytesRead = n } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }

                val hashBytes = digest.digest()

                bytesToHex(hashBytes)
            }
        } catch (e: Throwable) {
            // Catches any Throwable, including a failure from MessageDigest.getInstance, prints it
            // and returns null.
            e.printStackTrace()
            null
        }
    }

    private val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    private fun bytesToHexRange(bytes: ByteArray, offset: Int, len: Int): String {
        // The capacity is two characters per byte.
        val buf = StringBuffer(len * 2)
        for (i in offset until offset + len) {
            bytes[i].appendHexByte(buf)
        }
        return buf.toString()
    }

    private fun bytesToHex(bytes: ByteArray): String {
        return bytesToHexRange(bytes, 0, bytes.size)
    }

    private fun Byte.appendHexByte(sb: StringBuffer) {
        // Masking drops sign extension. For example, byte 0xA7 (-89) gives toInt 0xFFFFFFA7; and
        // 0xF0 then ushr 4 gives 10, which is 'a', and the low mask gives 7, so the result is
        // "a7".
        val upperDigit = HEX_DIGITS[(this.toInt() and 0xF0) ushr 4]
        val lowerDigit = HEX_DIGITS[this.toInt() and 0x0F]
        sb.append(upperDigit).append(lowerDigit)
    }
}
