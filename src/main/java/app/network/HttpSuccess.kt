package app.network

/**
 * 代表网络请求成功的类。
 * @param value 请求结果
 */
data class HttpSuccess<out T>(val value: T?) : ApiResult<T>()
