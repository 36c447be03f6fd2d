package app.network

/**
 * 网络错误（异常）
 */
data class HttpNetworkError(val throwable: Throwable) : ApiResult<Nothing>()
