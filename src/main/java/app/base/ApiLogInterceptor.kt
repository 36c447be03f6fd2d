/*
 * Logs each OkHttp call and reports failed calls to an optional callback. intercept reads the
 * request body text through LogHelper before proceeding and times the call. It then peeks at the
 * buffered response body without consuming it, and inflates gzip into a separate copy. Success is
 * decided from a JSON "code" field when the body has one, otherwise from the HTTP status. IO
 * exceptions, failures and binary bodies go to the listener, while successes are only logged in
 * debug builds.
 */
package app.base

import android.os.SystemClock
import app.logging.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import app.common2.toJson
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * When listener is null, only Logger output is produced; nothing else depends on it.
 */
class ApiLogInterceptor @JvmOverloads constructor(private val listener: ApiLogCallback? = null) : Interceptor {
  companion object {
    private val UTF8 = StandardCharsets.UTF_8
    const val TAG = "tag_api_log"
  }

  /**
   * 攔截網路請求與回應，記錄 API 呼叫詳細資訊。
   *
   * @param chain 請求攔截鏈
   * @return 伺服器回應物件
   */
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    // uptimeMillis is monotonic, so elapsedTime is not skewed by wall-clock changes during the
    // call.
    val startTime = SystemClock.uptimeMillis()
    val request = chain.request()
    val url = request.url.toString()
    val path = request.url.encodedPath
    val method = request.method
    val requestHeaders = toJson(request.headers.toMultimap()).orEmpty()

    // Read before proceed; readRequestBody writes the body into its own Buffer and skips one-shot
    // and duplex bodies, which cannot be written twice.
    val requestBody = LogHelper.readRequestBody(request)
    val response = try {
      chain.proceed(request)
    } catch (tr: IOException) {
      Logger.e(TAG, "response io exception: method=$method, url=$url, requestBody=$requestBody, elapsedTime=${SystemClock.uptimeMillis() - startTime}", tr)
      // Reported with code -1, empty response headers and body, and the stack trace as error; the
      // exception is rethrown so the caller still sees the failure.
      listener?.onApiLog(method, url, path, requestHeaders, requestBody.orEmpty(), "", "", -1, tr.stackTraceToString())
      throw tr
    }
    val elapsedTime = SystemClock.uptimeMillis() - startTime
    val responseHeaders = toJson(response.headers.toMultimap()).orEmpty()

    val responseBody = response.body!!
    val code = response.code
    val isSuccessful = response.isSuccessful

    // Responses without a body (a HEAD request, or a 204/304 without length or chunking) are only
    // logged and never reach the listener.
    if (!response.promisesBody()) {
      Logger.d(TAG, "response without body: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime")
    } else if (LogHelper.isUnsupportedEncoding(response.headers)) {
      Logger.d(TAG, "response body encoding unknown: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime")
    } else {
      val source = responseBody.source()
      // Buffers the whole body into source.buffer without consuming it, so downstream code can
      // still read the full body after this returns.
      source.request(Long.MAX_VALUE)

      var buffer = source.buffer
      // Inflates from a clone so the compressed bytes stay in the source for the caller; buffer is
      // rebound to the decompressed copy.
      if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
        GzipSource(buffer.clone()).use { gzippedSource ->
          buffer = Buffer()
          buffer.writeAll(gzippedSource)
        }
      }

      val charset = responseBody.contentType()?.charset(UTF8) ?: UTF8

