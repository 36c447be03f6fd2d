/*
 * Adapts a byte array to MediaInputSource. The extractor reads through a ByteArrayMediaDataSource
 * over the same array, while read and skip advance a separate stream kept in inputStream.
 */
package media

import android.annotation.TargetApi
import android.media.MediaExtractor
import android.os.Build
import java.io.ByteArrayInputStream

@TargetApi(Build.VERSION_CODES.M)
class ByteArrayMediaSource(private val bytes: ByteArray) : MediaInputSource {

    private var inputStream = ByteArrayInputStream(bytes)

    override fun open() {
    }

    override fun reset() {
    }

    override fun setDataSource(extractor: MediaExtractor) {
        // Each call wraps the array in a fresh data source, independent of the stream's position.
        extractor.setDataSource(ByteArrayMediaDataSource(bytes))
    }

    override fun close() {
        inputStream.close()
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return inputStream.read(b, off, len)
    }

    override fun skip(n: Long) {
        inputStream.skip(n)
    }

}
