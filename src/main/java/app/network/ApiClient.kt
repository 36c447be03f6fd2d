/*
 * Holds one process-wide OkHttp builder that callers configure with interceptors and an
 * event-listener factory before buildClient turns it into a client. The single instance is created
 * with double-checked locking on the companion. Every buildClient call applies the DNS resolver
 * and 15-second timeouts to the same builder, so earlier settings are kept.
 */
package app.network

import dns.HttpDnsResolver
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class ApiClient {
    companion object {
        @Volatile
        private var instance: ApiClient? = null

        fun getInstance(): ApiClient {
            return instance ?: synchronized(this) {
                instance ?: run {
                    val value = ApiClient()
                    instance = value
                    value
                }
            }
        }
    }

    private var clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    fun addInterceptor(interceptor: Interceptor) {
        clientBuilder.addInterceptor(interceptor)
    }

    fun addNetworkInterceptor(interceptor: Interceptor) {
        clientBuilder.addNetworkInterceptor(interceptor)
    }

    fun buildClient(): OkHttpClient {
        //OkHttp配置DNS
        clientBuilder.dns(HttpDnsResolver.getInstance())
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)
        clientBuilder.readTimeout(15, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS)
        // Each call adds another logging interceptor. Interceptors registered earlier run before
        // this one.
        clientBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        return clientBuilder.build()
    }

    /**
     * 设置事件监听工厂
     */
    fun setEventListenerFactory(eventListenerFactory: EventListener.Factory) {
        clientBuilder.eventListenerFactory(eventListenerFactory)
    }
}
