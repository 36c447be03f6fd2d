/*
 * Shows a login dialog that offers Google and Line sign-in and reports the outcome to an optional
 * resultListener. onViewCreated first builds both sign-in clients and the LoginViewModel, then
 * wires the buttons, then observes loginLiveData. A button click tracks an event, shows a blocking
 * loading view, sets the global AccountInfo.loginState and starts that client's sign-in. Each
 * LoginResult from the view model is handled in one observer: success closes the dialog and
 * notifies the listener, cancel shows a toast, and failure shows either a confirmation dialog that
 * retries or an error toast. The agreement line below the buttons is built as styled text with two
 * clickable links.
 */
package com.melvilia.login

import app.account.AccountInfo
import app.account.LoginState
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.LoginResultListener
import com.garnera.base.dialog.AbsBaseDialogFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.show
import com.garnera.res.R
import com.melvilia.login.databinding.LayoutLoginDialogFragmentBinding
import com.melvilia.login.third.GoogleSignClient
import com.melvilia.login.third.LineSignClient
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.LoginType
import app.common2.ResourceUtils
import app.config.AppViewModel
import app.logging.Logger
import i1.AppPrefs
import span.ClickableColorSpan
import android.text.SpannableStringBuilder
import toast.ToastHelper
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import web.WebViewNavigator

/**
 * In force-login mode the dialog cannot be closed by back, outside touch or the close icon, so
 * only a successful login dismisses it.
 */
class LoginDialogFragment : AbsBaseDialogFragment() {

    /**
     * Each branch that calls it also sets it to null afterwards, so a later success or cancel
     * reaches no listener.
     */
    var resultListener: LoginResultListener? = null
    private lateinit var binding: LayoutLoginDialogFragmentBinding
    private lateinit var viewModel: LoginViewModel

    // 第三方登录工具
    private lateinit var googleClient: GoogleSignClient
    private lateinit var lineClient: LineSignClient

    /**
     * This reads binding, so it must not run before onCreateView has assigned it, or the lateinit
     * access throws.
     */
    override fun getDialogStyle(): FragmentUiConfig = FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            navigationBarView = binding.navigationBarView
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutLoginDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initSignClients must run before observeLoginState, because the observer reads viewModel at
     * once and viewModel is lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("tag_account","fragment onViewCreated: forceLogin=${isForceLogin()}")

        // 强制登录时不能关闭
        isCancelable = !isForceLogin()

