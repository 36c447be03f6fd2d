/*
 * Handles only methods that return Call<ApiResult<T>>; it returns null for others so Retrofit
 * tries the next factory. It builds the Repo<T> type that the converter should parse and returns a
 * RepoCallAdapter for it.
 */
package app.network

import com.melnolia.mate.auge.Repo
import com.squareup.moshi.internal.Util.ParameterizedTypeImpl
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class RepoCallAdapterFactory() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        // A raw Call with no type argument fails this check with IllegalStateException.
        check(returnType is ParameterizedType)

        // 返回的Call<T>
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResult::class.java) {
            return null
        }
        check(callType is ParameterizedType)

        // ApiResult<T> 中的 T
        val apiResultType = getParameterUpperBound(0, callType)

        // Repo<T>
        val repoType = ParameterizedTypeImpl(null, Repo::class.java, apiResultType)
        // R is erased at runtime, so Any is used; the real element type travels in repoType.
        return RepoCallAdapter<Any>(repoType)

    }

    companion object {
        fun create(): RepoCallAdapterFactory = RepoCallAdapterFactory()
    }
}
