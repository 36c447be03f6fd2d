/*
 * Runs the sign-in screen. onCreate inflates the layout and builds a Google and a LINE sign-in
 * client, each observing the activity lifecycle, then passes both to LoginViewModel through its
 * factory. A button tap shows a blocking loading view, sets AccountInfo.loginState, then starts
 * that client's sign-in. The view model's loginLiveData handles every outcome: it removes the
 * loading view, then closes the screen on success or shows a toast on cancel. A failure that
 * carries user info asks for confirmation and, if given, logs in again with the type and params
 * the view model kept.
 */
package com.melvilia.login

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.account.LoginState
import app.common2.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.belrovio.account.LoginType
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.show
import com.garnera.res.R
import com.melvilia.login.databinding.ActivityLoginBinding
import com.melvilia.login.third.GoogleSignClient
import com.melvilia.login.third.LineSignClient
import i1.AppPrefs
import toast.ToastHelper

/**
 * The sign-in page (/login/signIn, e.g. a widget's "not logged in" click): Google and LINE as in
 * [LoginDialogFragment]; it closes once signed in.
 */
@Route(path = "/login/signIn")
class LoginActivity : AbsBaseActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: LoginViewModel

    /**
     * Reads binding, which is lateinit, so this must run only after onCreate has inflated the
     * layout; any earlier call throws.
     */
    override fun getBarConfig(): FragmentUiConfig = FragmentUiConfig(
        statusBarStyle = FragmentUiConfig.Style.Light,
        navigationBarStyle = FragmentUiConfig.Style.Light,
        fullScreen = true,
        fitsSystemWindows = false,
        statusBarView = binding.statusBarView,
        navigationBarView = binding.navigationBarView
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupAgreementText(binding.tvAgreement)

        // Both clients are lifecycle observers, so they follow this activity's lifecycle, and the
        // view model receives them through the factory below.
        val googleClient = GoogleSignClient(activityResultRegistry, lifecycleScope).also { lifecycle.addObserver(it) }
        val lineClient = LineSignClient(activityResultRegistry, lifecycleScope).also { lifecycle.addObserver(it) }
        viewModel = ViewModelProvider(this, LoginViewModel.create(googleClient, lineClient))[LoginViewModel::class.java]

        // startSignIn runs before the client's flow, so the loading view and the login state are
        // already set when the flow starts.
        binding.btnGoogle.setOnClickListener(DebouncedClickListener {
            startSignIn()
            googleClient.signIn(this)
        })
        binding.btnLine.setOnClickListener(DebouncedClickListener {
            startSignIn()
            lineClient.signIn(this)
        })
        // Marks the last-used sign-in method; any other saved value, or none, shows no marker.
        when (AppPrefs.lastLoginType) {
            LoginType.Google.value -> binding.tvLastLoginGoogle.show()
            LoginType.Line.value -> binding.tvLastLoginLine.show()
        }
        observeLoginState()
    }

    private fun startSignIn() {
        showCommonLoading(cancelable = false)
        // A guest's account is checked first so it can be bound to the signed-in one.
        AccountInfo.loginState = if (AccountInfo.isGuest()) LoginState.Check else LoginState.Login
    }

    private fun observeLoginState() {
        viewModel.loginLiveData.observe(this) { state ->
            dismissCommonLoading()
            when (state) {
                is LoginResult.LoginSuccess -> finish()
                is LoginResult.LoginCancel -> ToastHelper.show(ResourceUtils.getString3(R.string.text_cancel))
                is LoginResult.LoginFailure -> {
                    val user = state.userInfo
                    // A failure without user info can't be confirmed, so it ends with the generic
                    // error toast.
                    if (user == null) {
                        ToastHelper.show(R.string.toast_system_error)
                        return@observe
                    }
                    ConfirmLoginDialogFragment.show(supportFragmentManager, user, object : ConfirmLoginDialogFragment.ConfirmCallback {
                        override fun onCancel() {
                            // Dropping the kept type and params means a later confirm finds
                            // nothing and only shows the error toast.
                            viewModel.loginType = null
                            viewModel.extraParams = null
                        }

                        override fun onConfirm() {
                            val type = viewModel.loginType
                            val params = viewModel.extraParams
                            if (type == null || params == null) {
                                ToastHelper.show(R.string.toast_system_error)
                                return
                            }
                            showCommonLoading(cancelable = false)
                            // Cleared before the call, so one kept request is replayed at most
                            // once.
                            viewModel.loginType = null
                            viewModel.extraParams = null
                            viewModel.login(type, params)
                        }
                    })
                }
            }
        }
    }
}
