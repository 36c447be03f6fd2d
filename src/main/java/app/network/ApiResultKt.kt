/*
 * Turns any ApiResult into a code and a user-facing message, and bundles both into an
 * ApiErrorInfo. HttpApiError keeps its own code and text. Network and unknown errors share the
 * generic ERROR code but get different toast strings.
 */
package app.network

import app.common2.ResourceUtils
import com.garnera.res.R
import com.melnolia.mate.auge.bean.ApiErrorInfo
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

fun ApiResult<*>.resultCode(): Int {
    return when (this) {
        is HttpSuccess -> ErrorCode.SUCCESS.code
        is HttpApiError -> this.code
        else -> ErrorCode.ERROR.code
    }
}

//网络异常的情况也要区分下
fun ApiResult<*>.resultMessage(): String {
    return when (this) {
        is HttpSuccess -> ""
        is HttpApiError -> this.msg
        is HttpNetworkError -> ResourceUtils.getString3(R.string.toast_network_error)
        else -> ResourceUtils.getString3(R.string.toast_operate_error)
    }
}

/**
 * Treats DNS failures, refused connections, TLS errors and timeouts as network problems.
 */
fun Throwable.isNetworkException(): Boolean {
    return this is UnknownHostException || this is ConnectException || this is SSLException || this is SocketTimeoutException
}

fun ApiResult<*>.toApiErrorInfo(): ApiErrorInfo {
    return ApiErrorInfo(resultCode(), resultMessage())
}
