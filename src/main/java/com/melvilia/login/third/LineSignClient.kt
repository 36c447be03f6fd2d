/*
 * Runs a LINE login through an Activity Result launcher and publishes the outcome as a StateFlow
 * of LineSignResult. The client must be added as a lifecycle observer, so that onCreate registers
 * the launcher before signIn starts the LINE login intent. The result callback reads the profile
 * user id and access token from the returned intent. In the supplied scope it then fetches a
 * refreshed token on the IO dispatcher and maps the response code to success, cancellation or
 * unknown failure. Any exception while building or launching the intent is reported as not
 * installed.
 */
package com.melvilia.login.third

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.foundation.getApplication
import com.garnera.test.TestConfigCenter
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import configtype.ApiHostType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger

@Suppress("SpellCheckingInspection")
class LineSignClient(
    private val registry: ActivityResultRegistry,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * The flow starts at Nothing. A StateFlow drops values equal to its current one, so each
     * emitted result carries a random uuid and repeated identical outcomes still reach collectors.
     */
    private val mutableResult = MutableStateFlow<LineSignResult>(LineSignResult.Nothing)
    val result: StateFlow<LineSignResult> = mutableResult
    /**
     * Built once, at construction, using the application context and whichever channel id is
     * selected at that moment.
     */
    private val lineApiClient =
        LineApiClientBuilder(getApplication(), channelId()).build()

    /**
     * Only the Release host type selects the release channel id; every other host type selects the
     * dev id.
     */
    private fun channelId(): String {
        return if (TestConfigCenter.apiHostType == ApiHostType.Release) {
            RELEASE_CHANNEL_ID
        } else {
            DEV_CHANNEL_ID
        }
    }

    data class LineResult(
        val idToken: String,
        val accessToken: String,
        val refreshToken: String?,
    )

    /**
     * Refreshes the access token off the main thread and returns the new token string. An
     * unsuccessful response, or any exception, is logged and yields null, so callers never see a
     * failure from this call.
     */
    private suspend fun loadRefreshToken(): String? {
        return withContext(Dispatchers.IO) {
            try {
                val result = lineApiClient.refreshAccessToken()
                if (result.isSuccess) {
                    result.responseData.tokenString
                } else {
                    Logger.w(TAG, "error message ${result.errorData}")
                    null
                }
            } catch (e: Exception) {
                Logger.e(TAG, "loadRefreshToken ${e.message}", e)
                null
            }
        }
    }

    /**
     * Requests only the PROFILE scope. Any exception here is reported as ERROR_NOT_INSTALLED,
     * because the launcher is assigned only in onCreate.
     */
    fun signIn(activity: FragmentActivity) {
        try {
            val loginIntent = LineLoginApi.getLoginIntent(
                activity,
                channelId(),
                LineAuthenticationParams.Builder()
                    .scopes(listOf(Scope.PROFILE))    // You can add extra permissions
                    .build()
            )
            launcher.launch(loginIntent)
        } catch (e: Exception) {
            Logger.e(TAG, "line Login fail", e)
            // emit is a suspend call, so it runs in the supplied scope instead of the caller's
            // thread.
            scope.launch {
                mutableResult.emit(LineSignResult.Failure(LineSignResult.ERROR_NOT_INSTALLED, "Line Not Installed"))
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with the owner ties the callback to its lifecycle under the key
        // "line_result"; the launcher becomes usable only from this point on.
        launcher = registry.register(
            "line_result",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val loginResult = LineLoginApi.getLoginResultFromIntent(result.data)
            // Both values are null when the login produced no profile or credential, for example
            // on cancel.
            val lineIdToken = loginResult.lineProfile?.userId
            val accessToken = loginResult.lineCredential?.accessToken?.tokenString
            scope.launch {
                try {
                    // Tokens are masked so they never reach the log
                    Logger.verbose(
                        TAG,
                        "activityResult $result resultCode=${result.resultCode} isSuccess=${loginResult.isSuccess} " +
                                "lineIdToken=${lineIdToken} accessToken=${if (accessToken != null) "***" else null} responseCode=${loginResult.responseCode}"
                    )
                    // The refresh runs for every result, cancellations included, before the
                    // response code is checked; a null here does not change which result is
                    // emitted.
                    val refreshToken = loadRefreshToken()
                    Logger.d(TAG, "activityResult refreshToken=${if (refreshToken != null) "***" else null}")
                    // SUCCESS maps to LineSuccess. CANCEL and AUTHENTICATION_AGENT_ERROR map to
                    // ERROR_CANCELLED. Any other code maps to ERROR_UNKNOWN with the error data as
                    // text.
                    when (loginResult.responseCode) {
                        LineApiResponseCode.SUCCESS -> {
                            mutableResult.emit(LineSignResult.LineSuccess(lineIdToken, accessToken, refreshToken))
                        }

                        LineApiResponseCode.CANCEL, LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> {
                            mutableResult.emit(LineSignResult.Failure(LineSignResult.ERROR_CANCELLED, "${loginResult.errorData}"))
                        }

                        else -> {
                            mutableResult.emit(
                                LineSignResult.Failure(
                                    LineSignResult.ERROR_UNKNOWN,
                                    loginResult.errorData.toString()
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions raised while logging or emitting become ERROR_UNKNOWN carrying
                    // the exception message.
                    Logger.w(TAG, "handleLineLoginResult fail", e)
                    mutableResult.emit(LineSignResult.Failure(LineSignResult.ERROR_UNKNOWN, e.message))
                }
            }
        }
    }

    companion object {
        const val DEV_CHANNEL_ID = "YOUR_LINE_DEV_CHANNEL_ID"
        const val RELEASE_CHANNEL_ID = "YOUR_LINE_RELEASE_CHANNEL_ID"
        const val TAG = "sign.line"
    }
}
