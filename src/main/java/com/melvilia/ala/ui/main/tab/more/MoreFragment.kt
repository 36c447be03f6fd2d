/*
 * Renders the "more" tab: a profile header, a VIP banner, friend and permission badges,
 * server-configured entry rows, and taps that open other screens, sometimes after a login check.
 * onCreateView inflates the binding. onViewCreated then calls setupClickListeners, which also
 * draws the profile and the entry rows, then observeBadges, which registers with AccountInfo and
 * observes relationViewModel.applyState, and finally updateVipTips. Later account changes arrive
 * through onUserInfoChanged or onUserInfoChanged2, and both redraw the header and the banner. The
 * AccountInfo registrations last until onDestroyView removes them. Every drawing method reads the
 * shared binding, so none may run before onCreateView.
 */
package com.melvilia.ala.ui.main.tab.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.garnera.base.ui.AbsBaseFragment
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.parseColorOrNull
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.melvilia.ala.R
import com.melvilia.ala.databinding.FragmentMoreBinding
import com.melvilia.ala.databinding.LayoutEnterItemViewBinding
import com.melvilia.ala.ui.lang.LanguageActivity
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.settings.AboutActivity
import com.melvilia.ala.ui.settings.NotificationSettingsActivity
import com.melvilia.ala.ui.settings.dialog.AppReviewDialogFragment
import com.melvilia.ala.ui.settings.feedback.FeedbackActivity
import com.melvilia.ala.ui.settings.permission.PermissionSettingsActivity
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.UserInfo
import com.belrovio.ext.loadSvga
import com.belrovio.ext.resetSvga
import app.account.AccountInfo
import app.account.UserInfoListener
import app.account.UserInfoObserver
import app.auth.LoginHelper
import app.common2.DateUtils2
import app.common2.ResourceUtils
import app.config.AppViewModel
import app.imageloader.CornerType
import app.imageloader.ImageSize
import app.imageloader.clearImage
import app.imageloader.loadImage
import app.logging.Logger
import i1.AppPrefs
import app.scheme.AdjustHelper
import app.scheme.SchemeHandler
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.melvilia.ala.ui.main.friends.NewSearchUserDialogFragment
import searchmode.SearchMode
import searchscene.SearchScene
import state.ApplyState
import model.VipType

/**
 * Implements both UserInfoObserver and UserInfoListener so it can sit on both AccountInfo observer
 * lists; both callbacks do the same redraw.
 */
