/*
 * Holds one lazily built instance each of the URL parameter, Chucker and API log interceptors, and
 * exposes them through the read-only session, cache and apiClient properties. Reading a property
 * for the first time constructs its interceptor, and later reads return the same object. The API
 * log interceptor is wired to ApiErrorReporter, which forwards every log callback to
 * StatisticsCenter as an api_error event.
 */
package app.fitness

import app.base.ApiLogInterceptor
import app.network.ParamsInterceptor
import app.network.chucker.MyChuckerInterceptor
import com.aldavia.boba.log.statistics.StatisticsCenter

/**
 * Lazily created interceptors shared by the app's network clients.
 */
object ServiceHub {

    /**
     * Kotlin lazy defaults to synchronized initialization, so concurrent first reads still build
     * only one instance.
     */
    private val urlParamsInterceptor by lazy {
        ParamsInterceptor()
    }

    private val chuckerInterceptor by lazy {
        MyChuckerInterceptor(ignoreUrlPaths = listOf())
    }

    private val apiLogInterceptor by lazy {
        ApiLogInterceptor(ApiErrorReporter())
    }

    val session: ParamsInterceptor
        get() = urlParamsInterceptor

    val cache: MyChuckerInterceptor
        get() = chuckerInterceptor

    val apiClient: ApiLogInterceptor
        get() = apiLogInterceptor

    private class ApiErrorReporter : ApiLogInterceptor.ApiLogCallback {
        override fun onApiLog(
            method: String,
            url: String,
            path: String,
            requestHeaders: String,
            requestBody: String,
            responseHeaders: String,
            responseBody: String,
            statusCode: Int,
            exceptionStack: String,
        ) {
            // Event-tracking requests are reported without their request body
            if (path.contains("infr/event-tracking", ignoreCase = true)) {
                // The path check is a case-insensitive substring match, so
                // /v2/INFR/Event-Tracking/batch also matches. Only request_body differs from the
                // other branch, and here it is set to an empty string.
                StatisticsCenter.addEvent(
                    "api_error",
                    mapOf(
                        "method" to method,
                        "url" to url,
                        "request_headers" to requestHeaders,
                        "request_body" to "",
                        "response_headers" to responseHeaders,
                        "response_body" to responseBody,
                        "status_code" to statusCode,
                        "exception_stack" to exceptionStack,
                    ),
                )
            } else {
                // The path itself is not sent, so only url identifies the endpoint in the event.
                StatisticsCenter.addEvent(
                    "api_error",
                    mapOf(
                        "method" to method,
                        "url" to url,
                        "request_headers" to requestHeaders,
                        "request_body" to requestBody,
                        "response_headers" to responseHeaders,
                        "response_body" to responseBody,
                        "status_code" to statusCode,
                        "exception_stack" to exceptionStack,
                    ),
                )
            }
        }
    }
}
