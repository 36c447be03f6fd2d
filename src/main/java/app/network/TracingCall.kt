/*
 * Wraps a Retrofit Call<Repo<R>> so every asynchronous result reaches the caller as
 * Response.success carrying an ApiResult, and times each request with a Firebase Performance
 * HttpMetric. enqueue starts the metric, tags it with the device id and passes a TracingCallback
 * to the delegate. That callback sets a traceId attribute, stops the metric and maps the outcome:
 * a thrown error, business success or failure from the Repo, or a non-2xx code parsed from the
 * error body. Cancel, timeout, request and state queries go straight to the delegate; execute
 * throws.
 */
package app.network

import com.blankj.utilcode.util.GsonUtils
import com.melnolia.mate.auge.Repo
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric
import app.common2.ResourceUtils
import app.base.DeviceInfo
import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 承载业务异常的Repo包装
 * 请求的结果（业务失败、非 2xx HTTP Code、网络异常等）都会以 Response.success 及 [ApiResult] 的数据类返回
 */

// 不支持同步调用 execute
internal class TracingCall<R>(val delegate: Call<Repo<R>>) : Call<ApiResult<R>> {

    override fun cancel() {
        delegate.cancel()
    }

    override fun enqueue(callback: Callback<ApiResult<R>>) {
        val request = delegate.request()
        // The metric is keyed by the full URL and method of the delegate's request.
        val metric = FirebasePerformance.getInstance().newHttpMetric(request.url.toString(), request.method)
        metric.start()
        metric.putAttribute("deviceId", DeviceInfo.getDeviceId())
        delegate.enqueue(TracingCallback(metric, callback, this))
    }

    // Not Support
    override fun execute(): Response<ApiResult<R>> {
        throw UnsupportedOperationException("SuspendRepoCall not support execute")
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun clone(): Call<ApiResult<R>> {
        // A fresh delegate clone is wrapped, so a retried call starts its own metric when
        // enqueued.
        return TracingCall(delegate.clone())
    }

    private class TracingCallback<R>(
        private val metric: HttpMetric,
        private val callback: Callback<ApiResult<R>>,
        private val tracingCall: TracingCall<R>
    ) : Callback<Repo<R>> {
        override fun onFailure(call: Call<Repo<R>>, t: Throwable) {
            val apiResult: ApiResult<R> = when {
                // isNetworkException chooses between HttpNetworkError and HttpUnknownError; with
                // no body there is no traceId, so it is set empty.
                t.isNetworkException() -> HttpNetworkError(t)
                else -> HttpUnknownError(t)
            }
            metric.putAttribute("traceId", "")
            metric.stop()
            // Failures are delivered through onResponse as well, so this callback never calls the
            // caller's onFailure.
            callback.onResponse(tracingCall, Response.success(apiResult))
        }

        override fun onResponse(call: Call<Repo<R>>, response: Response<Repo<R>>) {

            val apiResult: ApiResult<R>

            if (response.isSuccessful) {
                val repo = response.body()
                metric.putAttribute("traceId", repo?.traceId ?: "")
                // A 2xx with a null body becomes HttpUnknownError. A business failure falls back
                // to ErrorCode.ERROR.code when code is null, and to the toast_system_error string
                // when msg is null or blank.
                apiResult = when {
                    repo == null -> HttpUnknownError(IOException("repo is null"))
                    // 业务处理成功
                    repo.isSuccess -> HttpSuccess(repo.data)
                    // 业务处理异常
                    else -> HttpApiError(repo.code ?: ErrorCode.ERROR.code, repo.msg.takeUnless { it.isNullOrBlank() } ?: ResourceUtils.getString(com.garnera.res.R.string.toast_system_error))
                }
            } else {
                val errorBody = response.errorBody() // 具体错误信息
                // string() reads the whole error body; a missing body gives an empty string.
                val errorString = errorBody?.string() ?: ""
                val repo: Repo<*>? = try {
                    GsonUtils.fromJson(errorString, Repo::class.java)
                } catch (e: Exception) {
                    null
                }
                // If the error body cannot be parsed as a Repo, repo is null and both code and
                // message take the same defaults as a business failure.
                metric.putAttribute("traceId", repo?.traceId ?: "")
                // 处理 非 2xx HTTP Code
                apiResult = HttpApiError(repo?.code ?: ErrorCode.ERROR.code, repo?.msg.takeUnless { it.isNullOrBlank() } ?: ResourceUtils.getString(com.garnera.res.R.string.toast_system_error))
            }
            // The metric is stopped once per outcome, before the caller's callback runs, so the
            // callback's own work is not timed.
            metric.stop()
            callback.onResponse(tracingCall, Response.success(apiResult))
        }
    }
}
