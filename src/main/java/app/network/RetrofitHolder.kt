/*
 * Lazily builds one Retrofit on the configured API host, backed by the shared OkHttp client, and
 * caches one service proxy per interface class. The client is built through ApiClient only on
 * first access, which happens when the first service is created. Interceptors must therefore be
 * added to ApiClient before that first createService call.
 */
package app.network

import com.garnera.test.TestConfigCenter
import json.JsonUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 网络层单例
 */
object RetrofitHolder {

    val instance: RetrofitHolder get() = this

    private var serviceCacheL: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Synchronized on the holder, so lookup and creation happen as one step, and repeated calls
     * with the same class return the same proxy.
     */
    @Synchronized
    fun <T> createService(service: Class<T>): T {
        var value = serviceCacheL[service]
        if (value == null) {
            value = getRetrofit().create(service)
            serviceCacheL[service] = value!!
        }
        return value as T
    }

    @Volatile
    private var retrofit: Retrofit? = null
    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            // Locks the class object rather than the holder's monitor. Calls from createService
            // hold both.
            synchronized(RetrofitHolder::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(TestConfigCenter.getApiHost())
                        .client(client)
                        .addConverterFactory(MoshiConverterFactory.create(JsonUtil.moshi()))
                        .addCallAdapterFactory(RepoCallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit!!
    }

    /**
     * 一次性的触发一次，相当于单例
     */
    private val clientL = lazy(ClientInitializer)

    private object ClientInitializer : Function0<OkHttpClient> {
        override fun invoke(): OkHttpClient {
            return ApiClient.getInstance().buildClient()
        }
    }

    val client get() = clientL.value
}
