package miniapp.load

import okhttp3.Interceptor
import okhttp3.Response

class ApiVersionInterceptor(private val onVersion: (version :String) -> Unit): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The server's mini program version; blank or missing values are skipped.
        val version = response.header("X-API-Version-Timestamp")
        if (!version.isNullOrBlank()){
            onVersion(version)
        }
        return response
    }
}
