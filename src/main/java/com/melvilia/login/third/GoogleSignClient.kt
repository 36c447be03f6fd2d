/*
 * Runs Google sign-in through the Activity Result API and reports each outcome as a LineSignResult
 * on a StateFlow that starts at Nothing. When attached as a lifecycle observer, onCreate registers
 * the launcher. After that, signIn builds a client, clears any cached account and launches the
 * sign-in intent, whose result comes back to handleSignInResult. Each emission runs in a coroutine
 * on the given scope, while signOut works on its own through the application context.
 */
package com.melvilia.login.third

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.melvilia.login.R
import app.logging.Logger
import app.common2.ResourceUtils
import app.foundation.getApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GoogleSignClient(
    private val registry: ActivityResultRegistry,
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {

    private val mutableState = MutableStateFlow<LineSignResult>(LineSignResult.Nothing)
    val state: StateFlow<LineSignResult> = mutableState

    /**
     * Set only in onCreate, so signIn must come after it. Earlier access throws, and signIn's
     * catch turns that into Failure(1).
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private fun buildSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(ResourceUtils.getString3(R.string.google_server_client_id))
            .requestEmail()
            .requestProfile()
            .requestId()
            .build()
    }

    fun signIn(activity: FragmentActivity) {
        try {
            val googleSignInClient = GoogleSignIn.getClient(activity, buildSignInOptions())
            val signInIntent = googleSignInClient.signInIntent
            // This sign-out task is started but not awaited before the intent is launched.
            googleSignInClient.signOut()
            launcher.launch(signInIntent)
        } catch (e: Exception) {
            Logger.error(TAG, "google Login fail", e)
            // Code 1 marks errors raised while starting sign-in, as distinct from codes 2 and 3,
            // which come from the returned result.
            scope.launch {
                mutableState.emit(LineSignResult.Failure(1, e.message))
            }
        }
    }

    fun signOut() {
        // 获取 Google 登录客户端
        val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(getApplication(), buildSignInOptions())
        val googleSignOutTask: Task<Void> = googleSignInClient.signOut()
        googleSignOutTask.addOnCompleteListener {
            onLogoutComplete(it)
        }
    }

    private fun handleSignInResult(it: ActivityResult) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
            // Throws ApiException when the returned task failed, which leads to the catch below.
            // Exceptions of other types are not caught here.
            val account = task.getResult(ApiException::class.java)
            Logger.e(TAG, "activityResult account=${account.id}")
            scope.launch {
                Logger.e(TAG, "emit $account")
                mutableState.emit(LineSignResult.GoogleSuccess(account))
            }
        } catch (e: ApiException) {
            Logger.warn(TAG, "handleGoogleSignInResult fail", e)
            // Any of these three checks counts as a cancel and emits code 2. Every other status
            // emits code 3, and both carry the status text.
            if (e.status.isCanceled || e.statusCode == 12501 || e.status == Status.RESULT_CANCELED) {
                // 谷歌登录被取消
                scope.launch {
                    mutableState.emit(LineSignResult.Failure(2, e.status.toString()))
                }
            } else {
                scope.launch {
                    mutableState.emit(LineSignResult.Failure(3, e.status.toString()))
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with owner ties the callback to its lifecycle, so the registry unregisters
        // it when owner is destroyed.
        launcher = registry.register(
            "google_result",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            handleSignInResult(activityResult)
        }
    }

    companion object {
        private const val TAG = "sign.google"

        /**
         * Only logs whether sign-out succeeded and leaves state unchanged.
         */
        private fun onLogoutComplete(task: Task<Void>) {
            Logger.info(TAG, "logoutGoogle=${task.isSuccessful}")
        }
    }
}
