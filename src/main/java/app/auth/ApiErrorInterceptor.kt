/*
 * Watches each OkHttp response for account-level error codes without consuming its body. intercept
 * passes the request on, hands the response to handleResponse, and returns it unchanged.
 * handleResponse reads a copy of the body, inflating it when gzip is declared, decodes it as a
 * Repo and checks its code. Three ErrorCode values log a warning on the main thread for non-widget
 * paths when authorization is empty. Codes 20025 and 20030 log and navigate to /app/main unless
 * the path matches petPaths.
 */
package app.auth

import android.content.Intent
import app.account.AccountInfo
import app.logging.Logger
import app.network.ErrorCode
import com.alibaba.android.arouter.launcher.ARouter
import app.threading.runOnMainThread
import com.blankj.utilcode.util.GsonUtils
import com.melnolia.mate.auge.Repo
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class ApiErrorInterceptor : Interceptor {
    companion object {
        val utf8: Charset = StandardCharsets.UTF_8
        val widgetPaths = listOf(
            "widget/device-widgets",
            "widget-render/pet",
            "widget-render/plant",
        )

        val petPaths = listOf(
            "widget-render/pet",
        )
    }

    private fun handleResponse(response: Response) {
        val request = response.request
        val apiPath = request.url.encodedPath
        Logger.error("tag", "apiPath=$apiPath")
        val responseBody = response.body
        if (responseBody == null) {
            Logger.error("tag", "handleResponse cancel: responseBody is null")
            return
        }
        val source = responseBody.source()
        // Pulls the whole body into the source's buffer. Only clones are read below, so those
        // bytes stay unread for the response's consumer.
        source.request(Long.MAX_VALUE)
        val originBuffer = source.buffer
        var buffer: Buffer = originBuffer

        val contentEncoding = response.headers["Content-Encoding"]
        if ("gzip".equals(contentEncoding, true)) {
            // Inflates a clone, so the buffered gzip bytes stay intact.
            GzipSource(originBuffer.clone()).use { gzipBuffer ->
                buffer = Buffer()
                buffer.writeAll(gzipBuffer)
            }
        }
        val contentType = responseBody.contentType()
        // Falls back to UTF-8 when Content-Type is absent or has no charset.
        val charset = contentType?.charset(utf8) ?: utf8
        val bodyString = buffer.clone().readString(charset)
        var repo: Repo<*>? = null
        // A body that fails to parse leaves repo null, so code is null and neither branch runs.
        try {
            repo = GsonUtils.fromJson(bodyString, Repo::class.java)
        } catch (_: Exception) {
        }
        val code = repo?.code
        if (code == ErrorCode.ERROR_NOT_SIGN_IN.code || code == ErrorCode.ERROR_TOKEN_INVALID.code || code == ErrorCode.ERROR_USER_LOGOFF.code) {
            // The AccountInfo check and the log go through runOnMainThread rather than running on
            // the interceptor's thread.
            runOnMainThread {
                if (!isWidgetApi(apiPath) && AccountInfo.hasEmptyAuthorization()) {
                    Logger.warn(
                        "tag_account",
                        "api token invalid: apiPath=$apiPath, code=${repo?.code}"
                    )
                }
            }
        } else if (code == 20025 || code == 20030) {
            runOnMainThread {
                if (!isPetApi(apiPath)) {
                    Logger.warn(
                        "tag_account",
                        "api pet invalid: apiPath=$apiPath, code=${repo?.code}"
                    )
                    ARouter.getInstance().build("/app/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation()
                }
            }
        }
    }

    // 是否是小组件接口
    private fun isWidgetApi(path: String): Boolean {
        for (widgetPath in widgetPaths) {
            // Matches by substring in either direction, e.g. /v2/widget-render/plant contains
            // widget-render/plant.
            if (widgetPath.contains(path) || path.contains(widgetPath)) {
                return true
            }
        }
        return false
    }

    // 是否是宠物小组件接口
    private fun isPetApi(path: String): Boolean {
        for (petPath in petPaths) {
            if (petPath.contains(path) || path.contains(petPath)) {
                return true
            }
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            handleResponse(response)
            return response
        } catch (e: Exception) {
            // Any exception from the chain or from handleResponse reaches the caller as an
            // IOException, the failure type that OkHttp calls report.
            throw IOException(e)
        }
    }
}
