package app.network

/**
 * 未知的错误
 */
data class HttpUnknownError(val throwable: Throwable) : ApiResult<Nothing>()
