// Stand-in for SVGAPlayer (not served here): reads the file and hands back an empty movie, or reports the error.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context?) {

    private var context = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        decode(callback) { context!!.assets.open(name) }
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?, fileDownloader: FileDownloader) {
        fileDownloader.resume(url, { stream -> decode(callback) { stream } }, { mainHandler.post { callback?.onError() } })
    }

    private fun decode(callback: ParseCompletion?, open: () -> InputStream) {
        // Reads on the caller's thread, while the library decodes on threads of its own.
        val read = runCatching { open().use { it.readBytes() } }.isSuccess
        mainHandler.post { if (read) callback?.onComplete(SVGAVideoEntity()) else callback?.onError() }
    }

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    abstract class FileDownloader {
        abstract fun resume(url: URL, complete: (InputStream) -> Unit, failure: (Exception) -> Unit): () -> Unit
    }

    companion object {
        private val shared = SVGAParser(null)

        @JvmStatic
        fun shareParser() = shared
    }
}
