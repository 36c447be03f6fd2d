/*
 * Tells Retrofit to deserialize a Repo<R> body and hands each call to TracingCall, which turns
 * every outcome into an ApiResult.
 */
package app.network

import com.melnolia.mate.auge.Repo
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 *  功能说明: 用于自定义CallAdapter，将调用返回的Repo<T>包成业务异常的包装，最终以Response.success返回
 */

class RepoCallAdapter<R>(private val responseType: Type) : CallAdapter<Repo<R>, Call<ApiResult<R>>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<Repo<R>>): Call<ApiResult<R>> {
        return TracingCall(call)
    }
}
