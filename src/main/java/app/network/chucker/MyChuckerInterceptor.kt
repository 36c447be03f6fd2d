/*
 * OkHttp interceptor that logs each request path and hands the request to Chucker unless the path
 * is on the ignore list. Ignored paths go straight to the chain and Chucker does not record them.
 */
package app.network.chucker

import app.foundation.application
import app.logging.Logger
import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes requests through Chucker, except those whose path is listed in [ignoreUrlPaths].
 */
class MyChuckerInterceptor(
    private val chucker: ChuckerInterceptor = lazyInterceptor,
    private val ignoreUrlPaths: List<String> = emptyList()
) : Interceptor {

    companion object {
        const val TAG = "tag_chucker"
        /**
         * Chucker instance, built on first use.
         */
        val lazyInterceptor by lazy {
            // Needs the application context, so it is built on first access and then shared by
            // every instance that uses the default.
            ChuckerInterceptor.Builder(application.applicationContext)
                .maxContentLength(250000L)
                .alwaysReadResponseBody(false)
                .redactHeaders(emptySet<String>())
                .build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        Logger.e(TAG, "MyChuckerInterceptor intercept path=${path}")
        // This is an exact match against the encoded path. That path starts with "/", uses
        // percent-encoding and excludes the query, so list entries must use the same form.
        if (ignoreUrlPaths.contains(path)){
            return chain.proceed(request)
        }
        return chucker.intercept(chain)
    }
}