        // 创建三方认证工具
        initSignClients()
        // 初始化视图
        setupViews()
        // 观察登录状态
        observeLoginState()
    }

    private fun isForceLogin(): Boolean {
        // A missing arguments bundle gives null, and null == true is false, so only the argument
        // or the app-wide flag can turn this on.
        return arguments?.getBoolean("forceLogin") == true || AppViewModel.isForceLogin()
    }

    /**
     * Reached through back press or outside touch, which isCancelable blocks in force-login mode;
     * the listener is told of the cancel, then dropped.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Logger.debug("tag_account","close click")
        resultListener?.onCancel()
        resultListener = null
    }

    /**
     * 初始化第三方登录客户端
     */
    private fun initSignClients() {
        // Both clients share the activity's result registry and this fragment's lifecycleScope,
        // and are added as lifecycle observers so they follow the fragment's lifecycle.
        googleClient = GoogleSignClient(requireActivity().activityResultRegistry, lifecycleScope).also {
            lifecycle.addObserver(it)
        }
        lineClient = LineSignClient(requireActivity().activityResultRegistry, lifecycleScope).also {
            lifecycle.addObserver(it)
        }
        // Scoped to this fragment's viewModelStore; the factory from LoginViewModel.create is used
        // only when that store holds no LoginViewModel yet, so the clients passed on a later call
        // may not be the ones it holds.
        viewModel = ViewModelProvider(
            viewModelStore,
            LoginViewModel.create(googleClient, lineClient)
        )[LoginViewModel::class.java]
    }

    /**
     * 初始化视图
     */
    private fun setupViews() {
        // 用户协议
        setupAgreementText(binding.tvAgreement)

        // 关闭弹框
        binding.ivClose.setOnClickListener(DebouncedClickListener {
            Logger.debug("tag_account","close click")
            // dismissAllowingStateLoss does not throw if the fragment state is already saved; the
            // listener is then told of the cancel and cleared, as in onCancel.
            dismissAllowingStateLoss()
            resultListener?.onCancel()
            resultListener = null
        })
        // Hidden under the same condition that makes the dialog non-cancelable.
        binding.ivClose.isVisible = !isForceLogin()

        // Google 快捷登录
        binding.btnGoogle.setOnClickListener(DebouncedClickListener {
            Logger.debug("tag_account","google click")
            StatisticsCenter.trackEvent(
                eventId = "login_button_click",
                dataMap = mapOf("login_method" to "google"),
                fbEvent = true
            )
            // The loading view cannot be dismissed by the user; each result branch in
            // observeLoginState calls showDefaultLoading once a result arrives.
            showCommonLoading(cancellable = false)
            // The global state is set before signIn starts: Check when the current account is a
            // guest, Login otherwise.
            if(AccountInfo.isGuest()){
                AccountInfo.loginState = LoginState.Check
            } else {
                AccountInfo.loginState = LoginState.Login
            }
            googleClient.signIn(requireActivity())
        })

        // Line 快捷登录
        binding.btnLine.setOnClickListener(DebouncedClickListener {
            // Same sequence as the Google button, with "line" as the tracked method and the Line
            // client.
            Logger.debug("tag_account","line click")
            StatisticsCenter.trackEvent(
                eventId = "login_button_click",
                dataMap = mapOf("login_method" to "line"),
                fbEvent = true
            )
            showCommonLoading(cancellable = false)
            if(AccountInfo.isGuest()){
                AccountInfo.loginState = LoginState.Check
            } else {
                AccountInfo.loginState = LoginState.Login
            }
            lineClient.signIn(requireActivity())
        })

        // 上一次登录方式
        when (AppPrefs.lastLoginType) {
            // The stored value is compared with each LoginType's value; any other stored value, or
            // none, shows no last-used tag.
            LoginType.Google.value -> {
                binding.tvLastLoginGoogle.show()
            }
            LoginType.Line.value -> {
                binding.tvLastLoginLine.show()
            }
        }
    }

    /**
     * 观察登录状态
     */
    private fun observeLoginState() {
        // Bound to viewLifecycleOwner, so results stop arriving once the dialog's view is
        // destroyed.
        viewModel.loginLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoginResult.LoginSuccess -> {
                    Logger.debug("tag_account","login success: state=$state")
                    // 是否是新用户
                    val isNewUser = state.userInfo.isNewUser ?: false
                    // 忽略游客登录流程
                    if (state.userInfo.isGuest != true) {
                        if (isNewUser) {
                            AdjustHelper.trackEvent("ADJUST_REGISTER_TOKEN") // Adjust 新用户部分
                            AnalyticsHelper.logEvent2("register")
                            AppPrefs.registerTimeMs = System.currentTimeMillis()
                        } else {
                            AdjustHelper.trackEvent("ADJUST_LOGIN_TOKEN")
                            AnalyticsHelper.logEvent2("login")
                        }
                        //log Adjust 新账号和老账号都涉及
                        AdjustHelper.trackRetention()
                        AnalyticsHelper.trackNewUserRetention()
                    }
                    StatisticsCenter.trackEvent(
                        eventId = "login_success",
                        dataMap = mapOf("login_method" to state.loginType.value, "is_new_user" to if(state.userInfo.isNewUser == true) 1 else 0),
                        fbEvent = true
                    )
                    showDefaultLoading()
                    // The dialog closes before the listener is called, and the listener gets the
                    // login type plus the null-safe new-user flag.
                    dismissAllowingStateLoss()
                    resultListener?.onLoginSuccess(state.loginType, isNewUser)
                    resultListener = null
                }
                is LoginResult.LoginCancel -> {
                    // Cancel leaves the dialog open so another method can be picked; only a toast
                    // is shown.
                    Logger.warn("tag_account","login cancel: state=$state")
                    StatisticsCenter.trackEvent(
                        eventId = "login_cancel",
                        dataMap = mapOf("login_method" to state.loginType.value),
                        fbEvent = true
                    )
                    showDefaultLoading()
                    ToastHelper.show(
                        ResourceUtils.getString3(R.string.text_cancel)
                    )
                }
                is LoginResult.LoginFailure -> {
                    Logger.warn("tag_account","login failure: state=$state")
                    showDefaultLoading()
                    val user = state.userInfo
                    // A failure that carries userInfo opens a confirmation dialog instead; one
                    // without it is tracked as login_fail and shows a generic error toast.
                    if (user != null) {
                        ConfirmLoginDialogFragment.show(
                            childFragmentManager,
                            user,
                            object : ConfirmLoginDialogFragment.ConfirmCallback {
                                override fun onCancel() {
                                    // Clearing the kept type and params means a later confirm
                                    // cannot retry with them.
                                    viewModel.loginType = null
                                    viewModel.extraParams = null
                                }

                                override fun onConfirm() {
                                    // The retry reuses the login type and extra params kept on the
                                    // view model; if either is null, for example after onCancel
                                    // cleared them, only an error toast is shown.
                                    val type = viewModel.loginType
                                    val params = viewModel.extraParams
                                    if (type == null || params == null) {
                                        ToastHelper.show(R.string.toast_system_error)
                                        return
                                    }
                                    showCommonLoading(cancellable = false)
                                    // Both are cleared before login so they are used once; the
                                    // retry's result comes back through this same observer.
                                    viewModel.loginType = null
                                    viewModel.extraParams = null
                                    viewModel.login(type, params)
                                }
                            }
                        )
                        // Leaves only the observer lambda, so this case skips the login_fail event
                        // and toast.
                        return@observe
                    }
                    StatisticsCenter.trackEvent(
                        eventId = "login_fail",
                        dataMap = mapOf("login_method" to state.loginType.value, "reason" to "errorInfo=${state.errorInfo}"),
                        fbEvent = true
                    )
                    ToastHelper.show(R.string.toast_system_error)
                }
            }
        }
    }
}

