package app.network

/**
 * 接口错误，包含错误码和错误信息
 */
data class HttpApiError(val code: Int, val msg: String) : ApiResult<Nothing>()
