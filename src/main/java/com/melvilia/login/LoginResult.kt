/*
 * Sealed outcome of one login attempt, with the LoginType used in every variant; a failure carries
 * ApiErrorInfo and may also carry a UserInfo, which defaults to null.
 */
package com.melvilia.login

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.account.LoginType
import com.belrovio.account.UserInfo

sealed class LoginResult {
    /**
     * 登录成功，返回 userInfo
     */
    data class LoginSuccess(val loginType: LoginType, val userInfo: UserInfo) : LoginResult()

    /**
     * 登录失败
     */
    data class LoginFailure(
        val loginType: LoginType,
        val errorInfo: ApiErrorInfo,
        val userInfo: UserInfo? = null
    ) : LoginResult()

    /**
     * 取消登录
     */
    data class LoginCancel(val loginType: LoginType) : LoginResult()
}