      if (LogHelper.isPrintableBody(buffer)) {
        // Clones again because, without gzip, buffer is the source's own buffer and readString
        // would drain it.
        val bodyText = buffer.clone().readString(charset)
        // A body that is not a JSON object, or lacks an int "code" (for example an HTML error
        // page), yields null and falls back to the HTTP status.
        val responseCode = try {
          JSONObject(bodyText).getInt("code")
        } catch (e: Exception) {
          null
        }
        if (responseCode != null) {
          // The JSON code takes precedence over HTTP status: an HTTP 200 body {"code":5} is
          // reported as a failure with code 200.
          if (responseCode == 0) {
            if (AppConfig.isDebug) {
              Logger.d(TAG, "response success: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime, responseBody=$bodyText")
            }
          } else {
            Logger.w(TAG, "response fail: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime, responseBody=$bodyText")

            listener?.onApiLog(method, url, path, requestHeaders, requestBody.orEmpty(), responseHeaders, bodyText, code, "")
          }
        } else if (isSuccessful) {
          if (AppConfig.isDebug) {
            Logger.d(TAG, "response success: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime, responseBody=$bodyText")
          }
        } else {
          Logger.w(TAG, "response fail: method=$method, url=$url, requestBody=$requestBody, code=$code, elapsedTime=$elapsedTime, responseBody=$bodyText")

          listener?.onApiLog(method, url, path, requestHeaders, requestBody.orEmpty(), responseHeaders, bodyText, code, "")
        }
      } else {
        Logger.i(TAG, "response body omitted: method=${request.method}, url=${request.url}, requestBody=$requestBody, code=$code")
        // Binary bodies are reported with empty body text whatever the status code.
        listener?.onApiLog(method, url, path, requestHeaders, requestBody.orEmpty(), responseHeaders, "", code, "")
      }
    }

    return response
  }

  interface ApiLogCallback {
    /**
     * code is the HTTP status, or -1 when the call threw; error holds the stack trace only in that
     * case and is empty otherwise.
     */
    fun onApiLog(method: String, url: String, path: String, requestHeaders: String, requestBody: String, responseHeaders: String, responseBody: String, code: Int, error: String)
  }

  private object LogHelper {
    /**
     * Returns the body text, or null for a missing POST/PUT body, an unsupported encoding, duplex,
     * one-shot or binary bodies, or any exception. A null body on other methods returns null
     * without logging.
     */
    fun readRequestBody(request: Request): String? {
      try {
        val requestBody = request.body
        if (isBodyMethod(request) && requestBody == null) {
          Logger.d(TAG, "request without body: method=${request.method}, url=${request.url}")
          return null
        }
        if (isUnsupportedEncoding(request.headers)) {
          Logger.d(TAG, "request body encoding unknown: method=${request.method}, url=${request.url}")
          return null
        }
        if (requestBody?.isDuplex() == true) {
          Logger.d(TAG, "request is duplex: method=${request.method}, url=${request.url}")
          return null
        }
        if (requestBody?.isOneShot() == true) {
          Logger.d(TAG, "request is one-shot: method=${request.method}, url=${request.url}")
          return null
        }
        if (requestBody != null) {
          val buffer = Buffer()
          requestBody.writeTo(buffer)

          val charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8)
            ?: StandardCharsets.UTF_8

          return if (isPrintableBody(buffer)) {
            buffer.readString(charset)
          } else {
            Logger.d(TAG, "request body omitted: method=${request.method}, url=${request.url}")
            null
          }
        }
      } catch (tr: Exception) {
        Logger.e(TAG, "get request body text fail", tr)
      }
      return null
    }

    fun isUnsupportedEncoding(headers: Headers): Boolean {
      // A missing Content-Encoding header counts as supported; only identity and gzip are
      // accepted, case-insensitively.
      val encoding = headers["Content-Encoding"] ?: return false
      return !encoding.equals("identity", ignoreCase = true) && !encoding.equals("gzip", ignoreCase = true)
    }

    private fun isBodyMethod(request: Request) = request.method.equals("POST", ignoreCase = true) || request.method.equals("PUT", ignoreCase = true)

    /**
     * Samples the first 64 bytes and checks up to 16 code points. A non-whitespace ISO control
     * character such as NUL marks the body as binary, and an empty buffer counts as printable.
     */
    fun isPrintableBody(buffer: Buffer): Boolean {
      try {
        val buffer1 = Buffer()
        val byteCount = minOf(buffer.size, 64L)
        buffer.copyTo(buffer1, 0, byteCount)

        // At most 4 bytes per code point times 16 equals the 64-byte sample, so the cut never
        // splits one of the checked characters.
        repeat(16) {
          if (buffer1.exhausted()) return true
          val codePoint = buffer1.readUtf8CodePoint()

          // control 不顯示, Character.isWhitespace 用於判斷 control 中的可顯示內容
          if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
          }
        }
        return true
      } catch (e: EOFException) {
        return false
      }
    }
  }
}
