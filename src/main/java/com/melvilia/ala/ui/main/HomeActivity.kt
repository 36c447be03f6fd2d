/*
 * Hosts the app's main screen: a two-page bottom-tab ViewPager2 plus the routing of incoming deep
 * links into friend-invite, co-pet and H5 flows. A deep link reaches it through onCreate,
 * onNewIntent, guest-login results or the DeepLinkHelper listener, and all of them go through
 * scheduleDeepLinkTask. That method hands the link to SchemeHandler.consumeDeepLink and then to
 * the guest or official-account router, depending on AccountInfo.isGuest(). The pendingJob field
 * is the shared state that keeps these link tasks in order. onCreate then runs the login,
 * notification, review, forced-update and invite-reward prompts. onPostCreate and onDestroy
 * register and unregister the listener.
 */
package com.melvilia.ala.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.StatusBarMode
import com.garnera.permission.PermissionLite
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melvilia.ala.R
import com.melvilia.ala.databinding.ActivityHomeBinding
import com.melvilia.ala.databinding.ItemHomeTabBinding
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.ui.main.floating.IncubateEggWindow
import com.melvilia.ala.ui.main.friends.AddFriendRequestDialogFragment
import com.melvilia.ala.ui.main.home.model.HomeTabViewModel
import com.melvilia.ala.ui.main.model.HomeViewModel
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.main.tab.TabFragmentAdapter
import com.melvilia.ala.ui.main.task.TaskApplyManager
import com.melvilia.ala.ui.settings.dialog.AppUpdateDialogFragment
import com.belrovio.account.UserInfo
import app.account.AccountInfo
import app.auth.LoginHelper
import com.melvilia.login.LoginViewModel
import app.base.AppConfig
import billing.GoogleBillingClient
import app.config.AppViewModel
import app.imageloader.ImageLoader
import app.logging.Logger
import i1.AppPrefs
import com.alibaba.android.arouter.launcher.ARouter
import app.scheme.DeepLinkHelper
import app.scheme.DeepLinkPage
import scheme.HomeTab
import app.scheme.SchemeHandler
import main.task.InviteRewardsHelper
import main.task.UnreadMessageManager
import state.ApplyState
import widget.WidgetCollectAnimation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * checkLoginAndNavigate builds this same path with CLEAR_TOP and SINGLE_TOP, so after a login the
 * running instance receives onNewIntent.
 */
@Route(path = "/app/main")
class HomeActivity : AbsBaseActivity(), DeepLinkHelper.Listener {

