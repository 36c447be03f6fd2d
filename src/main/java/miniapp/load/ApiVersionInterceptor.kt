package miniapp.load

import okhttp3.Interceptor
import okhttp3.Response

class ApiVersionInterceptor(private val onVersion: (version :String) -> Unit): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Reads the request behind this response, not the response headers; blank or missing
        // values are skipped.
        val version = response.request.header("X-API-Version-Timestamp")
        if (!version.isNullOrBlank()){
            onVersion(version)
        }
        return response
    }
}
