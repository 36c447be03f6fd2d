/*
 * Rewrites each outgoing OkHttp request. It strips the request_id header, adds app, device and
 * region headers, then signs the result with HMAC-SHA256 and adds the signature headers. Signing
 * works on a snapshot built from the builder, so the common headers must be added first to be
 * covered by the signature. After the call returns, a request that carried request_id has its
 * response body buffered and parsed as a Repo, and the id is stored in RequestIdCache with that
 * traceId. Any exception on this path is logged and rethrown as IOException.
 */
package app.network

import android.os.Build
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.garnera.test.TestConfigCenter
import com.melnolia.mate.auge.Repo
import app.base.AppConfig
import app.base.DeviceInfo
import app.base.RegionInfo
import app.common2.ChannelHelper
import configtype.ApiHostType
import app.foundation.application
import app.logging.Logger
import app.network.metrics.RequestIdCache
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

/**
 *  功能说明: 注入公共请求头并对请求进行 HMAC 签名的拦截器
 */
class ParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val originalRequest = chain.request()
            // request_id is read before it is removed, so the caller's id can later be paired with
            // the server traceId; removing it keeps it out of the sent and signed headers.
            val requestId = originalRequest.header("request_id")
            val newRequest = originalRequest
                .newBuilder()
                .method(originalRequest.method, originalRequest.body)
                .url(originalRequest.url)
                .removeHeader("request_id")
            // Order matters: headers added here land in X-HMAC-SIGNED-HEADERS and the canonical
            // header string, while the Date and X-HMAC-* headers added during signing are not
            // covered.
            addCommonHeaders(newRequest)
            addSignatureHeaders(newRequest)
            val response = chain.proceed(newRequest.build())
            // The traceId lookup runs only for requests that carried request_id; a null traceId
            // from a failed parse is stored as it is.
            if (requestId != null) {
                val traceId = parseTraceId(response)
                RequestIdCache.put(requestId, traceId)
            }
            response
        } catch (e: Exception) {
            Logger.e(logTag, "ParamsInterceptor intercept fail", e)
            // Exceptions from chain.proceed are wrapped too, so every failure here reaches OkHttp
            // as an IOException.
            throw IOException(e)
        }
    }

    /**
     * Returns the Repo traceId, or null when the body is missing, unreadable or not parseable;
     * only clones of the buffered bytes are read, so the body is still there for the converter.
     */
    private fun parseTraceId(response: Response): String? {
        try {
            val responseBody = response.body!!
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer
            // A gzip body is decompressed from a clone into a fresh buffer, so the compressed
            // bytes in the source buffer stay as they were.
            if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                GzipSource(buffer.clone()).use { content ->
                    buffer = Buffer()
                    buffer.writeAll(content)
                }
            }
            // A Content-Type of "application/json; charset=ISO-8859-1" decodes as ISO-8859-1; a
            // missing type or charset falls back to UTF-8.
            val charset: Charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            val string = buffer.clone().readString(charset)
            return try {
                val resp = GsonUtils.fromJson(string, Repo::class.java)
                resp?.traceId
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            Logger.w("tag", "parseTraceIdFromResponse fail", e)
            return null
        }
    }

    private fun addCommonHeaders(target: Request.Builder) {
        val tk = AppConfig.getToken2()
        if (tk.isNotEmpty()) {
            target.addHeader("Authorization", tk)
        }
        target.addHeader("App-Key", AppConfig.appKey)
        target.addHeader("Version", AppConfig.versionCode.toString()) // 版本号
        target.addHeader("Lang", RegionInfo.defaultIso)
        target.addHeader("Brand", Build.BRAND) //厂家名
        target.addHeader("Model", Build.MODEL) //机型
        target.addHeader("OS", "Android")
        target.addHeader("OS-Version", Build.VERSION.SDK_INT.toString()) // Android 版本号
        target.addHeader("Country", RegionInfo.isoCode.uppercase()) // 国家
        target.addHeader("User-Language", RegionInfo.getLanguage2()) // 语言
        target.addHeader("User-Language-Script", RegionInfo.getScript2()) // 语言脚本
        target.addHeader("User-Country", RegionInfo.getCountry2()) // 用户国家
        target.addHeader("Device-Id", DeviceInfo.getDeviceId()) // 设备id
        target.addHeader("Market-Channel", ChannelHelper.getChannel(application)) // 渠道
        target.addHeader("Timezone", RegionInfo.getTimeZoneId()) // 时区

    }

    private fun addSignatureHeaders(target: Request.Builder) {
        // build() takes a snapshot of the builder here. The headers added below change the builder
        // but not this request. The date is formatted under a lock because one SimpleDateFormat is
        // shared across OkHttp threads.
        val request = target.build()
        // 通用请求头 Date 中的时间格式
        val date = synchronized(dateFormat) { dateFormat.format(Date()) }
        val sortedQueryParams = getSortedQueryParams(request)
        val signedHeaders = getSignedHeaders(request)
        val canonicalHeaders = getCanonicalizedHeaders(request)
        // The body text itself, not a hash; null for a request without a body.
        val payloadDigest = readRequestBody(request)
        // Each part is followed by a newline. For example, GET /v1/user?b=2&a=1 gives "GET",
        // "/v1/user", "a=1&b=2", the access key, the date, then the header lines.
        val stringToSign = StringBuilder()
            .append(request.method.uppercase()) // HTTP 请求方法
            .append("\n")
            .append(request.url.encodedPath) // 规范化的 URI
            .append("\n")
            .append(sortedQueryParams) // 规范化的请求参数
            .append("\n")
            .append(accessKey) // AccessKey
            .append("\n")
            .append(date) // 请求中的时间戳
            .append("\n")
            .append(canonicalHeaders) // 规范化的请求头
            .append("\n")
            .toString()
        // The same date string goes into both the header and the signed string, so the server can
        // rebuild the signature from what was sent.
        target.addHeader("Date", date)
        target.addHeader("X-HMAC-SIGNATURE", hmacSha256(stringToSign))
        target.addHeader("X-HMAC-ALGORITHM", "hmac-sha256")
        target.addHeader("X-HMAC-ACCESS-KEY", accessKey)
        target.addHeader("X-HMAC-SIGNED-HEADERS", signedHeaders)
        // A request without a body signs the empty string.
        target.addHeader("X-HMAC-DIGEST", hmacSha256(payloadDigest ?: ""))
    }

    /**
     * A fresh Mac is created on each call. The 32-byte digest comes back as 44 Base64 characters
     * with no line breaks.
     */
    private fun hmacSha256(data: String): String {
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        val byteArray = data.toByteArray(Charsets.UTF_8)
        val hash = mac.doFinal(byteArray)
        val bytes = Base64.encode(hash, Base64.NO_WRAP)
        return String(bytes, utf8Charset)
    }

    /**
     * queryParameter returns the first value of a repeated key, so ?a=1&a=2 signs as a=1. Values
     * are form-encoded, so a space becomes "+", while keys are used decoded. A URL with no query
     * gives an empty string.
     */
    private fun getSortedQueryParams(request: Request): String =
        request.url
            .queryParameterNames
            .sorted()
            .joinToString("&") { key ->
                val value = request.url.queryParameter(key) ?: ""
                "$key=${URLEncoder.encode(value)}"
            }

    /**
     * Names are sorted in case-sensitive String order, so "Zeta" comes before "app".
     */
    private fun getSignedHeaders(request: Request): String =
        request.headers
            .names()
            .sorted()
            .joinToString(";")

    /**
     * request.header returns the last value under a name. Lines look like "App-Key:value", joined
     * by newlines with no trailing one; the string to sign adds that.
     */
    private fun getCanonicalizedHeaders(request: Request): String =
        request.headers
            .names()
            .sorted()
            .joinToString("\n") { key ->
                val value = request.header(key) ?: ""
                "$key:$value"
            }

    /**
     * Writes the body into a separate Buffer and decodes it with the Content-Type charset, falling
     * back to UTF-8.
     */
    private fun readRequestBody(request: Request): String? {
        val originReqBody = request.body
        if (originReqBody == null) {
            return null
        } else {
            val buffer = Buffer()
            originReqBody.writeTo(buffer)
            val mediaType = originReqBody.contentType()
            val charset = mediaType?.charset(utf8Charset) ?: utf8Charset
            return buffer.readString(charset)
        }
    }

    /**
     * Re-read on each access, so changing apiHostType at runtime switches credentials on the next
     * request; every host type other than Release uses the test pair.
     */
    private val accessKey: String
        get() = if (TestConfigCenter.apiHostType == ApiHostType.Release) releaseAccessKey else testAccessKey

    private val secretKey: String
        get() = if (TestConfigCenter.apiHostType == ApiHostType.Release) releaseSecretKey else testSecretKey

    companion object {
        /**
         * Built lazily on first signing. Locale.US and GMT keep the day and month names and the
         * hour the same on every device.
         */
        private val gmtDateFormat = lazy {
            SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
        }

        private val dateFormat: SimpleDateFormat
            get() = gmtDateFormat.value

        private const val testAccessKey = "YOUR_TEST_ACCESS_KEY"
        private const val testSecretKey = "YOUR_TEST_SECRET_KEY"
        private const val releaseAccessKey = "YOUR_RELEASE_ACCESS_KEY"
        private const val releaseSecretKey = "YOUR_RELEASE_SECRET_KEY"
        private val utf8Charset = StandardCharsets.UTF_8

        const val logTag = "tag_params_interceptor"
    }
}
