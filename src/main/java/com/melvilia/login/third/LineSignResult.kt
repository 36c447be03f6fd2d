/*
 * Models the sign-in outcomes that collectors receive: success for Google or LINE, failure with an
 * error code, or Nothing before any attempt. Every result except Nothing gets a fresh random uuid,
 * so identical outcomes still compare unequal.
 */
package com.melvilia.login.third

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.UUID

sealed class LineSignResult {
    data class GoogleSuccess(
        val account: GoogleSignInAccount,
        val uuid: String = UUID.randomUUID().toString()
    ) : LineSignResult()

    data class LineSuccess(
        val idToken: String?,
        val accessToken: String?,
        val refreshToken: String?,
        val uuid: String = UUID.randomUUID().toString()
    ) : LineSignResult()

    data class Failure(
        val error: Int? = null, val msg: String? = null,
        val uuid: String = UUID.randomUUID().toString()
    ) : LineSignResult()

    data object Nothing : LineSignResult()

    /**
     * Failure.error takes these codes.
     */
    companion object {
        const val ERROR_NOT_INSTALLED = 1
        const val ERROR_CANCELLED = 2
        const val ERROR_UNKNOWN = 3 // 其它錯誤
        const val ERROR_RESERVED = 4
    }
}
