/*
 * Serves WebView resource requests from a local file cache. It returns null, so the WebView loads
 * the resource itself, when the URL is blank, not http, has no known MIME type, or has no
 * non-empty cached file. Lookup tries getCacheFile first and then getFile, both with
 * LoadPolicy.Mini. Each outcome is reported as a resource_matching_result event with result 1, 2
 * or 0.
 */
package app.webview

import android.os.SystemClock
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.imageloader.isHttpUrl
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.logging.Logger
import java.io.File

object WebViewClientHelper {

  private const val TAG = "tag_h5_client"

  suspend fun shouldInterceptRequestCoroutine(url: String?): WebResourceResponse? {
    if (url.isNullOrBlank()) return null
    if (!url.isHttpUrl()) return null
    // The MIME type comes only from the URL's extension, so a URL without a recognised extension
    // is never intercepted.
    val mimeType = getMimeType(url) ?: run {
      Logger.warn(TAG, "mimeType is null, url=$url")
      return null
    }
    // Both timings are measured from this one start, so the matching=2 time also includes the
    // first lookup.
    val startTime = SystemClock.uptimeMillis()
    return try {
      val miniFile = FileCacheManager.getCacheFile(url, LoadPolicy.Mini)
      val miniTime = SystemClock.uptimeMillis() - startTime
      // A hit needs a non-null, existing, non-empty file; a zero-length file falls through to the
      // next lookup.
      if (miniFile != null && miniFile.exists() && miniFile.length() > 0) {
        Logger.info(TAG, "getFile success: url=$url, file=$miniFile, timeMs=$miniTime, matching=1")
        StatisticsCenter.trackEvent(
          "resource_matching_result",
          mapOf("url" to url, "result" to "1", "reason" to ""),
        )
        return getResponse(miniFile, mimeType)
      }
      // Not cached yet: fall back to the suspending lookup
      val resFile = FileCacheManager.getFile(url, LoadPolicy.Mini)
      val resTime = SystemClock.uptimeMillis() - startTime
      if (resFile != null && resFile.exists() && resFile.length() > 0) {
        Logger.info(TAG, "getFile success: url=$url, file=$resFile, timeMs=$resTime, matching=2")
        StatisticsCenter.trackEvent(
          "resource_matching_result",
          mapOf("url" to url, "result" to "2", "reason" to ""),
        )
        return getResponse(resFile, mimeType)
      }
      val elapsedTimeMs = SystemClock.uptimeMillis() - startTime
      Logger.warn(TAG, "getFile fail1: url=$url, timeMs=$elapsedTimeMs, matching=0")
      StatisticsCenter.trackEvent(
        "resource_matching_result",
        mapOf("url" to url, "result" to "0", "reason" to "file download fail"),
      )
      null
    } catch (ignore: Exception) {
      val elapsedTimeMs = SystemClock.uptimeMillis() - startTime
      Logger.error(TAG, "getFile fail2: url=$url, timeMs=$elapsedTimeMs, matching=0", ignore)
      StatisticsCenter.trackEvent(
        "resource_matching_result",
        mapOf("url" to url, "result" to "0", "reason" to "an error occurs, error=${ignore.message}"),
      )
      null
    }
  }

  private fun getMimeType(url: String): String? =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))

  /**
   * The charset is fixed to UTF-8 for every file. The open stream is handed to the WebView to
   * read.
   */
  private fun getResponse(file: File, mimeType: String) = WebResourceResponse(mimeType, "UTF-8", file.inputStream())
}
