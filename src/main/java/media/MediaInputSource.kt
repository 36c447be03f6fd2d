/*
 * Declares how a media source is opened, reset, closed, read, skipped and attached to a
 * MediaExtractor.
 */
package media

import android.media.MediaExtractor

/**
 * A media source that can be read as a stream or handed to a [MediaExtractor].
 */
interface MediaInputSource {
    fun open()
    fun reset()
    fun setDataSource(extractor: MediaExtractor)
    fun close()
    fun read(b: ByteArray, off: Int, len: Int): Int
    fun skip(n: Long)
}