    /**
     * Inflated on first access, which is setContentView in onCreate; the deep-link coroutine and
     * the tab helpers read views through it later.
     */
    private val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }

    private val relationViewModel by viewModels<RelationViewModel>()
    private val homeViewModel by viewModels<HomeViewModel>()
    private val homeTabViewModel by viewModels<HomeTabViewModel>()
    private val loginViewModel: LoginViewModel by viewModels { LoginViewModel.create() }

    /**
     * Shared by both deep-link routers and by initObservers; each invite flow overwrites its
     * queueEmptyCallback before calling fetchPopups.
     */
    private val taskApplyManager = TaskApplyManager(supportFragmentManager, this)

    // UI组件辅助类
    private val tabHelper by lazy {
        // Built lazily, so the first onResume call to refresh() creates it.
        UnreadMessageManager(this, relationViewModel, this)
    }

    // 底部tab项目
    private val tabItems = listOf(
        Triple(R.string.text_tab_home, R.drawable.icon_tab_home_normal, R.drawable.icon_tab_home_selected),
        Triple(R.string.text_tab_more, R.drawable.icon_tab_more, R.drawable.icon_tab_more_selected)
    )

    /**
     * inviteType is read only for the log. The user is looked up by inviteCode, and a null code is
     * passed on unchanged. The dialog appears only when the lookup returns a user; otherwise only
     * a warning is logged.
     */
    private suspend fun handleAddFriendRequest(deepLink: Uri) {
        val inviteType = deepLink.getQueryParameter("inviteType")
        val inviteCode = deepLink.getQueryParameter("inviteCode")
        Logger.info("tag_scheme", "handleAddFriendRequest start: $inviteType, $inviteCode")
        //获取当前邀请码用户信息
        val userInfo = AccountInfo.queryUserInfo(inviteCode)
        if (userInfo != null) {
            Logger.info("tag_scheme", "handleAddFriendRequest success: $userInfo")
            showAddFriendDialog(userInfo)
        } else {
            Logger.warn("tag_scheme", "handleAddFriendRequest fail: queryUserInfo fail")
        }
    }

    private fun showAddFriendDialog(userInfo: UserInfo) {
        // The inviter's UserInfo is passed in so the dialog can show who sent the invite and the
        // login path can reuse that user's userNumber.
        AddFriendRequestDialogFragment.show(supportFragmentManager, userInfo, object : AddFriendRequestDialogFragment.Listener {
            // This callback only writes a log entry; nothing is sent and no login starts.
            override fun accept() {
                Logger.warn("tag_scheme", "handleAddFriendRequest cancel click")
            }

            // Starts a login check. Only after it reports a result does finishAddFriends run, with
            // the inviter's userNumber rather than the invite code, in a new lifecycle coroutine.
            // The work-count map of the now current user is then set to 5100. Cancelling does
            // nothing.
            override fun reject() {
                Logger.info("tag_scheme", "handleAddFriendRequest login click")
                // 处理添加好友请求
                LoginHelper.checkAndLogin(
                    fragmentManager = supportFragmentManager,
                    onResult = {
                        lifecycleScope.launch { relationViewModel.finishAddFriends(userInfo.userNumber) }
                        AppPrefs.setAppWorkCountMap(AccountInfo.getUserInfo(), 5100)
                    },
                    onCancel = {}
                )
            }
        })
    }

    /**
     * A missing code becomes an empty string before verification. The returned errorInfo is only
     * logged, so this method shows no UI of its own.
     */
    private suspend fun handleCoPetInvitation(deepLink: Uri) {
        val inviteCode = deepLink.getQueryParameter("inviteCode").orEmpty()
        //校验邀请码
        val errorInfo = taskApplyManager.verifyInviteCode(inviteCode)
        Logger.info("tag_scheme", "handleCoPetInvitation inviteCode=$inviteCode, errorInfo=$errorInfo")
    }

    /**
     * Holds the most recent deep-link coroutine so the next scheduled task can wait for it.
     */
    private var pendingJob: Job? = null

    /**
     * Passes checkHome=true, so a link that arrives while the More page is showing is not consumed
     * by this call.
     */
    override fun onDeepLinkReceived(uri: Uri?) {
        Logger.info("tag_scheme", "HomeActivity onDeepLinkReceived: deepLink=$uri")
        scheduleDeepLinkTask(true)
    }

    /**
     * If the previous task is still active, the new one is launched from its completion handler;
     * otherwise it starts at once. For example, onCreate starts task A, which may suspend in
     * checkAndLoginAwait, and a guest-login emission then queues task B behind A. Two calls made
     * while the same job is active both attach to it, so both run once it ends.
     */
    private fun scheduleDeepLinkTask(checkHome: Boolean = false) {
        val run = {
            pendingJob = lifecycleScope.launch {
                // With checkHome set, nothing is consumed unless the first tab is showing.
                // onCreate and onNewIntent pass false, so they consume regardless of tab. Before
                // the first sign-in the link stays pending until that sign-in has ended.
                if (AccountInfo.userInfo != null && (!checkHome || binding.viewPager.currentItem == 0)) {
                    // distributeReward runs for every consumed link before routing. The guest or
                    // official branch is chosen at the time of consumption, not at the time of
                    // scheduling.
                    SchemeHandler.consumeDeepLink(true) { uri ->
                        homeViewModel.distributeReward(uri)
                        if (AccountInfo.isGuest()) {
                            handleSchemeUriWithGuestAccount(uri)
                        } else {
                            handleSchemeUriWithOfficialAccount(uri)
                        }
                    }
                }
            }
        }
        // 上一个任务未结束时，等其完成后再执行
        pendingJob?.takeIf { it.isActive }
            ?.invokeOnCompletion { run() }
            ?: run()
    }

    /** 处理uri的路由，游客状态 */
    private suspend fun handleSchemeUriWithGuestAccount(deepLink: Uri) {
        // Guest routing never calls finishAddFriends directly. Friend invites go through the
        // dialog. KeepPet waits for a login and verifies the code only when the login succeeds. An
        // H5 link with a non-blank inviteType counts as a friend invite, and everything else goes
        // to SchemeHandler.dispatch.
        when {
            deepLink.path == DeepLinkPage.InviteFriend.path -> {
                handleAddFriendRequest(deepLink)
            }

            deepLink.path == DeepLinkPage.KeepPet.path -> {
                SchemeHandler.log(null, "main KeepPet WithGuestAccount")
                DeepLinkHelper.report("main KeepPet")
                val loginResult = LoginHelper.checkAndLoginAwait(supportFragmentManager)
                if (loginResult) {
                    handleCoPetInvitation(deepLink)
                }
            }

            deepLink.path == DeepLinkPage.H5.path -> {
                val inviteType = deepLink.getQueryParameter("inviteType")
                if (!inviteType.isNullOrBlank()) {
                    handleAddFriendRequest(deepLink)
                } else {
                    SchemeHandler.dispatch(deepLink)
                    DeepLinkHelper.report("main normal H5")
                }
            }

            else -> {
                SchemeHandler.dispatch(deepLink)
                DeepLinkHelper.report("main other")
            }
        }
    }

    /** 处理uri的路由，正式账号状态 */
    private suspend fun handleSchemeUriWithOfficialAccount(deepLink: Uri) {
        // For signed-in accounts the invite code is redeemed directly. A blank code is logged and
        // dropped before any network call.
        when {
            deepLink.path == DeepLinkPage.InviteFriend.path -> {
                SchemeHandler.log(null, "main inviteFriend")
                DeepLinkHelper.report("main inviteFriend")
                val inviteCode = deepLink.getQueryParameter("inviteCode").orEmpty()
                if (inviteCode.isBlank()) {
                    Logger.error("tag_scheme", "finishAddFriends errorInfo=inviteCode is empty")
                    return
                }
                val errorInfo = relationViewModel.finishAddFriends(inviteCode)
                if (errorInfo != null) {
                    Logger.error("tag_scheme", "finishAddFriends errorInfo=$errorInfo")
                } else {
                    Logger.info("tag_scheme", "finishAddFriends success")
                    // Clears any callback left by an earlier H5 invite, so the popup queue
                    // emptying after this fetch does not fire it.
                    taskApplyManager.queueEmptyCallback = null
                    taskApplyManager.fetchPopups(lifecycleScope)
                }
            }

            // Both inviteCode and inviteType must be non-blank. On failure the deferred callback
            // gets true at once. On success it gets true only after the popup queue empties and
            // the work-count map still holds WORK_COUNT_MAP_DEFAULT. If a parameter is missing, it
            // gets false.
            deepLink.path == DeepLinkPage.H5.path -> {
                val inviteCode = deepLink.getQueryParameter("inviteCode").orEmpty()
                val inviteType = deepLink.getQueryParameter("inviteType").orEmpty()
                val deferredCallback: (Boolean) -> Unit = {
                    DeepLinkHelper.executeDeferredCallback(it, this)
                }
                if (inviteCode.isNotBlank() && inviteType.isNotBlank()) {
                    SchemeHandler.log(null, "main interceptH5")
                    DeepLinkHelper.report("main interceptH5")

                    val errorInfo = relationViewModel.finishAddFriends(inviteCode)
                    if (errorInfo != null) {
                        Logger.error("tag_scheme", "finishAddFriends errorInfo=$errorInfo")
                        deferredCallback.invoke(true)
                    } else {
                        Logger.info("tag_scheme", "finishAddFriends success")
                        taskApplyManager.queueEmptyCallback = {
                            if (AppPrefs.getAppWorkCountMap(AccountInfo.getUserInfo()) == AppPrefs.WORK_COUNT_MAP_DEFAULT) {
                                deferredCallback.invoke(true)
                            }
                        }
                        taskApplyManager.fetchPopups(lifecycleScope)
                    }
                } else {
                    deferredCallback.invoke(false)
                }
            }

            // Unlike the guest branch, no login step comes before verification.
            deepLink.path == DeepLinkPage.KeepPet.path -> {
                SchemeHandler.log(null, "main KeepPet")
                DeepLinkHelper.report("main KeepPet")
                handleCoPetInvitation(deepLink)
            }

            else -> {
                SchemeHandler.dispatch(deepLink)
                DeepLinkHelper.report("main other")
            }
        }
    }

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        // 设置dragView回调
        taskApplyManager.viewRectCallback = { view, rect ->
            startCollectWidgetAnimation(view, rect)
        }

        // 观察UI状态
        relationViewModel.applyState.observe(this) { unread ->
            updateUnreadBadge(unread)
        }
        // Called from onCreate after initViewPager, so the badge observer above can find the
        // custom view of tab 1 when applyState emits.
        IncubateEggWindow.init(this)
    }

    /**
     * 初始化 ViewPager
     */
    private fun initViewPager() {
        // Tab配置
        val tabLayout = binding.tabBottom
        val viewPager = binding.viewPager
        // With swiping disabled, pages change only through tab taps, handleHomeTabIntent and
        // startCollectWidgetAnimation.
        viewPager.isUserInputEnabled = false
        // 设置ViewPager2适配器
        viewPager.adapter = TabFragmentAdapter(supportFragmentManager, lifecycle)
        // 添加Tab选择监听器来切换图标
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The third element of tabItems is the selected icon and the second is the normal one,
            // both indexed by tab position. The adapter must not report more pages than tabItems
            // has entries.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let { view ->
                    ItemHomeTabBinding.bind(view).apply {
                        ivTab.setImageResource(tabItems[tab.position].third)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let { view ->
                    ItemHomeTabBinding.bind(view).apply {
                        ivTab.setImageResource(tabItems[tab.position].second)
                    }
                }
            }

            // Only reselecting the first tab resets its view model; reselecting More does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                // 重复选择
                if (tab.position == 0) {
                    homeTabViewModel.resetState()
                }
            }
        })
        // 绑定ViewPager2和TabLayout
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
            tab.customView = createTabView(tabItems[pos], tab.isSelected)
        }
        // 附加TabLayoutMediator
        TabLayoutMediator(tabLayout, viewPager, strategy).attach()
    }

    /**
     * 创建Tab视图
     */
    private fun createTabView(
        res: Triple<Int, Int, Int>,
        isSelected: Boolean
    ): View {
        // The first icon is chosen from isSelected because the selection listener fires only on
        // later changes, not for the tab selected when the mediator attaches.
        val view = ItemHomeTabBinding.inflate(layoutInflater)
        if (isSelected) {
            view.ivTab.setImageResource(res.third)
        } else {
            view.ivTab.setImageResource(res.second)
        }
        view.tvTab.setText(res.first)
        return view.root
    }

    /**
     * 更新未读消息角标
     */
    private fun updateUnreadBadge(unread: ApplyState) {
        // The badge sits on tab index 1. It is hidden when friendCount + permissionCount is at
        // most 0 and shown otherwise, so 0 + 2 shows it. A missing tab or custom view makes this a
        // no-op.
        binding.tabBottom.getTabAt(1)?.customView?.let { view ->
            ItemHomeTabBinding.bind(view).apply {
                tvBadge.visibility = if (unread.friendCount + unread.permissionCount <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * 请求通知权限
     */
    private fun requestNotificationPermission() {
        // 通知
        if (!PermissionLite.areNotificationsEnabled2(this@HomeActivity) && Build.VERSION.SDK_INT >= 33) {
            // The flag is set before the request, so the prompt is attempted at most once. This
            // holds on API 33+ with notifications off, even if the user denies it.
            if (!AppPrefs.isFirstNotificationRequest) {
                AppPrefs.isFirstNotificationRequest = true
                PermissionLite.requestNotificationsPermission(this@HomeActivity, false)
            }
        }
    }

    /**
     * Sends the task to the background instead of finishing, so this activity and its pages stay
     * alive.
     */
    override fun finishActivity() {
        // 返回桌面
        this@HomeActivity.moveTaskToBack(true)
    }

    private fun handleHomeTabIntent() {
        // A missing extra, or one of another type, returns early. Discovery and More jump to pages
        // 0 and 1 without animation, and any other HomeTab is ignored.
        val target = intent?.getSerializableExtra("homeTab") as? HomeTab ?: return
        when (target) {
            HomeTab.Discovery -> binding.viewPager.setCurrentItem(0, false)
            HomeTab.More -> binding.viewPager.setCurrentItem(1, false)
            else -> Unit
        }
    }

    /**
     * Returns true in three cases: forced login while the user is absent or a guest;
     * AccountInfo.isLoaded(); or a showLogin extra set to true. With forced login off, nothing
     * loaded and no extra, it returns false.
     */
    private fun shouldShowLogin(): Boolean {
        val userInfo = AccountInfo.userInfo
        if (AppViewModel.isForceLogin() && (userInfo == null || userInfo.isGuest == true)) return true
        if (AccountInfo.isLoaded()) return true
        return intent?.getBooleanExtra("showLogin", false) == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 先调用super.onCreate
        super.onCreate(savedInstanceState)
        // 设置ViewBinding
        setContentView(binding.root)
        // 初始化各个组件
        initViewPager()
        // Runs after initViewPager because updateUnreadBadge reads tab 1's custom view, which
        // exists only after TabLayoutMediator has built the tabs.
        initObservers()
        handleHomeTabIntent()
        // 极简deeplink
        scheduleDeepLinkTask()
        // 检查登录; with no account yet and no forced login the user starts as a server guest; a returning user's session is refreshed
        if (AccountInfo.userInfo == null && !AppViewModel.isForceLogin()) {
            // The deep-link task scheduled above consumes nothing while userInfo is null, so every
            // guest-login emission schedules it again. With forced login and no user, neither
            // branch runs and login is left to checkLoginAndNavigate.
            loginViewModel.loginLiveData.observe(this) { scheduleDeepLinkTask() }
            loginViewModel.loginAsGuest()
        } else if (AccountInfo.userInfo != null) loginViewModel.refreshLogin()
        // Runs after the guest or refresh call has started, so shouldShowLogin sees the account
        // state as it is at this point.
        checkLoginAndNavigate()
        // 检查通知
        requestNotificationPermission()
        // 应用评论
        requestAppReview()
        // 强制更新
        checkForcedUpdate()
        // 邀请奖励
        InviteRewardsHelper.showInviteRewardsDialogIfNeed()
        // Queued on the main thread so the image-loader warm-up and config reload run after
        // onCreate returns rather than inside it.
        binding.root.post {
            ImageLoader.warmUp()
            AppViewModel.reloadAll()
        }
    }

    override fun onDestroy() {
        // Matches the conditional register in onPostCreate.
        DeepLinkHelper.unregister(this)
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets handleHomeTabIntent and shouldShowLogin read the new
        // extras instead of those of the launch intent.
        setIntent(intent)
        handleHomeTabIntent()
        // 极简deeplink
        scheduleDeepLinkTask()
        checkLoginAndNavigate()
        InviteRewardsHelper.showInviteRewardsDialogIfNeed()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 极简deeplink
        if (SchemeHandler.pendingDeepLink() == null) {
            // The listener is registered only when no link is pending; a link already pending is
            // handled by the task scheduled in onCreate.
            DeepLinkHelper.register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first call here creates tabHelper, so unread data refreshes on every return to the
        // screen.
        tabHelper.refresh()
        // Pending purchases are checked on every resume, in a coroutine tied to this activity.
        GoogleBillingClient.handlePendingPurchases(lifecycleScope)
    }

    override fun getStatusBarMode(): StatusBarMode = StatusBarMode.Main

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            -1,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.statusBarView,
            navigationBarView = binding.navigationBarView,
        )
    }

    /**
     * The two checks are independent, so both dialogs, tagged "coPet" and "addWidget", may be
     * requested in one onCreate.
     */
    private fun requestAppReview() {
        if (AppReviewHelper.isReviewEnabled()) {
            AppReviewHelper.showAppReviewDialog(this, "coPet")
        }
        if (AppReviewHelper.isReviewSuppressed()) {
            AppReviewHelper.showAppReviewDialog(this, "addWidget")
        }
    }

    private fun checkForcedUpdate() {
        val versionUpdate = AppViewModel.getAppConfigInfo()
            ?.versionUpdate
        // When no config or minVersion is present, -1 makes the version check fail. With isForced
        // true and minVersion 120, versionCode 118 shows the dialog and 121 does not.
        val minVersion = versionUpdate?.minVersion ?: -1
        if (versionUpdate?.isForced == true && AppConfig.versionCode <= minVersion) {
            AppUpdateDialogFragment.show(supportFragmentManager, versionUpdate)
        }
    }

    private fun checkLoginAndNavigate() {
        // forceLogin follows AccountInfo.isLoaded(). On a result the activity relaunches itself,
        // which re-runs tab, deep-link and invite-reward handling through onNewIntent.
        if (shouldShowLogin()) {
            LoginHelper.checkAndLogin(
                fragmentManager = supportFragmentManager,
                forceLogin = AccountInfo.isLoaded(),
                onResult = { _ ->
                    ARouter
                        .getInstance()
                        .build("/app/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(this)
                }
            )
        }
    }

    private fun startCollectWidgetAnimation(view: View, rect: Rect) {
        try {
            val widgetEntrance = binding.root.findViewById<View>(R.id.llIWidget)
            // When another page is showing, the pager switches to page 0 first and the animation
            // waits 250 ms so the page change can happen before the animation measures its target.
            // Any exception is logged and the animation is skipped.
            if (binding.viewPager.currentItem != 0) {
                binding.viewPager.currentItem = 0
                // 稍微延迟播放动画
                lifecycleScope.launch {
                    delay(250)
                    WidgetCollectAnimation.play(this@HomeActivity, view, widgetEntrance, rect)
                }
            } else {
                WidgetCollectAnimation.play(this, view, widgetEntrance, rect)
            }
        } catch (e: Exception) {
            Logger.error(getActivityName(), "startCollectWidgetAnimation", e)
        }
    }
}
