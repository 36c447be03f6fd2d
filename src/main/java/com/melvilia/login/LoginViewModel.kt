/*
 * Handles account sign-in. It turns direct calls and results from the optional sign-in clients
 * into AccountApi requests, and posts a LoginResult to loginLiveData. login, loginAsGuest,
 * refreshLogin and the client collectors all pass through performLogin. That method branches on
 * LoginType and, for LoginType.Google and LoginType.Line, on the shared AccountInfo.loginState. In
 * the Check state it needs the current guest's number and looks up the identifier first. A match
 * stops with a failure that carries the found user and stores loginType and extraParams here. Each
 * successful login goes through afterLogin before success is posted.
 */
package com.melvilia.login

import app.account.AccountApi
import app.account.AccountInfo
import app.account.LoginState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garnera.res.R
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.login.third.GoogleSignClient
import com.melvilia.login.third.LineSignClient
import com.melvilia.login.third.LineSignResult
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrovio.account.LoginType
import com.belrovio.account.UserInfo
import app.common2.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.network.ErrorCode
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import i1.AppPrefs

/**
 * Both clients are nullable. When one is null, its collector in init has nothing to collect, so
 * that sign-in path can only be reached through the public methods.
 */
class LoginViewModel(
    googleClient: GoogleSignClient?,
    lineClient: LineSignClient?,
) : ViewModel() {
    companion object {
        /**
         * Builds the factory a ViewModelProvider uses to construct this view model with the given
         * clients. Both default to null, so a caller that passes nothing gets a view model that
         * handles only direct login, guest, refresh, logoff and logout calls.
         */
        fun create(
            googleClient: GoogleSignClient? = null,
            lineClient: LineSignClient? = null
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    LoginViewModel(googleClient, lineClient) as T
            }
        }
    }

    /**
     * The service is created on first use, and the same instance serves every later request from
     * this view model.
     */
    private val api by lazy {
        RetrofitHolder.createService(AccountApi::class.java)
    }

    /**
     * Set only by the Check-state branch when the identifier already has an account. It is reset
     * to null whenever a Google or Line attempt gets past that check, or starts in the Login
     * state.
     */
    var loginType: LoginType? = null // 检查到账号已存在时记录
    /**
     * Holds the same mutable map that was passed to performLogin. It is stored before
     * "guestNumber" would have been added, so it contains only the sign-in fields.
     */
    var extraParams: Map<String, Any?>? = null // 检查到账号已存在时记录
    /**
     * Recomputed on every read. It is non-null only when the current user exists and isGuest is
     * exactly true. For example, a logged-in non-guest user gives null here.
     */
    private val guestNumber: String? get() = AccountInfo.userInfo?.takeIf { it.isGuest == true }?.userNumber

    /**
     * The single output channel for every login attempt. Values are sent with postValue, so the
     * background and main-thread paths in this class can both publish.
     */
    val loginLiveData = UnPeekLiveData.Builder<LoginResult>()
        .create()

    /**
     * Each collector runs in viewModelScope, so it lives until the view model is cleared. A result
     * emitted by either client is routed into handleThirdResult.
     */
    init {
        viewModelScope.launch {
            googleClient?.state?.collect { handleThirdResult(LoginType.Google, it) }
        }
        viewModelScope.launch {
            lineClient?.result?.collect { handleThirdResult(LoginType.Line, it) }
        }
    }

    /**
     * The user is saved into AccountInfo before the other-data refresh and before
     * AccountInfo.login runs, so those calls see the new user. Callers post LoginSuccess only
     * after this returns.
     */
    private suspend fun afterLogin(loginType: LoginType, user: UserInfo) {
        AccountInfo.saveUserInfo(user)
        AccountInfo.setLoaded(false)
        AccountInfo.refreshUserOtherData(allowClearOnFail = true)
        AccountInfo.login(user)
        // A refresh keeps lastLoginType at the type of the last real sign-in. After a Line login
        // followed by a refresh, for example, it still holds LoginType.Line.value.
        if (loginType != LoginType.Refresh) {
            AppPrefs.lastLoginType = loginType.value
        }
    }

    /**
     * The state is set to Login before the coroutine in performLogin reads it. A Google or Line
     * call made here therefore takes the direct login branch, not the existence check. The map is
     * copied, so the caller's map is never modified.
     */
    fun login(loginType: LoginType, map: Map<String, Any?>) {
        AccountInfo.loginState = LoginState.Login
        performLogin(loginType, map.toMutableMap())
    }

    /**
     * The guest branch ignores loginState. Setting it keeps AccountInfo consistent for the Google
     * and Line branches of later attempts.
     */
    fun loginAsGuest() {
        AccountInfo.loginState = LoginState.Login
        performLogin(LoginType.Guest, mutableMapOf())
    }

    fun refreshLogin() {
        AccountInfo.loginState = LoginState.Login
        performLogin(LoginType.Refresh, mutableMapOf())
    }

    /**
     * This path does not change loginState. A client result is therefore handled under whatever
     * state is current: None drops it, Check runs the existence check, and Login signs in
     * directly. The loginType parameter is used only in logging and in the Failure branch.
     */
    private fun handleThirdResult(loginType: LoginType, it: LineSignResult) {
        Logger.i("tag_account", "handleThirdResult: loginType=$loginType, result=$it")
        // Nothing is a no-op, so no LoginResult is posted and any observer keeps waiting.
        when (it) {
            is LineSignResult.Nothing -> {}

            is LineSignResult.GoogleSuccess -> {
                val extraParams = mutableMapOf<String, Any?>(
                    "identifier" to it.account.id,
                    "oauthCode" to it.account.serverAuthCode
                )
                performLogin(LoginType.Google, extraParams)
            }

            is LineSignResult.LineSuccess -> {
                val extraParams = mutableMapOf<String, Any?>(
                    "identifier" to it.idToken,
                    "accessToken" to it.accessToken,
                    "refreshToken" to it.refreshToken
                )
                performLogin(LoginType.Line, extraParams)
            }

            is LineSignResult.Failure -> {
                // The client's error code decides whether observers see a cancel or a failure.
                when (it.error) {
                    2 -> {
                        loginLiveData.postValue(LoginResult.LoginCancel(loginType)) // 取消特殊处理
                    }

                    else -> {
                        // Any code other than 2 is passed on unchanged with the client's message
                        // inside ApiErrorInfo.
                        loginLiveData.postValue(
                            LoginResult.LoginFailure(
                                loginType,
                                ApiErrorInfo(it.error, it.msg)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 登录
     */
    private fun performLogin(loginType: LoginType, map: MutableMap<String, Any?>) {
        Logger.i("tag_account", "login loginType=$loginType, map=${map.keys}")
        // The work runs on viewModelScope and switches to Dispatchers.IO only around each API
        // call. Every exit posts exactly one LoginResult, except the None-state returns, which
        // post nothing.
        viewModelScope.launch {
            when (loginType) {
                LoginType.Google -> {
                    // The state is read when the coroutine starts, not when performLogin was
                    // called.
                    when (AccountInfo.loginState) {
                        // The attempt is dropped silently. The stored loginType and extraParams
                        // are left as they were.
                        LoginState.None -> return@launch
                        LoginState.Check -> {
                            // A local copy is taken so that the same value is both checked here
                            // and sent later as "guestNumber", even if AccountInfo changes during
                            // the suspending calls.
                            val guestNumber = guestNumber
                            // The Check flow links the sign-in to the current guest account, so it
                            // cannot continue unless the current user is a guest with a number.
                            if (guestNumber.isNullOrEmpty()) {
                                Logger.e(
                                    "tag_account",
                                    "login check fail: loginType=$loginType, guestNumber=$guestNumber"
                                )
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType = loginType,
                                        errorInfo = ApiErrorInfo(
                                            ErrorCode.ERROR.code,
                                            ResourceUtils.getString(R.string.toast_system_error)
                                        )
                                    )
                                )
                                return@launch
                            }

                            // 查询用户是否存在
                            val pair = queryUserInfo(loginType, map["identifier"])

                            // A non-null error from queryUserInfo stops the attempt. This includes
                            // a missing "identifier" entry, which yields ApiErrorInfo.default.
                            pair.second?.apply {
                                Logger.e(
                                    "tag_account",
                                    "login check fail: loginType=$loginType, checkError=$this"
                                )
                                loginLiveData.postValue(LoginResult.LoginFailure(loginType, this))
                                return@launch
                            }
                            // The identifier already belongs to an account, so nothing is logged
                            // in. The type and params are kept so a later step can reuse them, and
                            // the found user is posted with the failure as its userInfo.
                            pair.first?.apply {
                                this@LoginViewModel.loginType = loginType
                                this@LoginViewModel.extraParams = map
                                Logger.e("tag_account", "google fail: checkUser is exits")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        ApiErrorInfo.default,
                                        userInfo = this
                                    )
                                )
                                return@launch
                            }

                            // Reaching this point means the lookup found no user: either the
                            // server answered ERROR_USER_NOT_EXIST, or it answered successfully
                            // with an empty body. Any values left from an earlier match are
                            // cleared so they do not describe this attempt.
                            this@LoginViewModel.loginType = null
                            extraParams = null

                            // 登录
                            map["guestNumber"] = guestNumber
                            // The request map now also has "guestNumber". For a guest with number
                            // G1 and a Google result, it sends identifier, oauthCode and
                            // guestNumber = G1.
                            val r = withContext(Dispatchers.IO) {
                                api.googleLogin(map)
                            }
                            val info = r.valueOrNull
                            // A response counts as failed either when it is not successful or when
                            // it has no user body. Both cases become a LoginFailure built from the
                            // response.
                            if (!r.isSuccess() || info == null) {
                                val errorInfo = r.toApiErrorInfo()
                                Logger.e("tag_account", "google fail: $errorInfo")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        errorInfo
                                    )
                                )
                                return@launch
                            }
                            Logger.i("tag_account", "google login success: $info")
                            afterLogin(loginType, info)
                            loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                        }

                        // Direct sign-in skips both the guest requirement and the lookup, and
                        // sends the map exactly as built by the caller.
                        LoginState.Login -> {
                            this@LoginViewModel.loginType = null
                            extraParams = null

                            val r = withContext(Dispatchers.IO) {
                                api.googleLogin(map)
                            }
                            val info = r.valueOrNull
                            if (!r.isSuccess() || info == null) {
                                val errorInfo = r.toApiErrorInfo()
                                Logger.e("tag_account", "google fail: $errorInfo")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        errorInfo
                                    )
                                )
                                return@launch
                            }
                            Logger.i("tag_account", "google login success: $info")
                            afterLogin(loginType, info)
                            loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                        }
                    }
                }

                LoginType.Line -> {
                    when (AccountInfo.loginState) {
                        // Same handling as the Google branch. Only the log text and the lineLogin
                        // request differ.
                        LoginState.None -> return@launch
                        LoginState.Check -> {
                            val guestNumber = guestNumber
                            if (guestNumber.isNullOrEmpty()) {
                                Logger.e(
                                    "tag_account",
                                    "login check fail: loginType=$loginType, guestNumber=$guestNumber"
                                )
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType = loginType,
                                        errorInfo = ApiErrorInfo(
                                            ErrorCode.ERROR.code,
                                            ResourceUtils.getString(R.string.toast_system_error)
                                        )
                                    )
                                )
                                return@launch
                            }

                            // 查询用户是否存在
                            val pair = queryUserInfo(loginType, map["identifier"])

                            pair.second?.apply {
                                Logger.e(
                                    "tag_account",
                                    "login check fail: loginType=$loginType, checkError=$this"
                                )
                                loginLiveData.postValue(LoginResult.LoginFailure(loginType, this))
                                return@launch
                            }
                            // Same rule as the Google branch: an existing account stores the
                            // attempt for later reuse and posts the found user with the failure.
                            pair.first?.apply {
                                this@LoginViewModel.loginType = loginType
                                this@LoginViewModel.extraParams = map
                                Logger.e("tag_account", "line fail: checkUser is exits")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        ApiErrorInfo.default,
                                        userInfo = this
                                    )
                                )
                                return@launch
                            }

                            this@LoginViewModel.loginType = null
                            extraParams = null

                            // 登录
                            map["guestNumber"] = guestNumber
                            // The map holds identifier, accessToken, refreshToken and the guest's
                            // number.
                            val r = withContext(Dispatchers.IO) {
                                api.lineLogin(map)
                            }
                            val info = r.valueOrNull
                            if (!r.isSuccess() || info == null) {
                                val errorInfo = r.toApiErrorInfo()
                                Logger.e("tag_account", "line fail: $errorInfo")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        errorInfo
                                    )
                                )
                                return@launch
                            }
                            Logger.i("tag_account", "line login success: $info")
                            afterLogin(loginType, info)
                            loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                        }

                        LoginState.Login -> {
                            this@LoginViewModel.loginType = null
                            extraParams = null

                            val r = withContext(Dispatchers.IO) {
                                api.lineLogin(map)
                            }
                            val info = r.valueOrNull
                            if (!r.isSuccess() || info == null) {
                                val errorInfo = r.toApiErrorInfo()
                                Logger.e("tag_account", "line fail: $errorInfo")
                                loginLiveData.postValue(
                                    LoginResult.LoginFailure(
                                        loginType,
                                        errorInfo
                                    )
                                )
                                return@launch
                            }
                            Logger.i("tag_account", "line login success: $info")
                            afterLogin(loginType, info)
                            loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                        }
                    }
                }

                // Runs regardless of loginState. The map is empty when it comes from loginAsGuest.
                LoginType.Guest -> {
                    // state == LoginState.Login
                    val r = withContext(Dispatchers.IO) {
                        api.guestLogin(map)
                    }
                    val info = r.valueOrNull
                    if (!r.isSuccess() || info == null) {
                        val errorInfo = r.toApiErrorInfo()
                        Logger.e("tag_account", "guest fail: $errorInfo")
                        loginLiveData.postValue(LoginResult.LoginFailure(loginType, errorInfo))
                        return@launch
                    }
                    Logger.i("tag_account", "guest login success: $info")
                    afterLogin(loginType, info)
                    loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                }

                // No parameters are sent. The server response alone supplies the refreshed user.
                LoginType.Refresh -> {
                    // state == LoginState.Login
                    val r = withContext(Dispatchers.IO) {
                        api.refreshAuthorization()
                    }
                    val info = r.valueOrNull
                    if (!r.isSuccess() || info == null) {
                        val errorInfo = r.toApiErrorInfo()
                        Logger.e("tag_account", "refresh fail: $errorInfo")
                        loginLiveData.postValue(LoginResult.LoginFailure(loginType, errorInfo))
                        return@launch
                    }
                    Logger.i("tag_account", "refresh login1 success: $info")
                    // Passing Refresh makes afterLogin leave lastLoginType unchanged.
                    afterLogin(LoginType.Refresh, info)
                    Logger.i("tag_account", "refresh login2 success: $info")
                    loginLiveData.postValue(LoginResult.LoginSuccess(loginType, info))
                }
            }
        }
    }

    /**
     * Returns a pair. A found user comes with a null error. Null and null means no account exists,
     * and the caller goes on to log in. Null and an error means the caller must stop.
     */
    private suspend fun queryUserInfo(
        loginType: LoginType,
        identifier: Any?,
    ): Pair<UserInfo?, ApiErrorInfo?> {
        // Without an identifier no request is made, and the default error makes the caller post a
        // failure.
        identifier ?: return Pair(null, ApiErrorInfo.default)

        // 查询用户是否存在
        val r = withContext(Dispatchers.IO) {
            api.getUserInfo(
                mapOf(
                    "identifier" to identifier,
                    "loginType" to loginType.value
                )
            )
        }
        val userInfo = r.valueOrNull
        // A successful response returns whatever body came back, which may be null; the caller
        // then treats it like "user not found".
        if (r.isSuccess()) {
            return Pair(userInfo, null)
        } else {
            val errorInfo = r.toApiErrorInfo()
            // For this lookup, "user does not exist" is the expected outcome that allows the login
            // to go ahead, not an error.
            if (errorInfo.code == ErrorCode.ERROR_USER_NOT_EXIST.code) {
                return Pair(null, null)
            } else {
                return Pair(null, errorInfo)
            }
        }
    }

    /**
     * Returns null on success or the error on failure, instead of posting to loginLiveData. The
     * request asks the server to return a guest user in the same response, and that user becomes
     * the new session.
     */
    suspend fun requestLogoff(onLogoffSuccess: (() -> Unit)? = null): ApiErrorInfo? {
        val r = withContext(Dispatchers.IO) {
            api.deleteUser(mapOf("needLoginGuest" to true))
        }

        val info = r.valueOrNull
        val user = info?.loginUser
        // The call fails when the response is an error or when it lacks the loginUser to switch
        // to. In that case the session is left untouched.
        if (r.isError() || user == null) {
            val errorInfo = r.toApiErrorInfo()
            Logger.e("tag_account", "requestLogoff fail: $errorInfo")
            return errorInfo
        }
        Logger.i("tag_account", "requestLogoff success: $user")
        // The old session is cleared before the callback runs. afterLogin then installs the guest
        // user and records Guest as the last login type.
        AccountInfo.clearSession()
        onLogoffSuccess?.invoke()
        afterLogin(LoginType.Guest, user)
        return null
    }

    /**
     * Logs out by requesting a new guest login with no parameters. It returns null on success or
     * the error otherwise, and never posts to loginLiveData.
     */
    suspend fun requestLogout(): ApiErrorInfo? {
        val r = withContext(Dispatchers.IO) {
            api.guestLogin(emptyMap())
        }
        val info = r.valueOrNull
        if (r.isError() || info == null) {
            val errorInfo = r.toApiErrorInfo()
            Logger.e("tag_account", "requestLogout fail: $errorInfo")
            return errorInfo
        }
        Logger.i("tag_account", "requestLogout success: $info")
        // The current session is cleared only after the guest account has been obtained. A failed
        // request therefore leaves the user logged in.
        AccountInfo.clearSession()
        afterLogin(LoginType.Guest, info)
        return null
    }

}