/**
 * 设置用户协议
 */
internal fun setupAgreementText(tvAgreement: TextView) {
    // 去掉 TextView textview 的点击高亮
    tvAgreement.highlightColor = Color.TRANSPARENT

    // 用户协议
    tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    // Text reads p1, p2 link, "&", p3 link; the plain parts are grey, the links blue.
    // ClickableColorSpan clicks need the LinkMovementMethod set above.
    val builder = SpannableStringBuilder()
    // Each append adds the text and attaches its span to just that text, so the line reads p1, p2,
    // "&", p3 in order.
    builder.append(
        ResourceUtils.getString3(R.string.sign_tips_agreement_p1),
        ForegroundColorSpan(Color.parseColor("#B7B7CB")),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    builder.append(
        ResourceUtils.getString3(R.string.sign_tips_agreement_p2),
        ClickableColorSpan(Color.parseColor("#3378F5")) {
            // The opened page is titled with the same p2 string shown as the link.
            Logger.debug("tag_account","private click")
            WebViewNavigator.openWebPage(
                "https://www.sample-app.example/private.html",
                ResourceUtils.getString3(R.string.sign_tips_agreement_p2)
            )
        },
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // The separator is a bare "&" with no spaces added, styled like p1.
    builder.append("&", ForegroundColorSpan(Color.parseColor("#B7B7CB")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    builder.append(
        ResourceUtils.getString3(R.string.sign_tips_agreement_p3),
        ClickableColorSpan(Color.parseColor("#3378F5")) {
            Logger.debug("tag_account","agreement click")
            WebViewNavigator.openWebPage(
                "https://www.sample-app.example/agreement.html",
                ResourceUtils.getString3(R.string.sign_tips_agreement_p3)
            )
        },
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // The finished builder is set once, after every span is attached.
    tvAgreement.text = builder
}
