package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents the result of a login attempt.
 *
 * @property accessToken The newly acquired access token.
 * @property authenticationToken The newly acquired authentication token, if applicable.
 * @property recentlyGrantedPermissions The permissions granted to the access token.
 * @property recentlyDeniedPermissions The permissions not granted to the access token.
 */
data class LoginResult @JvmOverloads constructor(
        val accessToken: AccessToken,
        val authenticationToken: AuthenticationToken? = null,
        val recentlyGrantedPermissions: Set<String>,
        val recentlyDeniedPermissions: Set<String>)
