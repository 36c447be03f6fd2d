/*
 * Carries an API error code and message; isTokenInvalid is true only when the code equals one of
 * three sign-in related ErrorCode values.
 */
package com.melnolia.mate.auge.bean

import androidx.annotation.Keep
import com.garnera.res.R
import app.common2.ResourceUtils
import app.network.ErrorCode

@Keep
data class ApiErrorInfo(val code: Int? = null, val message: String? = null) {
    fun isTokenInvalid(): Boolean {
        return code == ErrorCode.ERROR_NOT_SIGN_IN.code || code == ErrorCode.ERROR_TOKEN_INVALID.code || code == ErrorCode.ERROR_USER_LOGOFF.code
    }

    companion object {
        /**
         * Built on first access, so the string resource is looked up only when first needed.
         */
        val default by lazy { ApiErrorInfo(ErrorCode.ERROR.code, ResourceUtils.getString(R.string.toast_operate_error)) }
    }
}
