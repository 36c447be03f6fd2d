/*
 * Fetches a deep link from a backend endpoint and then acknowledges it. getDeepLink first reads
 * the screen size through a throwaway WebView's JavaScript, waiting up to 2 seconds. It sends that
 * size with the OS as query parameters and waits up to 3 seconds for the reply. It then hands the
 * parsed Uri, or null, to the callback. When a link arrives, ackDeepLink posts the reply's ack
 * token in its own coroutine. Each new call runs cancelIfActive on the previous fetch job before
 * starting another.
 */
package com.belrovio.core.scheme

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.net.toUri
import com.garnera.base.utils.ext.cancelIfActive
import com.melnolia.mate.auge.Repo
import com.squareup.moshi.JsonClass
import app.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.imageloader.AppScope
import app.foundation.application
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import app.network.RetrofitHolder
import kotlin.coroutines.resume

object BobaDeepLinkFetcher {
    /**
     * Built on first access, so the Retrofit service is created once and reused by every fetch and
     * ack.
     */
    private val serviceLazy by lazy {
        RetrofitHolder.createService(DeepLinkService::class.java)
    }
    private fun getDeepLinkService(): DeepLinkService = serviceLazy

    @JvmSuppressWildcards
    interface DeepLinkService {
        @GET("deeplink/getLink")
        suspend fun fetchLink(
            @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        ): Repo<DeepLinkResult>?

        @POST("deeplink/ackLink")
        suspend fun sendAck(
            @Body params: Map<String, @JvmSuppressWildcards Any>,
        ): Repo<Any>?
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class DeepLinkResult(
        val link: String? = null, val ackToken: String? = null
    )

    /**
     * Holds the latest fetch so that a repeated getDeepLink call can stop it before launching a
     * new one.
     */
    private var fetchJob: Job? = null
    fun getDeepLink(callback: ((deepLink: Uri?) -> Unit)? = null) {
        fetchJob?.cancelIfActive()
        fetchJob = null
        fetchJob = AppScope.launch {
            // The screen size is optional: if it is missing, only "os" is sent and the width and
            // height keys are left out.
            val screenSize = getScreenSizeWithTimeout()
            val params = mutableMapOf<String, Any>("os" to "android")
            if (screenSize != null) {
                params["screen_width"] = screenSize.width
                params["screen_height"] = screenSize.height
            }
            // A timeout and a caught exception both leave result null, so the two cases are
            // handled the same way below.
            val result = withTimeoutOrNull(3000) {
                withContext(Dispatchers.IO) {
                    try {
                        return@withContext getDeepLinkService().fetchLink(params)
                    } catch (e: Exception) {
                        Logger.error("tag_deeplink", "getDeepLink fail", e)
                        return@withContext null
                    }
                }
            }
            val deepLink = result?.data?.link?.toUri()
            val ackToken = result?.data?.ackToken.orEmpty()
            Logger.info(
                "tag_deeplink", "getDeepLink result: deepLink=${deepLink}, ackToken=${ackToken}"
            )
            // The callback receives null when the request failed, timed out or returned no link;
            // the ack is sent only when a link was parsed.
            if (result == null || deepLink == null) {
                callback?.invoke(null)
            } else {
                // The ack runs in a separate coroutine, so the callback does not wait for it and
                // is not affected if it fails.
                ackDeepLink(ackToken)
                callback?.invoke(deepLink)
            }
        }
    }

    private fun ackDeepLink(ackToken: String) {
        AppScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    return@withContext getDeepLinkService().sendAck(
                        mapOf(
                            "ackToken" to ackToken
                        )
                    )
                } catch (e: Exception) {
                    Logger.error("tag_deeplink", "ackDeepLink fail", e)
                    return@withContext null
                }
            }
            // A caught exception gives null here, so it also ends in the warning branch, after the
            // error log.
            if (result != null && result.isSuccess) {
                Logger.info("tag_deeplink", "ackDeepLink success")
            } else {
                Logger.warn("tag_deeplink", "ackDeepLink fail")
            }
        }
    }

    data class ScreenSize(val width: Int, val height: Int)

    @SuppressLint("SetJavaScriptEnabled")
    private fun getScreenSize(context: Context, callback: ((screenSize: ScreenSize?) -> Unit)? = null) {
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
        }
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        // Reports only once both dimensions have been received; -1 marks a failed read
        val complete = {
            if (screenWidth != null && screenHeight != null) {
                Logger.info("tag_deeplink", "getScreenSize end: screenWidth=${screenWidth}, screenHeight=${screenHeight}")
                if (screenWidth == -1 || screenHeight == -1) {
                    callback?.invoke(null)
                }else {
                    callback?.invoke(ScreenSize(screenWidth!!, screenHeight!!))
                }
                // The WebView is destroyed only after both evaluations have answered.
                webView.destroy()
            }
        }
        Logger.info("tag_deeplink", "getScreenSize start")
        webView.evaluateJavascript("window.screen.width") { result ->
            Logger.info("tag_deeplink", "getScreenSize width=${result}")
            screenWidth = result?.toIntOrNull() ?: -1
            complete()
        }
        webView.evaluateJavascript("window.screen.height") { result ->
            Logger.info("tag_deeplink", "getScreenSize height=${result}")
            screenHeight = result?.toIntOrNull() ?: -1
            complete()
        }
    }

    /**
     * Turns the callback-based size read into a suspend call. If no answer comes within 2000 ms,
     * withTimeoutOrNull cancels the wait and returns null.
     */
    private suspend fun getScreenSizeWithTimeout(): ScreenSize? {
        return withTimeoutOrNull(2000) {
            suspendCancellableCoroutine { continuation ->
                getScreenSize(application.applicationContext) { screenSize ->
                    continuation.resume(screenSize)
                }
            }
        }
    }
}
