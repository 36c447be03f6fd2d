/*
 * Two-method callback for a login dialog; result tells new users apart from returning ones.
 */
package app.auth

import com.belrovio.account.LoginType

/**
 * The outcome of one login dialog: cancelled, or signed in with loginType; result is true for a
 * new user.
 */
interface LoginResultListener {
    fun onCancel()
    fun onLoginSuccess(loginType: LoginType, result: Boolean)
}
