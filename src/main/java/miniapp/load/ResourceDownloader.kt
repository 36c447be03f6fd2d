/*
 * Fetches a URL on the IO dispatcher with one shared, lazily built OkHttp client and streams the
 * response body into the target file, giving back that file or null.
 */
package miniapp.load

import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a mini program package to a given file.
 */
object ResourceDownloader {
    private val client by lazy { OkHttpClient() }

    /**
     * The file, or null when the download fails; a failed download leaves no file behind.
     */
    suspend fun download(url: String, target: File): File? = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                // A non-2xx status or a missing body returns null before the target is opened, so
                // nothing is written.
                if (!response.isSuccessful || body == null) return@withContext null
                target.outputStream().use { body.byteStream().copyTo(it) }
                target
            }
        } catch (e: Exception) {
            // A network or write error ends here, and the partly written target is deleted before
            // null is returned.
            Logger.e("miniapp.cache", "download fail: url=$url", e)
            target.delete()
            null
        }
    }
}
