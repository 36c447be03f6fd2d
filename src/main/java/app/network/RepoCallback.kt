/*
 * Maps a Retrofit Repo<T> reply to onSuccess or onError. onSuccess fires only for a 2xx status
 * with Repo.isSuccess true. Any other reply passes the body's code, msg and data, all null when
 * body() is absent, as on non-2xx replies.
 */
package app.network

import com.melnolia.mate.auge.Repo
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  功能说明: 根据 Repo 的结果回调 onSuccess 或 onError
 */
abstract class RepoCallback<T> : Callback<Repo<T>> {
    abstract fun onSuccess(data: T?)
    abstract fun onError(code: Int?, msg: String?, data: T?)
    override fun onFailure(call: Call<Repo<T>>, t: Throwable) {
        // IOException maps to NetError and other throwables to Exception; data is null in both.
        if (t is IOException) {
            onError(FailureType.NetError.code, t.message, null)
        } else {
            onError(FailureType.Exception.code, t.message, null)
        }
    }

    override fun onResponse(call: Call<Repo<T>>, response: Response<Repo<T>>) {
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            onSuccess(response.body()?.data)
        } else {
            onError(response.body()?.code, response.body()?.msg, response.body()?.data)
        }
    }
}
