/*
 * Serves an in-memory byte array to Android media APIs as a random-access source. Reads copy
 * straight out of the array, and close has nothing to release.
 */
package media

import android.annotation.TargetApi
import android.media.MediaDataSource

/**
 * 基于字节数组的本地音视频播放
 */
@TargetApi(android.os.Build.VERSION_CODES.M)
class ByteArrayMediaDataSource(val bytes: ByteArray) :
    MediaDataSource() {

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        synchronized(ByteArrayMediaDataSource::class) {
            if (position < bytes.size) {
                var mSize = size
                // Trims a read that runs past the end: with 100 bytes, position 90 and size 20,
                // only 10 bytes are copied and returned.
                if (position + mSize > bytes.size) {
                    mSize -= (position + mSize - bytes.size).toInt()
                }
                System.arraycopy(bytes, position.toInt(), buffer, offset, mSize)
                return mSize
            }
            return -1
        }
    }

    override fun close() {
    }

    override fun getSize(): Long {
        synchronized(ByteArrayMediaDataSource::class) { return bytes.size.toLong() }
    }
}