class MoreFragment : AbsBaseFragment(), UserInfoObserver, UserInfoListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * and after onDestroyView it still holds the old view tree.
     */
    private lateinit var binding: FragmentMoreBinding

    /**
     * Activity-scoped, so the same instance is shared with the host activity and survives
     * recreation of this fragment's view.
     */
    private val relationViewModel: RelationViewModel by activityViewModels()

    private fun observeBadges() {
        // Registered after setupClickListeners has already drawn the current user, so these
        // callbacks only refresh; removeUserInfoObserver and removeAccountObserver in
        // onDestroyView undo both.
        AccountInfo.addUserInfoObserver(this)
        AccountInfo.addAccountObserver(this)

        // Tied to viewLifecycleOwner, so this observer stops with the view and each recreated view
        // attaches a new one.
        relationViewModel.applyState.observe(viewLifecycleOwner) { stats ->
            updateBadgeCounts(stats)
        }
    }

    private fun setupClickListeners() = with(binding) {
        // Guests must pass the login check unless guest payment is enabled; the jump is wrapped in
        // a lambda so both paths run the same navigation, the guest path only via onResult.
        llMyCoin.setOnDebouncedClickListener {
            val jumpToMyCoin = { ARouter.getInstance().build("/billing/payment").navigation(requireContext()) }
            if (AccountInfo.isGuest() && !AppViewModel.isGuestPaymentEnabled()) {
                LoginHelper.checkAndLogin(
                    requireActivity().supportFragmentManager,
                    onResult = { jumpToMyCoin() }
                )
            } else {
                jumpToMyCoin()
            }
        }
        llFriends.setOnDebouncedClickListener {
            // The friends screen opens once the user is signed in, at once or after logging in.
            LoginHelper.checkAndLogin(
                requireActivity().supportFragmentManager,
                onFinish = { ARouter.getInstance().build("/app/friends").navigation(requireContext()) }
            )
        }
        flAddFriends.setOnDebouncedClickListener {
            // Persisted, so updateUserInfo keeps llAddFriends hidden on every later draw for
            // signed-in users.
            AppPrefs.isMoreAddFriendsTipsShown = true
            llAddFriends.visibility = View.GONE
            NewSearchUserDialogFragment.newInstance(childFragmentManager, SearchMode.More, SearchScene.Search)
        }
        btnLogin.setOnDebouncedClickListener {
            LoginHelper.checkAndLogin(requireActivity().supportFragmentManager)
        }
        // tvID and ivIDCopy copy the same value; a null user or a blank id leaves the clipboard
        // unchanged.
        tvID.setOnDebouncedClickListener {
            val userInfo = AccountInfo.getUserInfo()
            val accountId = userInfo?.accountId
            if (accountId.isNullOrBlank()) {
                return@setOnDebouncedClickListener
            }
            ClipboardUtils.copyText(accountId)
        }
        ivIDCopy.setOnDebouncedClickListener {
            val userInfo = AccountInfo.getUserInfo()
            val accountId = userInfo?.accountId
            if (accountId.isNullOrBlank()) {
                return@setOnDebouncedClickListener
            }
            ClipboardUtils.copyText(accountId)
        }
        llInvite.setOnDebouncedClickListener {
            // The invitation screen opens once the user is signed in.
            LoginHelper.checkAndLogin(
                requireActivity().supportFragmentManager,
                onFinish = { ARouter.getInstance().build("/app/invite").navigation(requireContext()) }
            )
        }
        llAudio.setOnDebouncedClickListener {
            startActivity(Intent(requireContext(), NotificationSettingsActivity::class.java))
        }
        llUserGuide.setOnDebouncedClickListener {
            // Uses the tapped view's context; a null view ends the handler without navigating.
            val context = it?.context ?: return@setOnDebouncedClickListener
            ARouter.getInstance().build("/webview/h5")
                .withString("title", ResourceUtils.getString3(R.string.text_more_user_guide))
                .withString("url", AppViewModel.getUserManualUrl())
                .navigation(context)
        }
        llPermission.setOnDebouncedClickListener {
            startActivity(Intent(requireContext(), PermissionSettingsActivity::class.java))
        }
        llLang.setOnDebouncedClickListener {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }
        llAppReview.setOnDebouncedClickListener {
            AppReviewDialogFragment.show(childFragmentManager, "user")
        }
        llFeedback.setOnDebouncedClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        llAbout.setOnDebouncedClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        // First draw from the cached user info; a null value leaves the header at its layout
        // defaults until a callback arrives.
        updateUserInfo(AccountInfo.getUserInfo())

        // Entry rows are built only here, so account callbacks do not rebuild them.
        updateEnterItems()
    }

    /**
     * Each count drives its own badge independently.
     */
    private fun updateBadgeCounts(stats: ApplyState) {
        setFriendsBadge(stats.friendCount)
        setPermissionBadge(stats.permissionCount)
    }

    /**
     * Text is set even when hidden: 3 shows "3", while 0 or a negative count hides the badge.
     */
    private fun setFriendsBadge(count: Int) {
        binding.tvFriendsBadge.text = count.toString()
        binding.tvFriendsBadge.visibility = if (count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Same visibility rule as setFriendsBadge; setting text after visibility makes no difference,
     * since both happen before the next draw.
     */
    private fun setPermissionBadge(count: Int) {
        binding.tvPermissionBadge.visibility = if (count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvPermissionBadge.text = count.toString()
    }

    private fun updateEnterItems() = with(binding) {
        // Cleared first so repeated calls replace the rows instead of appending duplicates.
        sllEnterLayout.removeAllViews()
        val items = AppViewModel.getEnterItems()
        // Both a null and an empty list hide the whole container.
        if (items.isNullOrEmpty()) {
            sllEnterLayout.isVisible = false
        } else {
            sllEnterLayout.isVisible = true
            items.forEach { item ->
                val subBinding = LayoutEnterItemViewBinding.inflate(sllEnterLayout.getInflater(), sllEnterLayout, true)
                subBinding.ivLeftIcon.loadImage(item.leftIconURL, size = ImageSize.S, cornerType = CornerType.ALL)
                subBinding.tvTitle.text = item.leftTitle

                // orEmpty turns null into "", so missing and blank fields take the same branch
                // below.
                val svgaURL = item.rightIconSVGAURL.orEmpty()
                val rightIconURL = item.rightIconURL.orEmpty()
                val rightTitle = item.rightTitle.orEmpty()

                // Only the first non-blank option is shown, in the order SVGA, then static icon,
                // then text; for example, an empty SVGA URL, an icon URL and the title "New" show
                // only the icon.
                when {
                    svgaURL.isNotBlank() -> {
                        subBinding.flRightLayout.visibility = View.VISIBLE
                        subBinding.ivRightSvgaIcon.visibility = View.VISIBLE
                        // When the animation finishes, the SVGA view is reset and hidden, while
                        // flRightLayout stays visible.
                        subBinding.ivRightSvgaIcon.loadSvga(svgaURL, onFinished = {
                            subBinding.ivRightSvgaIcon.resetSvga(true)
                            subBinding.ivRightSvgaIcon.visibility = View.GONE
                        })
                    }
                    rightIconURL.isNotBlank() -> {
                        subBinding.flRightLayout.visibility = View.VISIBLE
                        subBinding.ivRightIcon.visibility = View.VISIBLE
                        subBinding.ivRightIcon.loadImage(rightIconURL, size = ImageSize.S, cornerType = CornerType.ALL)
                    }
                    rightTitle.isNotBlank() -> {
                        subBinding.flRightLayout.visibility = View.VISIBLE
                        subBinding.tvRightText.visibility = View.VISIBLE
                        subBinding.tvRightText.text = rightTitle
                    }
                    else -> {
                        subBinding.flRightLayout.visibility = View.GONE
                    }
                }

                // Each row captures its own item, so a click jumps to that row's clickAction.
                subBinding.root.setOnClickListener(DebouncedClickListener {
                    // A null or blank action makes the tap do nothing; otherwise the string is
                    // parsed as a Uri and handed to SchemeHandler.
                    item.clickAction?.takeIf { action -> action.isNotBlank() }?.let { action -> SchemeHandler.open(Uri.parse(action)) }
                })
            }
        }
    }

    private fun updateUserInfo(userInfo: UserInfo?) = with(binding) {
        // A null user leaves the header and the profile click unchanged.
        if (userInfo == null) return@with
        val avatarURL = userInfo.avatarURL
        tvNickname.text = userInfo.nickname
        // Both branches use the same avatar rule: a blank URL shows the placeholder and clears
        // ivAvatar, so a previous user's picture is not left loaded behind it.
        if (userInfo.isGuest == true) {
            // 游客
            if (avatarURL.isNullOrBlank()) {
                ivFakeAvatar.visibility = View.VISIBLE
                ivAvatar.visibility = View.GONE
                ivAvatar.clearImage()
            } else {
                ivFakeAvatar.visibility = View.GONE
                ivAvatar.visibility = View.VISIBLE
                ivAvatar.loadImage(avatarURL, size = ImageSize.L, cornerType = CornerType.ALL)
            }
            // Guests never see the add-friends entry or its tip.
            flAddFriends.visibility = View.GONE
            llAddFriends.visibility = View.GONE
            groupGuest.visibility = View.VISIBLE
            groupAccount.visibility = View.GONE
        } else {
            // 非游客
            if (avatarURL.isNullOrBlank()) {
                ivFakeAvatar.visibility = View.VISIBLE
                ivAvatar.visibility = View.GONE
                ivAvatar.clearImage()
            } else {
                ivFakeAvatar.visibility = View.GONE
                ivAvatar.visibility = View.VISIBLE
                ivAvatar.loadImage(avatarURL, size = ImageSize.L, cornerType = CornerType.ALL)
            }
            tvID.text = userInfo.accountId
            flAddFriends.visibility = View.VISIBLE
            // The tip stays visible only until the first add-friends tap sets the pref.
            llAddFriends.isVisible = !AppPrefs.isMoreAddFriendsTipsShown
            groupGuest.visibility = View.GONE
            groupAccount.visibility = View.VISIBLE
        }

        // Set again on every redraw, replacing the previous listener; it opens the same dialog for
        // guests and signed-in users.
        cslProfile.setOnDebouncedClickListener {
            ProfileDialogFragment.showIn(childFragmentManager)
        }
    }

    /**
     * Shows the banner only when the user and both configs exist: the non-VIP style when
     * userVipInfo is null and nonVip.isShow is true, the VIP style when userVipInfo is set and
     * vip.isShow is true, and otherwise hides it. An isShow of null counts as false.
     */
    private fun updateVipTips() = with(binding) {
        val userInfo = AccountInfo.getUserInfo()
        val nonVipConfig = AppViewModel.getAppConfigInfo()?.vipConfig?.nonVip
        val vipConfig = AppViewModel.getAppConfigInfo()?.vipConfig?.vip

        Logger.d("tag_account", "updateVipTips loginUser=$userInfo, nonVip=$nonVipConfig, vip=$vipConfig")
        if (userInfo == null || nonVipConfig == null || vipConfig == null) {
            topVipLayout.visibility = View.GONE
            // Clearing the listener keeps a hidden banner from still opening a stale clickAction.
            topVipLayout.setOnClickListener(null)
            return@with
        }
        val vipInfo = userInfo.userVipInfo
        if (vipInfo == null && nonVipConfig.isShow == true) {
            // 非VIP
            StatisticsCenter.onEvent("buy_vip_entrance_impr", mapOf("scene" to "moreTop"))
            topVipLayout.visibility = View.VISIBLE
            topVipLayout.setOnClickListener(DebouncedClickListener {
                nonVipConfig.clickAction?.takeIf { action -> action.isNotBlank() }?.let { action -> SchemeHandler.open(Uri.parse(action)) }
            })
            // When the color does not parse, the background keeps whatever it had before.
            nonVipConfig.bottomColor.parseColorOrNull()?.let {
                topVipLayout.shapeDrawableBuilder.apply {
                    setSolidColor(it)
                }.intoBackground()
            }
            ivVipImage.loadImage(nonVipConfig.iconURL, cornerType = CornerType.ALL)
            tvVipTitle.text = nonVipConfig.title?.text
            tvVipDesc.text = ResourceUtils.getString3(R.string.text_join_vip)
            return@with
        }
        if (vipInfo != null && vipConfig.isShow == true) {
            // VIP
            topVipLayout.visibility = View.VISIBLE
            topVipLayout.setOnClickListener(DebouncedClickListener {
                vipConfig.clickAction?.takeIf { action -> action.isNotBlank() }?.let { action -> SchemeHandler.open(Uri.parse(action)) }
            })
            // Same color handling as the non-VIP branch.
            vipConfig.bottomColor.parseColorOrNull()?.let {
                topVipLayout.shapeDrawableBuilder.apply {
                    setSolidColor(it)
                }.intoBackground()
            }
            ivVipImage.loadImage(vipConfig.iconURL, cornerType = CornerType.ALL)
            tvVipTitle.text = vipConfig.title?.text
            // Permanent VIPs get fixed text; any other vipType shows vipExpireMs formatted as
            // year.month.day with dots.
            if (vipInfo.vipType == VipType.ForeverVip) {
                tvVipDesc.text = ResourceUtils.getString3(R.string.text_vip_forever)
            } else {
                tvVipDesc.text = ResourceUtils.getString(
                    R.string.text_vip_expiring_time,
                    DateUtils2.formatTimeMillis(vipInfo.vipExpireMs, "yyyy.MM.dd")
                )
            }
            return@with
        }
        // Reached when the configs exist but the matching isShow is not true.
        topVipLayout.visibility = View.GONE
        topVipLayout.setOnClickListener(null)
    }

    /**
     * Same redraw as onUserInfoChanged, so a notification on either observer list updates the
     * header and the banner.
     */
    override fun onUserInfoChanged2(userInfo: UserInfo) {
        updateUserInfo(userInfo)
        updateVipTips()
    }

    override fun onUserInfoChanged(userInfo: UserInfo) {
        updateUserInfo(userInfo)
        updateVipTips()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without these removals AccountInfo would keep calling into this fragment and touch a
        // binding whose views are gone; the applyState observer needs no removal because it ends
        // with viewLifecycleOwner.
        AccountInfo.removeUserInfoObserver(this)
        AccountInfo.removeAccountObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, before any listener is set up.
        AdjustHelper.trackPurchase()
        // Order matters only loosely: the profile is drawn before the observers are added, and the
        // VIP banner is drawn last from the same cached user info.
        setupClickListeners()
        observeBadges()
        updateVipTips()
    }
}
