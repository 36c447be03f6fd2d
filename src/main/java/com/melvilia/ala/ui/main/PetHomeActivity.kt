/*
 * Hosts the pet home screen: an H5 page fills the main frame, and a side drawer holds account
 * info, a VIP banner, config-driven entry rows and settings links. onCreate loads the H5 page,
 * fills and wires the drawer, registers account observers, then starts pop-ups, deep-link
 * handling, the login gate, and the review and update checks. onNewIntent repeats the reload,
 * deep-link and login-gate steps for the new intent. Pending deep links are taken from
 * SchemeHandler in refreshPetHome, one handling job at a time through deepLinkJob. Each link is
 * routed by its path and by whether the current user is a guest.
 */
package com.melvilia.ala.ui.main

import app.account.UserInfoObserver
import app.account.AccountInfo
import app.account.UserInfoListener
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.foundation.appInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.permission.PermissionLite
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutEnterDividerViewBinding
import com.melvilia.ala.databinding.LayoutEnterItemView2Binding
import com.melvilia.ala.databinding.LayoutPetHomeActivityBinding
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.ui.discount.DiscountWindow
import com.melvilia.ala.ui.h5.H5Fragment
import com.melvilia.ala.ui.lang.LanguageActivity
import com.melvilia.ala.ui.main.friends.AddFriendRequestDialogFragment
import com.melvilia.ala.ui.main.model.HomeViewModel
import com.melvilia.ala.ui.main.model.PetHomeViewModel
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.main.pet.PetGuideFragment
import com.melvilia.ala.ui.main.tab.more.ProfileDialogFragment
import com.melvilia.ala.ui.main.task.PopUpsManager
import com.melvilia.ala.ui.settings.AboutActivity
import com.melvilia.ala.ui.settings.NotificationSettingsActivity
import com.melvilia.ala.ui.settings.dialog.AppReviewDialogFragment
import com.melvilia.ala.ui.settings.dialog.AppUpdateDialogFragment
import com.melvilia.ala.ui.settings.feedback.FeedbackActivity
import com.melvilia.ala.ui.settings.permission.PermissionSettingsActivity
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import com.belrovio.ext.loadSvga
import app.config.AppViewModel
import main.task.InviteRewardsHelper
import main.task.UnreadMessageManager
import sidebar.SidebarHost
import app.imageloader.ImageSize
import app.imageloader.clearImage
import app.imageloader.loadImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger
import app.auth.LoginHelper
import i1.AppPrefs
import app.scheme.DeepLinkHelper
import app.scheme.DeepLinkPage
import app.scheme.SchemeHandler
import scheme.HomeTab
import app.billing.BillingHelper
import app.billing.BillingStyle
import app.webview.BridgeEvent
import billing.GoogleBillingClient
import model.VipType
import trace.LaunchStage
import trace.LaunchTracer
import app.common2.DateUtils2
import app.common2.ResourceUtils

/**
 * Registered under "/app/main2", the same route handleLoginGate navigates to with CLEAR_TOP and
 * SINGLE_TOP. An instance already on top therefore receives the new intent through onNewIntent
 * instead of being stacked again.
 */
@Route(path = "/app/main2")
class PetHomeActivity : AbsBaseActivity(), DeepLinkHelper.Listener,
    SidebarHost, UserInfoListener, UserInfoObserver {

    /**
     * Inflated on first access, so getBarConfig and the click binding can read views whenever they
     * run. setContentView in onCreate attaches this same instance.
     */
    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LayoutPetHomeActivityBinding.inflate(layoutInflater)
    }

    /**
     * Passed to UnreadMessageManager, and also used directly by the official-account deep-link
     * paths to call finishAddFriends.
     */
    private val relationViewModel: RelationViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()
    val petHomeViewModel: PetHomeViewModel by viewModels()

    /**
     * Created on the first onResume, which calls refresh on every resume. It receives this
     * activity twice, once as each of two constructor roles, along with relationViewModel.
     */
    private val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        UnreadMessageManager(this, relationViewModel, this)
    }

    /**
     * Holds the most recently launched deep-link handling coroutine. refreshPetHome checks whether
     * it is still active so it can chain the next run after it.
     */
    private var deepLinkJob: Job? = null

    /**
     * True only while the guest-account routing is suspended, for example while awaiting login for
     * a KeepPet link. Refreshes not triggered by a deep link skip their run while it is set.
     */
    private var loginFlowPending: Boolean = false

    override fun getStatusBarMode(): StatusBarMode {
        return StatusBarMode.Main
    }

    /**
     * Reading binding here inflates the layout if that has not happened yet. The status bar view
     * and menuFrame are passed as the views the base class styles.
     */
    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            -1,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.statusBarView,
            titleBarView = binding.menuFrame,
        )
    }

    @SuppressLint("CommitTransaction")
    fun startH5Fragment(uri: Uri) {
        Logger.i("tag_scheme", "startH5Fragment: uri=$uri")
        val subPage =
            uri.getQueryParameter("subPage")?.takeIf { it.isNotBlank() }?.let { "petHomeV2/$it" }
                ?: "petHomeV2"
        val fragment = H5Fragment().apply {
            arguments = bundleOf(
                "title" to uri.getQueryParameter("title"),
                "url" to uri.getQueryParameter("url"),
                "productCode" to uri.getQueryParameter("productCode"),
                "subPage" to subPage,
                "productH5URL" to uri.getQueryParameter("productH5URL"),
                "extras" to uri.getQueryParameter("extras"),
            )
        }
        // Replaces whatever occupies mainFrame and commits synchronously. getH5Fragment can
        // therefore find the new page immediately, and the commit does not throw after state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.mainFrame,
            fragment,
            H5Fragment::class.java.name,
        ).commitNowAllowingStateLoss()
    }

    /**
     * Prefers the "uri" extra of the launching intent and otherwise parses the pet-home address
     * from the app config. The H5 page is therefore always created on launch.
     */
    fun initPetHome() {
        val uri = intent?.getParcelableExtra<Uri>("uri")?.also {
            Logger.i("tag_scheme", "initPetHome intent uri=$it")
        } ?: Uri.parse(AppViewModel.getAppConfigInfo()?.miniApp?.petHome.orEmpty()).also {
            Logger.i("tag_scheme", "initPetHome default uri=$it")
        }
        startH5Fragment(uri)
    }

    fun reloadPetHome() {
        // Reads the intent already replaced by onNewIntent. A new intent without a "uri" extra
        // leaves the current page and its web history untouched.
        val uri = intent?.getParcelableExtra<Uri>("uri") ?: return
        Logger.i("tag_scheme", "reloadPetHome intent uri=$uri")
        startH5Fragment(uri)
    }

    override fun onDeepLinkReceived(deepLink: Uri?) {
        Logger.i("tag_scheme", "PetHomeActivity onDeepLinkReceived: deepLink=$deepLink")
        // The received uri is only logged; what gets handled is whatever SchemeHandler reports as
        // pending. Passing true lets the run proceed even while a guest login flow is pending.
        refreshPetHome(true)
    }

    // A running handling job is awaited before the next one starts
    private fun refreshPetHome(fromDeepLink: Boolean = false) {
        // The closure both launches the coroutine and stores it in deepLinkJob. A run chained
        // through invokeOnCompletion therefore becomes the job the next caller waits on.
        val launchHandling: () -> Unit = {
            deepLinkJob = lifecycleScope.launch {
                // Callers from onCreate and onNewIntent stop here while a guest flow is suspended.
                // Deep-link callbacks and a successful login from the friend dialog still proceed.
                if (!fromDeepLink && loginFlowPending) return@launch
                // The pending link is marked consumed through SchemeHandler before any routing or
                // suspension happens.
                val deepLink = SchemeHandler.pendingDeepLink()?.also { SchemeHandler.consumeDeepLink(true) {} }
                // With no pending link, the only work is the one-time notification permission
                // prompt.
                if (deepLink == null) {
                    requestNotificationPermission()
                    return@launch
                }
                val loginUser = AccountInfo.getUserInfo()
                // A missing user or isGuest == true takes the guest path; isGuest being null
                // counts as an official account.
                if (loginUser == null || loginUser.isGuest == true) {
                    // The flag spans the whole suspending guest routing, including an awaited
                    // login.
                    loginFlowPending = true
                    handleSchemeUriWithGuestAccount(deepLink)
                    loginFlowPending = false
                } else {
                    handleSchemeUriWithOfficialAccount(deepLink)
                }
            }
        }
        // While the previous job is active, the new run is deferred until that job completes or is
        // cancelled. Each call made meanwhile adds its own handler, so all of them launch
        // afterwards; any that find no pending link only reach the permission prompt.
        val job = deepLinkJob
        if (job != null && job.isActive) {
            job.invokeOnCompletion { launchHandling() }
        } else {
            launchHandling()
        }
    }

    /**
     * Used only for guests: looks up the inviting user by inviteCode and offers the add-friend
     * dialog. inviteType is only logged, and a failed lookup is only logged.
     */
    private suspend fun handleAddFriendRequest(deepLink: Uri) {
        val inviteType = deepLink.getQueryParameter("inviteType")
        val inviteCode = deepLink.getQueryParameter("inviteCode")
        Logger.i("tag_scheme", "handleAddFriendRequest start: $inviteType, $inviteCode")
        val userInfo = AccountInfo.queryUserInfo(inviteCode)
        if (userInfo != null) {
            Logger.i("tag_scheme", "handleAddFriendRequest success: $userInfo")
            showAddFriendRequestDialog(userInfo)
        } else {
            Logger.w("tag_scheme", "handleAddFriendRequest fail: queryUserInfo fail")
        }
    }

    private suspend fun handleCoPetInvitation(deepLink: Uri) {
        // A missing inviteCode is passed on as an empty string. The returned error info is only
        // logged, with no UI feedback from this method.
        val inviteCode = deepLink.getQueryParameter("inviteCode") ?: ""
        val errorInfo = PopUpsManager.acceptCoPetInvitation(inviteCode)
        Logger.i("tag_scheme", "handleCoPetInvitation inviteCode=$inviteCode, errorInfo=$errorInfo")
    }

    private suspend fun handleSchemeUriWithGuestAccount(deepLink: Uri) {
        // Guest routing: InviteFriend and H5 links that carry an inviteType lead to the add-friend
        // dialog without calling markConsumed here. KeepPet waits on login, and every other link
        // is dispatched to SchemeHandler and then marked consumed.
        when (deepLink.path) {
            DeepLinkPage.InviteFriend.path -> handleAddFriendRequest(deepLink)
            DeepLinkPage.KeepPet.path -> {
                SchemeHandler.log(null, "main KeepPet WithGuestAccount")
                // Marked consumed before suspending on login. The co-pet invitation is accepted
                // only if checkAndLoginAwait reports success.
                DeepLinkHelper.markConsumed("main KeepPet")
                if (LoginHelper.checkAndLoginAwait(supportFragmentManager)) {
                    handleCoPetInvitation(deepLink)
                }
            }
            DeepLinkPage.H5.path -> {
                // For guests, a non-blank inviteType alone selects the friend request, whereas the
                // official path requires both inviteType and inviteCode.
                val inviteType = deepLink.getQueryParameter("inviteType")
                if (!inviteType.isNullOrBlank()) {
                    handleAddFriendRequest(deepLink)
                } else {
                    SchemeHandler.dispatch(deepLink)
                    DeepLinkHelper.markConsumed("main normal H5")
                }
            }
            else -> {
                SchemeHandler.dispatch(deepLink)
                DeepLinkHelper.markConsumed("main other")
            }
        }
    }

    private suspend fun handleSchemeUriWithOfficialAccount(deepLink: Uri) {
        // Official routing: InviteFriend completes the friendship and then shows queued pop-ups.
        // H5 links carrying both invite parameters do the same before dispatching, KeepPet accepts
        // the co-pet invitation, and everything else is dispatched.
        when (deepLink.path) {
            DeepLinkPage.InviteFriend.path -> {
                SchemeHandler.log(null, "main inviteFriend")
                DeepLinkHelper.markConsumed("main inviteFriend")
                val inviteCode = deepLink.getQueryParameter("inviteCode")
                // A null or blank code ends handling after the link has already been marked
                // consumed, so nothing else is shown for it.
                if (inviteCode.isNullOrBlank()) {
                    Logger.e("tag_scheme", "finishAddFriends errorInfo=inviteCode is empty")
                    return
                }
                val errorInfo = relationViewModel.finishAddFriends(inviteCode)
                if (errorInfo != null) {
                    Logger.e("tag_scheme", "finishAddFriends errorInfo=$errorInfo")
                    return
                }
                Logger.i("tag_scheme", "finishAddFriends success")
                // Clears any finish callback left from an earlier H5 invite, so the pop-up queue
                // here runs with no follow-up dispatch.
                PopUpsManager.setOnPopUpsFinished(null)
                PopUpsManager.showNext()
            }
            DeepLinkPage.H5.path -> {
                val inviteCode = deepLink.getQueryParameter("inviteCode") ?: ""
                val inviteType = deepLink.getQueryParameter("inviteType") ?: ""
                // The Boolean is ignored; every call dispatches the same link.
                val handleH5Scheme: (Boolean) -> Unit = { _ -> SchemeHandler.dispatch(deepLink) }
                // Example: "?inviteCode=abc&inviteType=x" is intercepted to add the friend first.
                // A link with only inviteCode, or only inviteType, is dispatched straight away.
                if (inviteCode.isNotBlank() && inviteType.isNotBlank()) {
                    SchemeHandler.log(null, "main interceptH5")
                    DeepLinkHelper.markConsumed("main interceptH5")
                    val errorInfo = relationViewModel.finishAddFriends(inviteCode)
                    // On failure the H5 page opens at once. On success it opens only when
                    // PopUpsManager invokes the finish callback after its pop-ups.
                    if (errorInfo != null) {
                        Logger.e("tag_scheme", "finishAddFriends errorInfo=$errorInfo")
                        handleH5Scheme(true)
                    } else {
                        Logger.i("tag_scheme", "finishAddFriends success")
                        PopUpsManager.setOnPopUpsFinished { handleH5Scheme(false) }
                        PopUpsManager.showNext()
                    }
                } else {
                    handleH5Scheme(false)
                }
            }
            DeepLinkPage.KeepPet.path -> {
                SchemeHandler.log(null, "main KeepPet")
                DeepLinkHelper.markConsumed("main KeepPet")
                handleCoPetInvitation(deepLink)
            }
            else -> {
                SchemeHandler.dispatch(deepLink)
                DeepLinkHelper.markConsumed("main other")
            }
        }
    }

    private fun observeViewModels() {
        // Both registrations are undone in onDestroy.
        AccountInfo.addAccountObserver(this)
        AccountInfo.addUserInfoObserver(this)
        // Each H5 message is forwarded to the current page's web view. When no added H5Fragment is
        // in mainFrame, the message is dropped.
        petHomeViewModel.getH5Message().observe(this) { message: String ->
            getH5Fragment()?.webView?.sendEvent(BridgeEvent.OnSilentMsgReceived, message)
        }
    }

    private fun bindClickListeners() {
        binding.llFind.setOnClickListener(DebouncedClickListener {
            // CLEAR_TOP with SINGLE_TOP brings an existing "/app/main" instance forward and hands
            // it the Discovery tab through its new intent, rather than stacking a new copy.
            ARouter.getInstance().build("/app/main").withSerializable("homeTab", HomeTab.Discovery)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this@PetHomeActivity)
        })
        binding.llMyWidgets.setOnClickListener(DebouncedClickListener {
            ARouter.getInstance().build("/app/myWidgets")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this@PetHomeActivity)
        })
        binding.llMyCoin.setOnDebouncedClickListener {
            BillingHelper.showBilling(
                supportFragmentManager,
                BillingStyle.FullPage,
                scene = "native_more_page",
                forResult = false,
            )
        }
        // The friends screen opens only from checkAndLogin's onFinish, so a guest must pass login
        // first.
        binding.llFriends.setOnDebouncedClickListener {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onFinish = {
                    ARouter.getInstance().build("/app/friends").navigation(this@PetHomeActivity)
                },
            )
        }
        binding.btnLogin.setOnDebouncedClickListener {
            LoginHelper.checkAndLogin(supportFragmentManager)
        }
        // The ID text and the copy icon behave identically. Both do nothing when there is no user
        // or account ID, or when the clipboard service is unavailable.
        binding.tvID.setOnDebouncedClickListener { view ->
            val accountId = AccountInfo.getUserInfo()?.accountId ?: return@setOnDebouncedClickListener
            val clipboard = view?.context?.getSystemService(ClipboardManager::class.java)
                ?: return@setOnDebouncedClickListener
            clipboard.setPrimaryClip(ClipData.newPlainText("accountId", accountId))
        }
        binding.ivIDCopy.setOnDebouncedClickListener { view ->
            val accountId = AccountInfo.getUserInfo()?.accountId ?: return@setOnDebouncedClickListener
            val clipboard = view?.context?.getSystemService(ClipboardManager::class.java)
                ?: return@setOnDebouncedClickListener
            clipboard.setPrimaryClip(ClipData.newPlainText("accountId", accountId))
        }
        // Like friends, the invite screen is reached only through the login check.
        binding.llInvite.setOnDebouncedClickListener {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onFinish = {
                    ARouter.getInstance().build("/app/invite").navigation(this@PetHomeActivity)
                },
            )
        }
        binding.llAudio.setOnDebouncedClickListener {
            startActivity(Intent(this, NotificationSettingsActivity::class.java))
        }
        binding.llUserGuide.setOnDebouncedClickListener {
            ARouter.getInstance().build("/webview/h5")
                .withString("title", ResourceUtils.getString3(R.string.text_more_user_guide))
                .withString("url", AppViewModel.getUserManualUrl())
                .navigation(this)
        }
        binding.llPermission.setOnDebouncedClickListener {
            startActivity(Intent(this, PermissionSettingsActivity::class.java))
        }
        binding.llLang.setOnDebouncedClickListener {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        binding.llAppReview.setOnDebouncedClickListener {
            AppReviewDialogFragment.show(supportFragmentManager, "user")
        }
        binding.llFeedback.setOnDebouncedClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        binding.llAbout.setOnDebouncedClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        // Fills the drawer with the current state once; later account changes arrive through the
        // observer callbacks.
        bindUserInfo(AccountInfo.getUserInfo())
        updateVipTips()
        refreshEnterItems()
    }

    private fun requestNotificationPermission() {
        // Runs only on API 33 and above, where posting notifications needs a runtime permission,
        // and only while notifications are disabled.
        if (!PermissionLite.areNotificationsEnabled2(this) && Build.VERSION.SDK_INT >= 33) {
            if (!AppPrefs.isFirstNotificationRequest) {
                // The preference is set before requesting, so the prompt appears at most once for
                // as long as the preference is kept.
                AppPrefs.isFirstNotificationRequest = true
                PermissionLite.requestNotificationsPermission(this, false)
            }
        }
    }

    /**
     * True for a missing or guest user when the config forces login, or when the intent carries
     * "showLogin" = true. Example: a logged-in user with "showLogin" absent gets false.
     */
    private fun shouldShowLogin(): Boolean {
        val loginUser = AccountInfo.getUserInfo()
        if (AppViewModel.isForceLogin() && (loginUser == null || loginUser.isGuest == true)) {
            return true
        }
        return intent?.getBooleanExtra("showLogin", false) == true
    }

    private fun showAddFriendRequestDialog(userInfo: UserInfo) {
        AddFriendRequestDialogFragment.show(
            supportFragmentManager,
            userInfo,
            object : AddFriendRequestDialogFragment.Listener {
                // accept() only logs.
                override fun accept() {
                    Logger.w("tag_scheme", "handleAddFriendRequest cancel click")
                }

                // reject() starts login, and only a successful result reruns deep-link handling
                // with fromDeepLink = true. The rerun handles whatever link SchemeHandler then
                // holds.
                override fun reject() {
                    Logger.i("tag_scheme", "handleAddFriendRequest login click")
                    LoginHelper.checkAndLogin(
                        supportFragmentManager,
                        onResult = { success ->
                            if (success) refreshPetHome(true)
                        },
                        onCancel = {
                            Logger.w("tag_scheme", "handleAddFriendRequest login cancel")
                        },
                    )
                }
            },
        )
    }

    /**
     * The two checks are independent, so both dialogs can be requested in one call, with the
     * scenes "coPet" and "addWidget".
     */
    private fun showAppReviewIfNeeded() {
        if (AppReviewHelper.isReviewEnabled()) {
            AppReviewHelper.showAppReviewDialog(this, "coPet")
        }
        if (AppReviewHelper.isReviewSuppressed()) {
            AppReviewHelper.showAppReviewDialog(this, "addWidget")
        }
    }

    /**
     * Any login result, including failure, navigates back to this route. The navigation intent
     * carries no "uri" or "showLogin" extras, so the onNewIntent that follows keeps the current
     * page. It re-gates only if forced login still applies.
     */
    private fun handleLoginGate() {
        if (shouldShowLogin()) {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onResult = {
                    ARouter.getInstance().build("/app/main2")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(this@PetHomeActivity)
                },
            )
        }
    }

    fun refreshEnterItems() {
        // Rebuilds from scratch on each call, so repeated calls never duplicate rows.
        binding.sllEnterLayout.removeAllViews()
        val enterItems = AppViewModel.getEnterItems()
        if (enterItems.isNullOrEmpty()) {
            binding.sllEnterLayout.isVisible = false
            return
        }
        binding.sllEnterLayout.isVisible = true
        enterItems.forEach { item ->
            val itemBinding = LayoutEnterItemView2Binding.inflate(
                binding.sllEnterLayout.getInflater(),
                binding.sllEnterLayout,
                true
            )
            itemBinding.leftIcon.loadImage(
                item.leftIconURL,
                size = ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL,
            )
            itemBinding.titleText.text = item.leftTitle
            val rightSVGAUrl = item.rightIconSVGAURL.orEmpty()
            val rightIconUrl = item.rightIconURL.orEmpty()
            val rightText = item.rightTitle.orEmpty()
            // Only one right-side accessory is shown, in the priority SVGA, then icon, then text.
            // Example: an item with both rightIconURL and rightTitle shows only the icon. An SVGA
            // hides the whole right layout once its animation finishes.
            if (rightSVGAUrl.isNotBlank()) {
                itemBinding.rightLayout.isVisible = true
                itemBinding.rightSvgaIcon.isVisible = true
                itemBinding.rightSvgaIcon.loadSvga(
                    rightSVGAUrl,
                    onFinished = { itemBinding.rightLayout.isVisible = false },
                )
            } else if (rightIconUrl.isNotBlank()) {
                itemBinding.rightLayout.isVisible = true
                itemBinding.rightIcon.isVisible = true
                itemBinding.rightIcon.loadImage(
                    rightIconUrl,
                    size = ImageSize.S,
                    diskCacheStrategy = DiskCacheStrategy.ALL,
                )
            } else if (rightText.isNotBlank()) {
                itemBinding.rightLayout.isVisible = true
                itemBinding.rightText.isVisible = true
                itemBinding.rightText.text = rightText
            } else {
                itemBinding.rightLayout.isVisible = false
            }
            // Each row opens its clickAction through SchemeHandler.
            itemBinding.root.setOnClickListener(DebouncedClickListener {
                SchemeHandler.open(Uri.parse(item.clickAction.orEmpty()))
            })
        }
        // A single divider is appended after all rows, and only when at least one row exists.
        LayoutEnterDividerViewBinding.inflate(
            binding.sllEnterLayout.getInflater(),
            binding.sllEnterLayout,
            true,
        )
    }

    override fun openSidebar() {
        // The drawer is the only sidebar; menuFrame is its content view.
        binding.drawerLayout.openDrawer(binding.menuFrame)
    }

    /**
     * Handles back in this order: close the drawer, step back in web history, and otherwise send
     * the task to the background instead of finishing. It returns true in every case.
     */
    fun handleBackPress(): Boolean {
        if (binding.drawerLayout.isDrawerVisible(binding.menuFrame)) {
            binding.drawerLayout.closeDrawers()
            return true
        }
        val h5Fragment = getH5Fragment()
        if (h5Fragment?.webView?.canGoBack() == true) {
            h5Fragment.webView?.goBack()
            return true
        }
        moveTaskToBack(true)
        return true
    }

    /**
     * Returns null when mainFrame holds something other than an H5Fragment or the fragment is not
     * added.
     */
    fun getH5Fragment(): H5Fragment? {
        val topFragment =
            supportFragmentManager.findFragmentById(R.id.mainFrame) as? H5Fragment
        return topFragment?.takeIf { it.isAdded }
    }

    /**
     * Rebinds the drawer and the VIP banner from the changed user.
     */
    override fun onUserInfoChanged(userInfo: UserInfo) {
        bindUserInfo(userInfo)
        updateVipTips()
    }

    /**
     * A refresh from the server; the H5 page reads the user info through its bridge itself.
     */
    override fun onUserInfoChanged2(userInfo: UserInfo) {
        bindUserInfo(userInfo)
        updateVipTips()
    }

    override fun onBackPressed() {
        // Unlike handleBackPress, this falls through to the default back behaviour once the drawer
        // is closed.
        if (binding.drawerLayout.isDrawerVisible(binding.menuFrame)) {
            binding.drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LaunchTracer.mark(LaunchStage.HOME_CREATE_START)
        // The content view must be set before initPetHome, because the synchronous fragment commit
        // needs mainFrame in the view hierarchy.
        setContentView(binding.root)
        initPetHome()
        bindClickListeners()
        observeViewModels()
        showPetGuide()
        // Attaching PopUpsManager to this activity comes before the first showNext.
        PopUpsManager.attach(this)
        PopUpsManager.showNext()
        refreshPetHome()
        handleLoginGate()
        showAppReviewIfNeeded()
        checkForcedUpdate()
        InviteRewardsHelper.showInviteRewardsDialogIfNeed()
        LaunchTracer.mark(LaunchStage.HOME_CREATE_END)
        // Posting defers DeepLinkHelper registration and the config reload until after onCreate
        // returns and the queued main-thread work has run.
        binding.root.post {
            onRootPosted()
        }
    }

    fun showPetGuide() {
        // The guide is added into contentLayout whenever the preference is still false; nothing in
        // this method sets that flag.
        if (!AppPrefs.isPetGuideShown) {
            startFragment(
                R.id.contentLayout,
                PetGuideFragment(),
                false,
            )
        }
    }

    override fun onDestroy() {
        // Undoes the DeepLinkHelper registration from onRootPosted and the observers added in
        // observeViewModels.
        DeepLinkHelper.unregister(this)
        AccountInfo.removeAccountObserver(this)
        AccountInfo.removeUserInfoObserver(this)
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before the steps below, because reloadPetHome and shouldShowLogin
        // read extras through intent.
        setIntent(intent)
        reloadPetHome()
        refreshPetHome()
        handleLoginGate()
        InviteRewardsHelper.showInviteRewardsDialogIfNeed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: unread state is refreshed, pending purchases are processed and the
        // discount window is shown.
        presenter.refresh()
        GoogleBillingClient.handlePendingPurchases(lifecycleScope)
        DiscountWindow.show()
    }

    /**
     * 主页强制更新弹框
     */
    private fun checkForcedUpdate() {
        val versionUpdate = AppViewModel.getAppConfigInfo()?.versionUpdate
        // The dialog needs isForced == true and versionCode <= minVersion. Example: with
        // minVersion 120, versionCode 118 shows it and 121 does not. A missing minVersion becomes
        // -1, which a non-negative versionCode never reaches.
        val minVersion = versionUpdate?.minVersion ?: -1
        if (versionUpdate?.isForced == true && appInfo.versionCode <= minVersion) {
            AppUpdateDialogFragment.show(supportFragmentManager, versionUpdate)
        }
    }

    fun bindUserInfo(userInfo: UserInfo?) {
        // A null user leaves the drawer as it is.
        userInfo ?: return
        val avatarUrl = userInfo.avatarURL
        binding.tvNickname.text = userInfo.nickname
        if (userInfo.isGuest == true) {
            // Guest and account branches use the same avatar rule: a non-blank URL shows the real
            // avatar, and otherwise a placeholder is shown.
            if (avatarUrl.isNullOrBlank().not()) {
                binding.ivFakeAvatar.isVisible = false
                binding.ivAvatar.isVisible = true
                binding.ivAvatar.loadImage(
                    avatarUrl,
                    size = ImageSize.L,
                    diskCacheStrategy = DiskCacheStrategy.ALL,
                )
            } else {
                binding.ivFakeAvatar.isVisible = true
                binding.ivAvatar.isVisible = false
                // Clearing drops the previous user's image from the hidden view.
                binding.ivAvatar.clearImage()
            }
            // 展示立即登录 按钮
            binding.groupGuest.isVisible = true
            binding.groupAccount.isVisible = false
        } else {
            if (avatarUrl.isNullOrBlank().not()) {
                binding.ivFakeAvatar.isVisible = false
                binding.ivAvatar.isVisible = true
                binding.ivAvatar.loadImage(
                    avatarUrl,
                    size = ImageSize.L,
                    diskCacheStrategy = DiskCacheStrategy.ALL,
                )
            } else {
                binding.ivFakeAvatar.isVisible = true
                binding.ivAvatar.isVisible = false
                binding.ivAvatar.clearImage()
            }
            // 展示ID
            binding.tvID.text = userInfo.accountId
            binding.groupGuest.isVisible = false
            binding.groupAccount.isVisible = true
        }
        // The profile click is wired only once a non-null user has been bound.
        binding.cslProfile.setOnDebouncedClickListener {
            ProfileDialogFragment.showIn(supportFragmentManager)
        }
    }

    /**
     * Shows either the join banner for users with no VIP info or the status banner for VIP users,
     * each only when its config entry has isShow == true. Otherwise the banner is hidden and its
     * click is cleared.
     */
    fun updateVipTips() {
        val loginUser = AccountInfo.getUserInfo()
        val nonVip = AppViewModel.getAppConfigInfo()?.vipConfig?.nonVip
        val vip = AppViewModel.getAppConfigInfo()?.vipConfig?.vip
        Logger.i(
            "tag_account",
            "updateVipTips loginUser=$loginUser, nonVip=$nonVip, vip=$vip",
        )
        // A missing user or either config entry hides the banner, even if the other entry exists.
        if (loginUser == null || nonVip == null || vip == null) {
            binding.topVipLayout.isVisible = false
            binding.topVipLayout.setOnClickListener(null)
        } else {
            val vipInfo = loginUser.userVipInfo
            if (vipInfo == null && nonVip.isShow == true) {
                // The impression event is sent on every call that shows the join banner, including
                // each user-info update.
                StatisticsCenter.onEvent(
                    "buy_vip_entrance_impr",
                    mapOf("scene" to "moreTop"),
                )
                binding.topVipLayout.isVisible = true
                binding.topVipLayout.setOnClickListener(DebouncedClickListener {
                    SchemeHandler.open(Uri.parse(nonVip.clickAction.orEmpty()))
                })
                // A color that fails to parse leaves the banner background unchanged, keeping the
                // previous state.
                nonVip.bottomColor.parseColorOrNull()?.let { color ->
                    binding.topVipLayout.shapeDrawableBuilder.apply {
                        setSolidColor(color.toInt())
                        intoBackground()
                    }
                }
                binding.ivVipImage.loadImage(
                    nonVip.iconURL,
                    diskCacheStrategy = DiskCacheStrategy.ALL,
                )
                binding.tvVipTitle.text = nonVip.title?.text
                binding.tvVipDesc.text = ResourceUtils.getString(
                    R.string.text_join_vip,
                )
            } else if (vipInfo != null && vip.isShow == true) {
                binding.topVipLayout.isVisible = true
                binding.topVipLayout.setOnClickListener(DebouncedClickListener {
                    SchemeHandler.open(Uri.parse(vip.clickAction.orEmpty()))
                })
                vip.bottomColor.parseColorOrNull()?.let { color ->
                    binding.topVipLayout.shapeDrawableBuilder.apply {
                        setSolidColor(color.toInt())
                        intoBackground()
                    }
                }
                binding.ivVipImage.loadImage(
                    vip.iconURL,
                    diskCacheStrategy = DiskCacheStrategy.ALL,
                )
                binding.tvVipTitle.text = vip.title?.text
                // Permanent VIPs get fixed text; everyone else sees the expiry formatted as year,
                // month and day joined by dots.
                if (vipInfo.vipType == VipType.ForeverVip) {
                    binding.tvVipDesc.text = ResourceUtils.getString(
                        R.string.text_vip_forever,
                    )
                } else {
                    val expireMs = vipInfo.vipExpireMs
                    val expireStr =
                        DateUtils2.formatTimeMillis(expireMs, "yyyy.MM.dd")
                    binding.tvVipDesc.text =
                        ResourceUtils.getString(
                            R.string.text_vip_expiring_time,
                            expireStr,
                        )
                }
            } else {
                binding.topVipLayout.isVisible = false
                binding.topVipLayout.setOnClickListener(null)
            }
        }
    }

    private fun onRootPosted() {
        // Registering here, not in onCreate, means deep-link callbacks start only after the
        // initial refreshPetHome has launched.
        DeepLinkHelper.register(this)
        LaunchTracer.mark(LaunchStage.HOME_POST_CREATED)
        LaunchTracer.report()
        AppViewModel.reloadAll()
    }
}
