/*
 * Drives the pet room screen. It renders the first pet's room state from `MainViewModel` room
 * results, including background image and audio, score bars, envelope, station, coin pickup and
 * unread dots. It runs the bottom prop bar as a toggle between a prop list, a bag panel and no
 * panel, all tracked by `currentScene`. It plays effects, score tips and coin animations after
 * props are used or rewards are granted. It also starts and cancels three countdown jobs. Inbound
 * intent actions and deep links wait for the lifecycle or for the first room result before they
 * run.
 */
package com.melvilia.ala.ui.main

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.awaitPost
import com.garnera.base.utils.ext.cancelAnimation
import com.garnera.base.utils.ext.cancelIfActive
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.isAnimatorRunning
import com.garnera.base.utils.ext.setBottomMargin
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import com.garnera.base.utils.ext.startAnimationBound
import com.garnera.base.utils.ext.startAnimatorBound
import com.garnera.base.widget.SizeDividerItemDecoration
import com.garnera.permission.PermissionLite
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutCoinIncreaseTipsBinding
import com.melvilia.ala.databinding.LayoutMyPetRoomActivityBinding
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.notify.RemindNotificationCoinDialogFragment
import com.melvilia.ala.notify.RemindNotificationDialogFragment
import com.melvilia.ala.ui.ad.AdPropInfo
import com.melvilia.ala.ui.ad.AdTask
import com.melvilia.ala.ui.ad.AdViewModel
import com.melvilia.ala.ui.invite.InviteHelper
import com.melvilia.ala.ui.invite.InviteRewardsDialogFragment
import com.melvilia.ala.ui.main.friends.FriendsDialogFragment
import com.melvilia.ala.ui.main.friends.stories.StoriesDialogFragment
import com.melvilia.ala.ui.main.model.MainViewModel
import com.melvilia.ala.ui.main.model.TaskViewModel
import com.melvilia.ala.ui.main.novice.NoviceGiftBagDialogFragment
import com.melvilia.ala.ui.main.widgets.PetPropListAdapter
import com.melvilia.ala.ui.main.widgets.UserBagListAdapter
import com.melvilia.ala.ui.main.widgets.UserBagListItemDecoration
import com.melvilia.ala.ui.pet.dialog.AcquireCoinDialogFragment
import com.melvilia.ala.ui.pet.dialog.AcquirePropResultDialogFragment
import com.melvilia.ala.ui.pet.dialog.InviteAdoptPetDialogFragment
import com.melvilia.ala.ui.pet.dialog.PetEnvelopeDialogFragment
import com.melvilia.ala.ui.pet.dialog.UpdatePetNameDialogFragment
import com.melvilia.ala.ui.pet.model.CoinInfo
import com.melvilia.ala.ui.pet.model.InviteRewardsResult
import com.melvilia.ala.ui.pet.model.NoviceGiftBag
import com.melvilia.ala.ui.pet.model.NoviceGuidance
import com.melvilia.ala.ui.pet.model.PropInfo
import com.melvilia.ala.ui.pet.model.RoomInfo
import com.melvilia.ala.ui.pet.model.UnreadStatusInfo
import com.melvilia.ala.ui.widgets.dialog.SelectWidgetDialogFragment
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.PetInfo
import com.belrovio.account.UserInfo
import app.account.AccountInfo
import app.account.UserInfoListener
import app.account.toPet
import app.billing.BillingHelper
import app.billing.BillingStyle
import app.push.NotificationMessageBus
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.config.AppViewModel
import enums.AdPlacement
import enums.DayNightMode
import enums.GenerationStatus
import enums.ModType
import enums.PetPropAction
import enums.TaskStatus
import guide.GuideLayout
import app.logging.Logger
import app.auth.LoginHelper
import i1.AppPrefs
import app.notification.NotificationAction
import app.network.toApiErrorInfo
import reward.RewardedAdHelper
import app.scheme.AdjustHelper
import app.scheme.DeepLinkHelper
import scheme.SchemeAction
import app.scheme.SchemeHandler
import app.common.AudioPlayer
import app.common.ButtonFeedback
import app.viewstate.RoomInfoViewState
import toast.ToastHelper
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 我的宠物房
 */
@Route(path = "/app/myPetRoom")
class MyPetRoomActivity : AbsBaseActivity(), UserInfoListener {

    /**
     * Inflated lazily on first access. The first access is `setContentView` in `onCreate`, so
     * every later use in the activity refers to the same inflated view tree.
     */
    val binding by lazy {
        LayoutMyPetRoomActivityBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Holds the room, pet, bag and prop calls. `firstPet`, `currentRoomInfo` and `userBag` are
     * read from it synchronously, so they reflect whatever the latest load left behind.
     */
    val mainViewModel: MainViewModel by viewModels()
    private val taskViewModel: TaskViewModel by viewModels()
    private val adViewModel: AdViewModel by viewModels()
    /**
     * Guide controller whose start, step-click and finish callbacks are wired in `startGuide`
     * before `start` is called.
     */
    var guideHelper = GuideLayout()

    /**
     * Job for the pet's mod countdown. It is cancelled and replaced on each
     * `startStationCountdown` call, so at most one runs at a time.
     */
    private var stationCountdownJob: Job? = null

    /**
     * Job for the room coin countdown. It is cancelled and replaced in `startRoomCoinCountDown`
     * every time the coin view is refreshed.
     */
    private var coinCountdownJob: Job? = null

    /**
     * The open bottom panel. Null means no panel is open. A prop action means the prop list is
     * open, and `UserBag` means the bag panel is open. Tapping the same action again compares
     * against this value and closes the panel.
     */
    private var currentScene: PetPropAction? = null

    /**
     * Job for the station countdown. It runs in `AppScope` rather than `lifecycleScope`, so it is
     * cancelled explicitly on restart and in `onDestroy`.
     */
    private var changeRoomCountdownJob: Job? = null

    /**
     * Work deferred until room info is loaded. It is set by the `Adoption` intent action when
     * `currentRoomInfo` is still null. It runs once after the next successful room result and is
     * then cleared. An error result leaves it in place.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Set in `onCreate` and cleared after the first room result, whether that result is a success
     * or an error. The pending scheme or deep link is therefore handled exactly once, after pet
     * data has had a chance to load.
     */
    private var firstLoad = false

    // 房间金币是否已处于可领取状态
    private var pickupEnabled = false

    /**
     * Created on first use, which happens in `initView`. Its click handler holds the activity, so
     * item taps can call back into methods such as `onUsePropClick`.
     */
    private val petPropListAdapter: PetPropListAdapter by lazy {
        PetPropListAdapter().apply {
            itemClickListener = (
                PetPropItemClick(
                    this@MyPetRoomActivity
                )
            )
        }
    }

    /**
     * Adapter for the three-column bag grid. It receives `mainViewModel.userBag?.props` when
     * `showUserBag` opens the panel.
     */
    private val userBagListAdapter: UserBagListAdapter by lazy {
        UserBagListAdapter().apply {
            itemClickListener = (
                UserBagItemClick(
                    this@MyPetRoomActivity
                )
            )
        }
    }

    /**
     * The player currently returned by `AudioPlayer.playAudio`. It is set back to null whenever
     * audio is stopped, so a stopped player is never reused.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * True while the novice guide runs. While it is true, both notification reminders return
     * early, so no reminder dialog covers the guide.
     */
    private var reminderSuppressed = false

    /**
     * Passes the status bar and navigation bar placeholder views from the layout, with light
     * styles for both bars.
     */
    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.statusBarView,
            navigationBarView = binding.navigationBarView
        )
    }

    // 隐藏道具列表，显示领养区域
    private fun resetPropList() {
        // Hides the prop list and restores the adoption area. The adoption area is hidden in
        // `performPropAction` whenever a scene is open.
        val petPropListBinding = binding.petPropList
        petPropListBinding.root.visibility = View.GONE
        // Stops any entrance animation still running on the list, so it does not keep animating a
        // hidden view.
        petPropListBinding.rcvList.cancelAnimation()
        binding.cslAdoption.visibility = View.VISIBLE
    }

    // 更新宠物待认领的信封
    private fun updatePetEnvelope(petInfo: PetInfo) {
        // Shows the envelope only for a run-away pet. The click listener is replaced on every
        // update, so the dialog always opens with the latest `petInfo`.
        val binding = binding
        // Any pet that is not run away hides the envelope, whatever its other state.
        if (petInfo.isRunAway) {
            Logger.debug(
                "pet_resource",
                "updatePetEnvelope show envelope"
            )
            binding.envelopeLayout.visibility = View.VISIBLE
            binding.envelopeLayout.setOnClickListener(DebouncedClickListener {
                Logger.debug(
                    "pet_resource",
                    "updatePetEnvelope click envelope"
                )
                ButtonFeedback.playFeedback(it, false)
                val dialog = PetEnvelopeDialogFragment.create(supportFragmentManager, petInfo)
                dialog.onConfirm = FeedAction(this)
            })
        } else {
            Logger.debug(
                "pet_resource",
                "updatePetEnvelope hide envelope"
            )
            binding.envelopeLayout.visibility = View.GONE
        }
    }

    // 隐藏道具包面板
    private fun hideUserBagPanel() {
        binding.userBagList.root.visibility = View.GONE
    }

    /**
     * Also refreshes the avatars, because the co-owner shown there is read from
     * `mainViewModel.firstPet`. That pet can change with each room result.
     */
    private fun updatePetInfo(petInfo: PetInfo) {
        val binding = binding
        binding.ivPetAvatar.loadImage(petInfo.avatarURL, size = ImageSize.M)
        binding.tvPetName.text = petInfo.nickname
        binding.tvPetAge.text = ResourceUtils.getString(
            R.string.text_pet_age,
            petInfo.daysSinceBirth
        )
        updateAvatars()
    }

    // 更新宠物资源状态
    @SuppressLint("SetTextI18n")
    private fun updatePetScores(petInfo: PetInfo, propInfo: PropInfo? = null) {
        // Draws the four score bars in the same way and plays a "+N" tip for each score that
        // `propInfo` raised. With no `propInfo`, such as on a plain room refresh, only the bars
        // are redrawn.
        val petPropBarBinding = binding.petPropBar
        // Full bar height. Each bar is scaled by score / 100, so a score of 100 fills it. For
        // example, if `dp_48` resolves to 144 px, a mood of 75 gives 144 × 0.75 = 108 px. A value
        // above 100 would make the bar taller than 144 px.
        val maxProgressHeight = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_48)

        // 心情
        petPropBarBinding.stvIntimate.text = petInfo.score.moodScore.toString() + "%"
        // Divides by `100.0f` rather than `100`, so the fraction stays fractional. Integer
        // division would give 0 for any score below 100.
        petPropBarBinding.svIntimate.setHeight(
            (maxProgressHeight.toFloat() * (petInfo.score.moodScore / 100.0f)).toInt()
        )
        // The same color tints both the bar and its percentage label, keeping the two in step.
        val color = ColorForValue(petInfo.score.moodScore)
        petPropBarBinding.svIntimate.shapeDrawableBuilder.setSolidColor(color)
        petPropBarBinding.svIntimate.shapeDrawableBuilder.intoBackground()
        petPropBarBinding.stvIntimate.shapeDrawableBuilder.setSolidColor(color)
        petPropBarBinding.stvIntimate.shapeDrawableBuilder.intoBackground()
        // A missing or zero delta gives 0, and no tip is played for it. Only positive gains
        // animate.
        val addedMoodScore = propInfo?.score?.moodScore ?: 0
        if (propInfo != null && addedMoodScore > 0) {
            startPlayScoreAnimation(PetPropAction.Mood, addedMoodScore)
        }

        // 饱腹
        petPropBarBinding.stvFood.text = petInfo.score.satietyScore.toString() + "%"
        petPropBarBinding.svFood.setHeight(
            (maxProgressHeight.toFloat() * (petInfo.score.satietyScore / 100.0f)).toInt()
        )
        val color2 = ColorForValue(petInfo.score.satietyScore)
        petPropBarBinding.svFood.shapeDrawableBuilder.setSolidColor(color2)
        petPropBarBinding.svFood.shapeDrawableBuilder.intoBackground()
        petPropBarBinding.stvFood.shapeDrawableBuilder.setSolidColor(color2)
        petPropBarBinding.stvFood.shapeDrawableBuilder.intoBackground()
        val addedSatietyScore = propInfo?.score?.satietyScore ?: 0
        if (propInfo != null && addedSatietyScore > 0) {
            startPlayScoreAnimation(PetPropAction.Feed, addedSatietyScore)
        }

        // 水分
        petPropBarBinding.stvBeverages.text = petInfo.score.hydrationScore.toString() + "%"
        petPropBarBinding.svBeverages.setHeight(
            (maxProgressHeight.toFloat() * (petInfo.score.hydrationScore / 100.0f)).toInt()
        )
        val color3 = ColorForValue(petInfo.score.hydrationScore)
        petPropBarBinding.svBeverages.shapeDrawableBuilder.setSolidColor(color3)
        petPropBarBinding.svBeverages.shapeDrawableBuilder.intoBackground()
        petPropBarBinding.stvBeverages.shapeDrawableBuilder.setSolidColor(color3)
        petPropBarBinding.stvBeverages.shapeDrawableBuilder.intoBackground()
        val addedHydrationScore = propInfo?.score?.hydrationScore ?: 0
        if (propInfo != null && addedHydrationScore > 0) {
            startPlayScoreAnimation(PetPropAction.Drink, addedHydrationScore)
        }

        // 清洁
        petPropBarBinding.stvClean.text = petInfo.score.hygieneScore.toString() + "%"
        petPropBarBinding.svClean.setHeight(
            (maxProgressHeight.toFloat() * (petInfo.score.hygieneScore / 100.0f)).toInt()
        )
        val color4 = ColorForValue(petInfo.score.hygieneScore)
        petPropBarBinding.svClean.shapeDrawableBuilder.setSolidColor(color4)
        petPropBarBinding.svClean.shapeDrawableBuilder.intoBackground()
        petPropBarBinding.stvClean.shapeDrawableBuilder.setSolidColor(color4)
        petPropBarBinding.stvClean.shapeDrawableBuilder.intoBackground()
        val addedHygieneScore = propInfo?.score?.hygieneScore ?: 0
        if (propInfo != null && addedHygieneScore > 0) {
            startPlayScoreAnimation(PetPropAction.Clean, addedHygieneScore)
        }
    }

    // 更新房间金币状态
    fun updateRoomCoinView(roomNumber: String, isPetInRoom: Boolean?, coinInfo: CoinInfo) {
        // Refreshes the coin bubble from one `CoinInfo`. It is called from room results and from
        // the guide, which passes a fake coin. The bubble is always made visible, and a coin that
        // cannot be picked up is dimmed to 0.65 alpha.
        Logger.debug("pet_resource", "updateRoomCoinView coinInfo=$coinInfo")
        val binding = binding
        binding.collectCoinLayout.visibility = View.VISIBLE
        if (coinInfo.allowPickup) {
            binding.collectCoinLayout.alpha = 1.0f
        } else {
            binding.collectCoinLayout.alpha = 0.65f
        }
        // An `Unclaimed` coin shows its amount. Any other status shows the formatted zero time
        // instead.
        if (coinInfo.generationStatus == GenerationStatus.Unclaimed) {
            binding.tvCollectCoin.text = coinInfo.amount.toString()
        } else {
            binding.tvCollectCoin.text = TimeFormatter.formatTime(0L)
        }
        // Starts the bubble animator only when none is running, so repeated refreshes do not stack
        // animations.
        if (!binding.collectCoinLayout.isAnimatorRunning) {
            AnimatorInflater.loadAnimator(binding.root.context, R.animator.collect_coin_anim)
                .startAnimatorBound(binding.collectCoinLayout)
        }
        // 设置点击事件
        if (coinInfo.allowPickup && coinInfo.generationStatus == GenerationStatus.Unclaimed) {
            // Logs the impression only on the change from not pickable to pickable. Refreshes
            // while the coin is already pickable do not log again, and fake coins never log.
            if (!pickupEnabled && !coinInfo.fake) {
                StatisticsCenter.logEvent(
                    "room_coin_impr",
                    mapOf(
                        "room_number" to roomNumber,
                        "amount" to coinInfo.amount,
                    )
                )
            }
            Logger.debug(
                "pet_resource",
                "updateRoomCoinView pickup enabled"
            )
            // Remembers that the coin is pickable, so the next refresh can tell whether this is a
            // new transition.
            pickupEnabled = true
            binding.collectCoinLayout.isClickable = true
            binding.collectCoinLayout.setOnClickListener(
                DebouncedClickListener(
                    onClickAction = CoinPickupClick(
                        binding,
                        coinInfo,
                        this@MyPetRoomActivity,
                        roomNumber,
                        isPetInRoom
                    )
                )
            )
        } else {
            Logger.debug(
                "pet_resource",
                "updateRoomCoinView pickup disabled"
            )
            pickupEnabled = false
            // Removing the listener stops the bubble from reacting to taps while the coin cannot
            // be collected.
            binding.collectCoinLayout.setOnClickListener(null)
        }
        // Restarted on every refresh, so the countdown always matches the latest `coinInfo`.
        startRoomCoinCountDown(coinInfo)
    }

    // 更新声音开关按钮
    private fun updateSoundButton() {
        val binding = binding
        // Reads the stored preference directly, so the label always matches what the sound toggle
        // last wrote.
        if (AppPrefs.isSoundOn) {
            binding.ivSound.setImageResource(R.drawable.icon_sound_on)
            binding.stvSound.text = ResourceUtils.getString(R.string.text_sound_on)
        } else {
            binding.ivSound.setImageResource(R.drawable.icon_sound_off)
            binding.stvSound.text = ResourceUtils.getString(R.string.text_sound_off)
        }
    }

    // 使用道具
    private fun useProp(propNumber: String, propInfo: PropInfo? = null) {
        // Uses the given prop for the first pet. On success it plays the prop effect, updates the
        // coin text, refreshes the bag count, redraws scores with the returned prop (its deltas
        // drive the "+N" tips) and restarts the station countdown. On error code 20018 it asks for
        // an ad for this prop, with `propInfo` passed on so the reward handlers have it. It may be
        // null when called from `openPropList`.
        mainViewModel.useProp(
            scope = lifecycleScope,
            petNumber = mainViewModel.firstPetNumber,
            propNumber = propNumber,
            onSuccess = { walletInfo, petInfo, propInfo1, consumed ->
                // 播放道具效果
                binding.petEffectView.playPropEffect(
                    propInfo1.propEffect,
                    propInfo1.imageURL,
                    onEnd = PropUseAction(propInfo1, consumed, this, petInfo)
                )
                // 更新金币数量
                updateCoinText(walletInfo.coin)
                // 刷新背包数量
                mainViewModel.refreshUserBag()
                // 更新宠物资源状态
                updatePetCurrentState(petInfo, propInfo1)
                startStationCountdown(petInfo.nextModCountdownMs)
            },
            onError = { errorInfo ->
                if (errorInfo.code == 20018) {
                    // 通过广告获取道具
                    adViewModel.getAdInfo(
                        lifecycleScope,
                        AdPlacement.Prop,
                        propNumber,
                        onSuccess = RewardPropAction(this, propInfo),
                        onError = RewardFailAction(this, propInfo),
                    )
                } else {
                    // Every error code other than 20018 just shows the server message.
                    ToastHelper.show(errorInfo.message)
                }
            })
    }

    /**
     * The order in `onCreate` matters. `firstLoad` must be true before `observeViewModels` starts
     * the room load that clears it. `initView` sets up views and adapters before any observer can
     * fire. The intent action is handled last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with `setPageActive(false)` in `onDestroy`, so the flag is true only while this
        // activity exists.
        SchemeHandler.setPageActive(true)
        firstLoad = true
        // This is the first access to `binding`, so the lazy inflation happens here.
        setContentView(binding.root)
        AdjustHelper.trackPurchase()
        StatisticsCenter.logEvent(
            "pet_main_coin_increase_impr",
            emptyMap(),
        )
        initView()
        observeViewModels()
        // Handles the launching intent. Later intents reach the same method through `onNewIntent`.
        handleHomeAction(intent)
    }

    /**
     * Cancels the station job by hand, because it runs in `AppScope` and would not end with the
     * activity. The other two countdowns use `lifecycleScope`.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the `addAccountObserver` call in `observeViewModels`.
        AccountInfo.removeAccountObserver(this)
        SchemeHandler.setPageActive(false)
        cancelChangeRoomCountdown()
    }

    override fun onStop() {
        super.onStop()
        stopBackgroundAudio()
    }

    /**
     * `setIntent` runs before the action is handled, so `getSceneFromIntent` reads the new
     * intent's "scene" extra rather than the old one.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleHomeAction(intent)
    }

    // 处理从外部传入的页面动作，等页面至少处于 STARTED 再执行
    private fun handleHomeAction(intent: Intent?) {
        // Reads a serializable "action" extra. An absent extra or one of another type gives null
        // and falls through to the empty `else` branch.
        val action = intent?.getSerializableExtra("action") as? SchemeAction
        Logger.debug(getActivityName(), "handleHomeAction $action")
        // Every branch waits until the lifecycle is at least `STARTED` before showing UI. Dialog
        // fragments are therefore only shown on a started activity. Each wait is cancelled with
        // `lifecycleScope` if the activity is destroyed first.
        when (action) {
            SchemeAction.FeedPet -> {
                // 喂食
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        performPropAction(PetPropAction.Feed)
                    }
                }
            }

            SchemeAction.ApplyFriends -> {
                // 好友
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        FriendsDialogFragment.show(supportFragmentManager)
                    }
                }
            }

            SchemeAction.Stories -> {
                // 动态
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        StoriesDialogFragment.show(
                            supportFragmentManager,
                            mainViewModel.currentPetNumber,
                        )
                    }
                }
            }

            SchemeAction.Adoption -> {
                // 共同领养，房间信息未加载时延后执行
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        // Adoption needs the pet's parents. If room info is not loaded yet, the
                        // call is parked in `pendingAction`, which `onRoomInfoViewStateChange`
                        // runs after the next successful load.
                        if (mainViewModel.currentRoomInfo != null) {
                            onAdoptTogetherClick()
                        } else {
                            pendingAction = {
                                onAdoptTogetherClick()
                            }
                        }
                    }
                }
            }

            SchemeAction.ShowProp -> {
                // 打开道具面板
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        // Opens the panel named by the intent's "scene" extra. Through
                        // `selectScene`, a missing or unknown value opens Mood.
                        selectScene(getSceneFromIntent())
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Called once from the first room result. A scheme URI saved for "myPetRoom" takes priority
     * over a built deep link. Whichever is handled is marked consumed under the same key. When
     * both are null, nothing happens.
     */
    private fun handleSchemeDeepLink() {
        val schemeUri = SchemeHandler.getSchemeUri("myPetRoom")
        val deepLink = DeepLinkHelper.buildDeepLink(target = "myPetRoom")
        Logger.debug(
            "tag_scheme",
            "MyPetRoomActivity schemeUri=$schemeUri, deepLink=$deepLink"
        )
        if (schemeUri != null) {
            SchemeHandler.handle(schemeUri)
            DeepLinkHelper.markConsumed("myPetRoom")
        } else if (deepLink != null) {
            SchemeHandler.handle(deepLink)
            DeepLinkHelper.markConsumed("myPetRoom")
        }
    }

    /**
     * Registers every observer and then starts the account and room loads. Room results drive
     * almost all drawing, through `onRoomInfoViewStateChange`.
     */
    private fun observeViewModels() {
        // 用户信息变更监听
        AccountInfo.addAccountObserver(this)
        // 用户账户
        AccountInfo.state.observe(this) {
            // A state with error details leaves the shown coin count unchanged instead of
            // overwriting it.
            if (it.errorDetails != null) {
                return@observe
            }
            updateCoinText(it.coinValue)
        }
        // 刷新金币状态
        AccountInfo.refreshAccountData()
        // 房间
        mainViewModel.roomState.observe(this) {
            onRoomInfoViewStateChange(it)
        }
        // 刷新背包数量
        mainViewModel.bagState.observe(this) {
            // Results that are still loading or empty are skipped. A null `totalProps` is shown as
            // 0.
            if (it.isLoading || it.userBagResult == null) {
                return@observe
            }
            binding.petPropBar.stvPropPackage.text = (it.userBagResult.totalProps ?: 0).toString()
        }
        // 刷新房间状态
        mainViewModel.getRoomInfo()
        // 新手指引
        taskViewModel.guidanceLiveData.observe(this) {
            onNoviceGuidance(it)
        }
        // 新手礼包
        taskViewModel.giftBagLiveData.observe(this) {
            showNoviceGiftBag(it)
        }
        // 推送消息
        NotificationMessageBus.messageData.observe(this) {
            // Each of these push actions can change the room, so the room info is reloaded. All
            // other actions are ignored here.
            when (it.action) {
                NotificationAction.AdoptionSuccess,
                NotificationAction.ApplyInterruptAdoption,
                NotificationAction.CompleteInterruptAdoption,
                NotificationAction.AdoptionNews,
                NotificationAction.AdoptionChangeRoom,
                NotificationAction.ApplyFriends,
                    -> {
                    mainViewModel.getRoomInfo()
                }

                else -> {}
            }
        }
        // 激励视频
        RewardedAdHelper.rewardLiveData.observe(this) {
            // Only Coin and Prop rewards are checked against the server. Ads for other placements
            // are ignored on this screen.
            when (it.placement) {
                AdPlacement.Coin, AdPlacement.Prop -> {
                    checkUserRewarded()
                }

                else -> {}
            }
        }

        // Observers are built with the activity, so prop and reward-prop results from
        // `adViewModel` can call back into it.
        adViewModel.propData.observe(this, ShowPropObserver(this))
        adViewModel.rewardPropData.observe(this, ShowRewardPropObserver(this))
    }

    /**
     * Wires every static click handler and sets up both panel lists. It runs once from `onCreate`,
     * before any room data exists, so the views show defaults until the first room result.
     */
    private fun initView() {
        // Despite its name, this value is the navigation bar height. It is added to the `dp_98`
        // bottom margin of both panels.
        val statusBarPaddingTop = com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(this)
        val binding = binding
        // 默认背景
        RoomBackgroundLoader(binding).invoke()
        // 返回
        binding.returnLayout.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            finishActivity()
        })

        // 修改宠物名字
        binding.petInfoLayout.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            // Does nothing while no pet is loaded.
            mainViewModel.firstPet?.let { petInfo ->
                UpdatePetNameDialogFragment.newInstance(supportFragmentManager, petInfo)
                    .dismissListener = UpdatePetNameDismiss(this)
            }
        })

        // 金币领奖励
        binding.coinLayout.setOnDebouncedClickListener { view ->
            ButtonFeedback.playFeedback(view!!, false)
            StatisticsCenter.logEvent(
                "pet_main_coin_increase_click",
                emptyMap(),
            )
            // The coin button does not open billing directly. It goes through the ad flow in
            // `acquireCoinByAd`.
            acquireCoinByAd()
        }

        // 领养区域
        binding.cslAdoption.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            // Adoption requires login. The cancel and finish handlers receive the activity so they
            // can act on the result.
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onCancel = LoginCancelAction(this),
                onFinish = LoginSuccessAction(this),
            )
        })

        // 小组件
        binding.flWidgets.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            StatisticsCenter.logEvent("pet_main_widgets_click", emptyMap())
            // The widget picker opens only when a pet is loaded, and it is given that pet's breed
            // and number.
            mainViewModel.firstPet?.let { petInfo ->
                SelectWidgetDialogFragment.newInstance(
                    supportFragmentManager,
                    petInfo.petBreed,
                    petInfo.petNumber,
                )
            }
        })

        binding.flCalendar.setOnClickListener(DebouncedClickListener(onClickAction = NotImplementedClick))

        // 朋友
        binding.flFriends.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            StatisticsCenter.logEvent("pet_main_friends_click", emptyMap())
            // Hides the friends dot right away with `friendRequest` set to 0, without waiting for
            // a room refresh. When no room is loaded, the null status hides both dots.
            updateUnreadDots(
                mainViewModel.currentRoomInfo?.unreadStatus?.copy(
                    friendRequest = 0,
                )
            )
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onCancel = FriendsLoginCancelAction(this),
                onFinish = FriendsLoginSuccessAction(this),
            )
        })

        // 动态
        binding.flTrends.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it)
            // Does the same for the stories dot before opening the stories dialog for the current
            // pet.
            updateUnreadDots(
                mainViewModel.currentRoomInfo?.unreadStatus?.copy(
                    stories = 0,
                )
            )
            StoriesDialogFragment.show(supportFragmentManager, mainViewModel.currentPetNumber)
        })

        // 邀请
        val petInviteConfig = AppViewModel.getAppConfigInfo()?.petInviteFriend
        // The invite entry appears only when the app config has an invite section. Otherwise it is
        // hidden and its listener is cleared.
        if (petInviteConfig != null) {
            binding.flInvite.visibility = View.VISIBLE
            binding.ivInvite.loadImage(
                petInviteConfig.iconURL,
                size = ImageSize.S,
                diskCacheStrategy = DiskCacheStrategy.ALL,
            )
            // A missing title shows as empty text.
            val title = petInviteConfig.title?.text ?: ""
            binding.tvInvite.text = title
            binding.flInvite.setOnClickListener(
                DebouncedClickListener(onClickAction = InviteClickAction(petInviteConfig))
            )
        } else {
            binding.flInvite.visibility = View.GONE
            binding.flInvite.setOnClickListener(null)
        }

        binding.flFeedback.setOnClickListener(DebouncedClickListener(onClickAction = FeedbackClick))

        // 声音开关
        binding.flSound.setOnClickListener(DebouncedClickListener {
            // The feedback for this button is marked silent.
            ButtonFeedback.playFeedback(it, isSilent = true)
            // Flips the stored preference first, so `updateSoundButton` and the audio calls below
            // read the new value.
            AppPrefs.isSoundOn = !AppPrefs.isSoundOn
            updateSoundButton()
            if (AppPrefs.isSoundOn) {
                refreshBackgroundAudio()
            } else {
                stopBackgroundAudio()
            }
        })
        updateSoundButton()
        // 宠物表达动画区域容器
        binding.petEffectView.targetUserNumber = AccountInfo.userNumber
        // The handler is built with the binding and the activity.
        binding.petEffectView.onWantPropClick = WantPropHandler(binding, this)

        // 底部按钮
        val petPropBarBinding = binding.petPropBar
        // Each of the four score buttons and the bag button gets a handler built with the bar
        // binding and the activity.
        petPropBarBinding.llIntimate.setOnClickListener(
            DebouncedClickListener(onClickAction = IntimateClick(petPropBarBinding, this))
        )
        petPropBarBinding.llFood.setOnClickListener(
            DebouncedClickListener(onClickAction = FoodClick(petPropBarBinding, this))
        )
        petPropBarBinding.llBeverages.setOnClickListener(
            DebouncedClickListener(onClickAction = BeverageClick(petPropBarBinding, this))
        )
        petPropBarBinding.llClean.setOnClickListener(
            DebouncedClickListener(onClickAction = CleanClick(petPropBarBinding, this))
        )
        // 道具包
        petPropBarBinding.rlPropPackage.setOnClickListener(
            DebouncedClickListener(onClickAction = PropPackageClick(petPropBarBinding, this))
        )

        // 道具列表
        val petPropListBinding = binding.petPropList
        // Tapping the panel root or the close button closes the list and clears the scene, like a
        // repeat tap in performPropAction.
        petPropListBinding.root.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            currentScene = null
            resetPropList()
            updateBottomBarAlpha(null)
        })
        // Lifts the panel above the bottom bar by `dp_98` plus the value from
        // `statusBarPaddingTop`. The bag panel uses the same margin.
        petPropListBinding.root.setBottomMargin(
            ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_98) + statusBarPaddingTop
        )
        petPropListBinding.ivListClose.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            currentScene = null
            resetPropList()
            updateBottomBarAlpha(null)
        })
        // A single horizontal row of props, with a `dp_24` divider between items.
        petPropListBinding.rcvList.layoutManager = LinearLayoutManager(
            petPropListBinding.root.context,
            RecyclerView.HORIZONTAL,
            false
        )
        petPropListBinding.rcvList.addItemDecoration(
            SizeDividerItemDecoration(
                0,
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24),
                SizeDividerItemDecoration.Style.Middle
            )
        )
        // With the item animator removed, `setItems` swaps content without change animations. The
        // list uses its own entrance animation instead.
        petPropListBinding.rcvList.itemAnimator = null
        petPropListBinding.rcvList.adapter = petPropListAdapter

        // 道具包界面
        val userBagListBinding = binding.userBagList
        userBagListBinding.root.setOnClickListener(DebouncedClickListener {
            ButtonFeedback.playFeedback(it, false)
            currentScene = null
            hideUserBagPanel()
            updateBottomBarAlpha(null)
        })
        userBagListBinding.root.setBottomMargin(
            ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_98) + statusBarPaddingTop
        )
        userBagListBinding.closeIcon.setOnClickListener { view ->
            ButtonFeedback.playFeedback(view, false)
            currentScene = null
            hideUserBagPanel()
            updateBottomBarAlpha(null)
        }
        // A three-column grid in which every item takes one span. With both span caches on, span
        // indexes are not recomputed for each layout pass.
        userBagListBinding.list.layoutManager = GridLayoutManager(
            userBagListBinding.root.context,
            3
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }.apply {
                isSpanIndexCacheEnabled = true
                isSpanGroupIndexCacheEnabled = true
            }
        }
        userBagListBinding.list.addItemDecoration(
            UserBagListItemDecoration(
            )
        )
        userBagListBinding.list.itemAnimator = null
        userBagListBinding.list.adapter = userBagListAdapter

        // Draws the user's avatar and the add-co-owner placeholder before any pet loads.
        updateAvatars()
    }

    /**
     * With a loaded pet that has more than one parent, this opens the message list, but only if
     * `otherParent` is set. With at most one parent, it requests an invite and shows the invite
     * dialog. A null pet, or a co-pet with no `otherParent`, shows the system-error toast.
     */
    fun onAdoptTogetherClick(
    ) {
        val petInfo = mainViewModel.firstPet
        if (petInfo == null) {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }

        // A null parents list counts as empty, which means the single-owner path.
        val parents = petInfo.parents ?: emptyList()
        if (parents.size > 1) {
            // 双人模式，打开会话
            StatisticsCenter.logEvent(
                "pet_main_co_pet_click",
                mapOf(
                    "has_co_pet" to 1,
                )
            )
            // Navigates through ARouter to "/app/messageList" with the pet number as a string
            // extra.
            if (petInfo.otherParent != null) {
                ARouter.getInstance().build("/app/messageList")
                    .withString("petNumber", petInfo.petNumber)
                    .navigation()
            } else {
                ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            }
        } else {
            // 单人模式，弹出邀请
            StatisticsCenter.logEvent(
                "pet_main_co_pet_click",
                mapOf(
                    "has_co_pet" to 0,
                )
            )
            // The dialog is shown only after the invite call succeeds. An observer built with the
            // activity is attached to its lifecycle.
            mainViewModel.inviteAdopt(
                scope = lifecycleScope,
                petNumber = petInfo.petNumber,
                onSuccess = {
                    InviteAdoptPetDialogFragment.show(
                        supportFragmentManager,
                        petInfo.toPet(),
                        it
                    ).lifecycle.addObserver(AdoptPetObserver(this))
                },
                onError = PetRefreshAction,
            )
        }
    }

    /**
     * Acts on a server-verified ad task. For Coin, a `Done` status refreshes the account and room
     * and plays the coin animation. For Prop, it refreshes the bag and shows the granted prop. Any
     * other status shows the failure toast, and other placements are ignored.
     */
    private fun onRewardTaskResult(
        task: AdTask,
    ) {
        when (task.placement) {
            AdPlacement.Coin -> {
                if (task.taskStatus == TaskStatus.Done) {
                    AccountInfo.refreshAccountData()
                    mainViewModel.getRoomInfo()
                    playCollectCoinAnim()
                } else {
                    ToastHelper.show(R.string.toast_rewarded_failure)
                }
            }

            AdPlacement.Prop -> {
                if (task.taskStatus == TaskStatus.Done) {
                    mainViewModel.refreshUserBag()
                    showPropResult(task.propInfo)
                } else {
                    ToastHelper.show(R.string.toast_rewarded_failure)
                }
            }

            else -> {}
        }
    }

    /**
     * Shows nothing when gifts are null or empty. On confirm it refreshes the account and offers
     * the review dialog tagged "invite".
     */
    private fun showInviteRewards(
        result: InviteRewardsResult,
    ) {
        val gifts = result.gifts
        if (gifts.isNullOrEmpty()) return
        InviteRewardsDialogFragment.show(supportFragmentManager, result.gifts)
            .onConfirm = {
                AccountInfo.refreshAccountData()
                AppReviewHelper.showAppReviewDialog(this, "invite")
            }
    }

    /**
     * Any guidance value starts the guide. The value's content is not read.
     */
    private fun onNoviceGuidance(guidance: NoviceGuidance) {
        startGuide()
    }

    /**
     * A null or empty gift list shows no dialog.
     */
    private fun showNoviceGiftBag(
        giftBag: NoviceGiftBag,
    ) {
        val giftBagList = giftBag.list
        if (giftBagList.isNullOrEmpty()) return
        NoviceGiftBagDialogFragment.show(supportFragmentManager, giftBag.list)
            .onConfirm = NoviceGiftNoop
    }

    // 点击道具列表中的道具
    fun onUsePropClick(v: View, propInfo: PropInfo) {
        // Refuses when the pet is neither run away nor in the user's room, with a toast. Otherwise
        // both panels close and the bar resets before the prop is used, so the effect plays on an
        // unobstructed room.
        ButtonFeedback.playFeedback(v, false)
        if (!canUsePropInMyRoom()) {
            ToastHelper.show(R.string.toast_pet_not_in_my_room)
            return
        }
        currentScene = null
        resetPropList()
        hideUserBagPanel()
        updateBottomBarAlpha(null)
        // Passes the tapped `PropInfo` so the ad fallback in `useProp` has it.
        useProp(propInfo.propNumber, propInfo)
    }

    // 打开道具包
    fun onUserBagRequest(levelNumber: String) {
        // A blank value shows the data-error toast. Any other value opens the bag, and its content
        // is not read.
        if (!levelNumber.isBlank()) {
            showUserBag()
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        }
    }

    /**
     * Reacts only when the new user info has at least one pet. It then points the effect view at
     * the new user number and reloads the account and room.
     */
    override fun onUserInfoChanged(userInfo: UserInfo) {
        val firstPet = userInfo.pets?.firstOrNull()
        if (firstPet != null) {
            binding.petEffectView.targetUserNumber = userInfo.userNumber
            AccountInfo.refreshAccountData()
            mainViewModel.getRoomInfo()
        }
    }

    // 按道具编号使用道具
    fun openPropList(levelNumber: String) {
        // A non-blank value is used directly as the prop number, with no `PropInfo`. A blank one
        // shows the data-error toast.
        if (!levelNumber.isBlank()) {
            useProp(levelNumber)
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_data_error)
        }
    }

    /**
     * The main render path. A loaded room with a pet redraws the background, audio, dots, pet
     * info, scores and station. The coin view is redrawn when a coin exists. The guide is
     * requested, the pending action runs and the first deep link is handled. A load error shows a
     * toast and still handles the first deep link. States that are still loading do nothing.
     */
    private fun onRoomInfoViewStateChange(
        state: RoomInfoViewState,
    ) {
        if (!state.isLoading && state.roomInfo != null) {
            val petInfo = state.roomInfo.pets?.firstOrNull()
            Logger.debug(
                "pet_resource",
                "onRoomInfoViewStateChange petInfo=$petInfo"
            )
            if (petInfo != null) {
                // Both background and audio are chosen by the first pet's breed and day/night
                // mode.
                updateRoomBackground(petInfo.petBreed, petInfo.dayNight)
                updateRoomBackgroundAudio(petInfo.petBreed, petInfo.dayNight)
                // 消息状态
                updateUnreadDots(
                    state.roomInfo.unreadStatus,
                )
                updatePetInfo(petInfo)
                updatePetCurrentState(petInfo)
                // The countdown restarts from the server value on every room result, replacing any
                // running one.
                startStationCountdown(petInfo.nextModCountdownMs)
                updateActivityWeal(state.roomInfo)
            } else {
                // With no pet, the pending link is dropped instead of drawing pet state.
                SchemeHandler.saveSchemeUri(null)
            }

            // Only the first coin is shown. The pet's `isInMyRoom` is passed as null when there is
            // no pet.
            val coinInfo = state.roomInfo.coins?.firstOrNull()
            Logger.debug(
                "pet_resource",
                "onRoomInfoViewStateChange coinInfo=$coinInfo"
            )
            if (coinInfo != null) {
                updateRoomCoinView(state.roomInfo.roomNumber, petInfo?.isInMyRoom, coinInfo)
            }

            // 获取新手指引
            mainViewModel.firstPet?.petNumber?.let {
                // Guidance is requested on every successful load that has a first pet.
                taskViewModel.getNewGuide(it)
            }

            // 处理待执行的逻辑
            pendingAction?.invoke()
            // Cleared after it runs, so a deferred action fires only once.
            pendingAction = null

            // 在pet信息获取完成后，处理deepLink
            if (firstLoad) {
                // Cleared before handling, so later room results never replay the deep link.
                firstLoad = false
                handleSchemeDeepLink()
            }
        } else if (!state.isLoading && state.errorInfo != null) {
            // The error branch also consumes `firstLoad`, so a failed first load still handles the
            // deep link.
            ToastHelper.show(state.errorInfo.message)
            // 在pet信息获取完成后，处理deepLink
            if (firstLoad) {
                firstLoad = false
                handleSchemeDeepLink()
            }
        }
    }

    // 播放房间背景音乐
    private fun updateRoomBackgroundAudio(petBreed: String? = null, dayNight: DayNightMode? = null) {
        // Always stops the current track first, so a change of breed or mode, or missing data,
        // never leaves the old track playing.
        stopBackgroundAudio()
        // With no breed or mode, the room stays silent.
        if (petBreed == null || dayNight == null) return
        val audioResources = AppViewModel.getAppConfigInfo()?.roomBackgroundAudioResources
        // Looks up the breed's list and falls back to the "common" list when the breed has none.
        val audioInfoList =
            audioResources?.get(petBreed) ?: audioResources?.get("common")
        if (audioInfoList != null) {
            // Takes the first entry whose modes contain the current day/night value. When none
            // matches, nothing plays.
            val audio = audioInfoList.find {
                it.dayNightMods?.contains(dayNight.value) == true
            }
            if (audio != null) {
                val cacheFile = FileCacheManager.getCachedFile(
                    audio.soundURL,
                    LoadPolicy.Sound,
                    this,
                )
                // Plays only a sound file already in the cache. An uncached sound leaves the room
                // silent.
                if (cacheFile != null) {
                    stopBackgroundAudio()
                    val audioUri = Uri.fromFile(cacheFile)
                    mediaPlayer = AudioPlayer.playAudio(audioUri, true)
                }
            }
        }
    }

    /**
     * Restarts the room audio from the current pet. It is called on resume and when sound is
     * turned on. Without a pet it stops the audio.
     */
    private fun refreshBackgroundAudio() {
        val firstPet = mainViewModel.firstPet
        if (firstPet != null) {
            updateRoomBackgroundAudio(firstPet.petBreed, firstPet.dayNight)
        } else {
            updateRoomBackgroundAudio()
        }
    }

    // 每天最多提示一次开启通知（金币）
    fun showCoinIncreaseReminder(threshold: Int) {
        // Today's date as "yyyy-MM-dd". It is compared as a string with the stored day, so the
        // reminder shows at most once per calendar day.
        val today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        // Stays quiet during the guide, or when notifications are already enabled.
        if (reminderSuppressed) return
        if (PermissionLite.areNotificationsEnabled2(this)) return
        if (AppPrefs.remindCoinNotificationShownDay == today) return
        // The day is stored before the dialog is shown, so the reminder counts as shown for today
        // even if the dialog is then dismissed.
        AppPrefs.remindCoinNotificationShownDay = today
        RemindNotificationCoinDialogFragment.showWithCoin(supportFragmentManager, threshold)
    }

    // 每天最多提示一次开启通知
    fun showDailyReminder() {
        // Works like `showCoinIncreaseReminder`, but stores its own day in
        // `remindNotificationShownDay`. The two reminders can therefore each appear once on the
        // same day.
        val today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        if (reminderSuppressed) return
        val areEnabled = PermissionLite.areNotificationsEnabled2(this)
        if (areEnabled) return
        if (AppPrefs.remindNotificationShownDay == today) return
        AppPrefs.remindNotificationShownDay = today
        RemindNotificationDialogFragment.show(supportFragmentManager)
    }

    // 获取金币：游客需先登录，否则打开充值
    fun openCoinAcquire(coinNumber: Int?) {
        // A guest is sent to login only when guest payment is disabled. Every other user,
        // including a guest with payment enabled, goes straight to billing.
        if (AccountInfo.isGuest() && !AppViewModel.isGuestPaymentEnabled()) {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onResult = { isLogin: Boolean ->
                    if (!isLogin) {
                        // If login does not complete, ARouter relaunches "/app/main" with
                        // `CLEAR_TASK` and `NEW_TASK`. This clears the current task, including
                        // this screen.
                        ARouter.getInstance().build("/app/main")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(this)
                    }
                },
            )
        } else {
            // Opens billing as a dialog, with the requested coin number and the "native_pet_prop"
            // source.
            BillingHelper.showBilling(
                supportFragmentManager,
                BillingStyle.Dialog,
                coinNumber,
                "native_pet_prop",
                true,
            )
        }
    }

    // 更新活动入口
    private fun updateActivityWeal(room: RoomInfo) {
        // The entry is shown and wired only when the room has a weal. Otherwise it is hidden, and
        // its old listener is left as it was.
        val activityWeal = room.weal
        if (activityWeal != null) {
            val binding = binding
            binding.ivActivity.loadImage(activityWeal.iconURL)
            binding.stvActivity.text = activityWeal.title
            binding.flActivity.setOnDebouncedClickListener(onClickListener = WealClick(binding, activityWeal))
            binding.flActivity.visibility = View.VISIBLE
        } else {
            binding.flActivity.visibility = View.GONE
        }
    }

    // 更新头像区域（双人模式）
    private fun updateAvatars() {
        // Called both from `initView` and after each pet update, so the co-owner avatar follows
        // the latest `firstPet`.
        val binding = binding
        // 自己的头像
        val userAvatar = AccountInfo.userInfo?.avatarURL
        binding.ivMyAvatar.loadImage(
            userAvatar,
            size = ImageSize.Min,
        )
        // 另一位主人的头像
        val otherParent = mainViewModel.firstPet?.otherParent
        // No co-owner shows the add icon and the "no other parent" text. Otherwise it shows the
        // co-owner's avatar and the co-pet text.
        if (otherParent == null) {
            binding.ivOtherAvatar.setImageResource(R.drawable.icon_adoption_plus)
            binding.tvAdoptionStatus.setText(R.string.text_no_other_parent)
        } else {
            binding.ivOtherAvatar.loadImage(
                otherParent.userAvatarURL,
                size = ImageSize.Min,
            )
            binding.tvAdoptionStatus.setText(R.string.text_co_pet)
        }
    }

    // 宠物不在自己房间时，设置驿站的点击
    private fun updatePetName(petInfo: PetInfo) {
        val binding = binding
        // The station is tappable only while the pet is away from the user's room. The handler
        // gets the pet and its `otherParent`, which may be null.
        if (petInfo.isInMyRoom) {
            binding.petStationLayout.setOnClickListener(null)
        } else {
            val otherParent = petInfo.otherParent
            binding.petStationLayout.setOnClickListener(
                DebouncedClickListener(onClickAction = PetStationClick(otherParent, petInfo))
            )
        }
    }

    // 底部栏按钮透明度，高亮当前选中项
    private fun updateBottomBarAlpha(scene: PetPropAction?) {
        // The selected button is fully opaque and the other four are at 0.4. A null scene, or any
        // action without a case here, restores all five to 1.0.
        val binding = binding.petPropBar
        when (scene) {
            PetPropAction.Mood -> {
                binding.llIntimate.alpha = 1.0f
                binding.llFood.alpha = 0.4f
                binding.llBeverages.alpha = 0.4f
                binding.llClean.alpha = 0.4f
                binding.llPropPackage.alpha = 0.4f
            }

            PetPropAction.Feed -> {
                binding.llIntimate.alpha = 0.4f
                binding.llFood.alpha = 1.0f
                binding.llBeverages.alpha = 0.4f
                binding.llClean.alpha = 0.4f
                binding.llPropPackage.alpha = 0.4f
            }

            PetPropAction.Drink -> {
                binding.llIntimate.alpha = 0.4f
                binding.llFood.alpha = 0.4f
                binding.llBeverages.alpha = 1.0f
                binding.llClean.alpha = 0.4f
                binding.llPropPackage.alpha = 0.4f
            }

            PetPropAction.Clean -> {
                binding.llIntimate.alpha = 0.4f
                binding.llFood.alpha = 0.4f
                binding.llBeverages.alpha = 0.4f
                binding.llClean.alpha = 1.0f
                binding.llPropPackage.alpha = 0.4f
            }

            PetPropAction.UserBag -> {
                binding.llIntimate.alpha = 0.4f
                binding.llFood.alpha = 0.4f
                binding.llBeverages.alpha = 0.4f
                binding.llClean.alpha = 0.4f
                binding.llPropPackage.alpha = 1.0f
            }

            else -> {
                binding.llIntimate.alpha = 1.0f
                binding.llFood.alpha = 1.0f
                binding.llBeverages.alpha = 1.0f
                binding.llClean.alpha = 1.0f
                binding.llPropPackage.alpha = 1.0f
            }
        }
    }

    // 更新房间背景图，按宠物品种和昼夜模式选取
    private fun updateRoomBackground(petBreed: String? = null, dayNight: DayNightMode? = null) {
        // Clears the image whenever a step fails: no breed or mode, no config list, no matching
        // mode, or a blank URL. This way the previous pet's background never lingers.
        val binding = binding
        val clearBackground = { binding.ivRoomBackground.setImageDrawable(null) }
        if (petBreed != null && dayNight != null) {
            val backgrounds = AppViewModel.getAppConfigInfo()?.roomBackgroundImageResources
            // The breed's list falls back to the "common" list, in the same way the audio lookup
            // does.
            val backgroundList = backgrounds?.get(petBreed)
                ?: backgrounds?.get("common")
            if (backgroundList != null) {
                val background = backgroundList.find {
                    it.dayNightMods?.contains(dayNight.value) == true
                }
                if (background != null) {
                    val backgroundImage = background.imageURL
                    // A match with a null or blank URL clears the image instead of loading it.
                    if (backgroundImage.isNullOrBlank()) {
                        clearBackground()
                    } else {
                        binding.ivRoomBackground.loadImage(
                            background.imageURL,
                            size = ImageSize.XL,
                            centerCrop = true,
                            diskCacheStrategy = DiskCacheStrategy.ALL,
                        )
                    }
                } else {
                    clearBackground()
                }
            } else {
                clearBackground()
            }
        } else {
            clearBackground()
        }
    }

    /**
     * A dot shows only for a count above 0. A null status, or a null count, hides it.
     */
    fun updateUnreadDots(status: UnreadStatusInfo?) {
        val binding = binding
        binding.svFriends.visibility = if ((status?.friendRequest ?: 0) > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.svTrends.visibility = if ((status?.stories ?: 0) > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows a loading indicator while the coin ad is fetched. It is dismissed on both outcomes,
     * and then either the coin dialog or the error message appears.
     */
    private fun acquireCoinByAd() {
        showCommonLoading(false)
        adViewModel.getAdInfo(
            lifecycleScope,
            AdPlacement.Coin,
            onSuccess = {
                dismissCommonLoading()
                AcquireCoinDialogFragment.show(supportFragmentManager, it, "native_pet_room")
            },
            onError = {
                dismissCommonLoading()
                ToastHelper.show(it.message)
            },
        )
    }

    // 显示获得道具的结果
    private fun showPropResult(propInfo: AdPropInfo?) {
        // `propInfo` may be null, and it is passed to the dialog unchanged.
        AcquirePropResultDialogFragment.show(supportFragmentManager, propInfo)
    }

    // 显示金币增加的提示动画
    @SuppressLint("SetTextI18n")
    fun showCoinIncreaseTips(amount: Int) {
        // Each call adds a new "+amount" label to the root, anchored to the coin bubble's
        // top-start with a `dp_24` start margin. The label is animated after a 1000 ms delay.
        // `translationZ` of 5 draws it above views at the default elevation.
        lifecycleScope.launch {
            val binding = binding
            val rootView = binding.root
            // Inflated with `attachToRoot` set to false, so the constraint layout params set below
            // take effect when `addView` adds the label.
            val coinTipsView = LayoutCoinIncreaseTipsBinding.inflate(
                rootView.getInflater(), rootView, false
            ).root
            coinTipsView.text = "+$amount"
            coinTipsView.translationZ = 5.0f
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topToTop = R.id.collectCoinLayout
            layoutParams.startToStart = R.id.collectCoinLayout
            layoutParams.marginStart = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24)
            coinTipsView.layoutParams = layoutParams
            rootView.addView(coinTipsView)
            // 等待布局完成后再开始动画
            coinTipsView.awaitPost()
            val animator = AnimatorInflater.loadAnimator(
                rootView.context, R.animator.coin_tips_anim
            )
            // The label waits a second before its animator starts.
            animator.startDelay = 1000
            animator.addListener(CoinTipsAnimListener(binding, coinTipsView))
            animator.startAnimatorBound(coinTipsView)
        }
    }

    /**
     * Toggles the prop list for a scene, and always closes the bag first. A new scene highlights
     * its button, shows the panel with the list hidden and empty, and loads items. A repeat tap on
     * the open scene closes everything.
     */
    fun performPropAction(scene: PetPropAction) {
        val petPropListBinding = binding.petPropList
        hideUserBagPanel()
        if (currentScene != scene) {
            currentScene = scene
            updateBottomBarAlpha(scene)
            petPropListBinding.root.visibility = View.VISIBLE
            // Kept `INVISIBLE` rather than `GONE`, so the list keeps its layout space while items
            // load. The previous scene's items are cleared so they do not show.
            petPropListBinding.rcvList.visibility = View.INVISIBLE
            petPropListAdapter.setItems(null)
            mainViewModel.getPropItems(
                lifecycleScope,
                scene.value,
                {
                    // The entrance animation starts before the new items are set.
                    playPropListAnim()
                    petPropListAdapter.setItems(it)
                },
                PropListErrorAction,
            )
        } else {
            // The same scene tapped twice closes the panel and resets the bar. `resetPropList`
            // also shows the adoption area again.
            currentScene = null
            resetPropList()
            updateBottomBarAlpha(null)
        }
        // The adoption area is hidden while any panel scene is open.
        if (currentScene != null) binding.cslAdoption.visibility = View.GONE
    }

    /**
     * Cancels and forgets the station job. Calling this when no job exists does nothing.
     */
    private fun cancelChangeRoomCountdown() {
        changeRoomCountdownJob?.let {
            it.cancelIfActive()
            changeRoomCountdownJob = null
        }
    }

    /**
     * Matches the "scene" extra against each action's value. A missing or unknown value returns
     * null.
     */
    private fun getSceneFromIntent(): PetPropAction? {
        val sceneFrom = intent.getStringExtra("scene")
        return PetPropAction.entries.firstOrNull { it.value == sceneFrom }
    }

    /**
     * `UserBag` opens the bag panel. Any other value opens the prop list, and null defaults to
     * Mood.
     */
    fun selectScene(preview: PetPropAction?) {
        when {
            preview == PetPropAction.UserBag -> showUserBag()
            else -> performPropAction(preview ?: PetPropAction.Mood)
        }
    }

    // 更新金币数量
    fun updateCoinText(coinNumber: Int) {
        binding.stvCoin.text = coinNumber.toString()
    }

    // 激励视频结束后校验奖励是否发放
    private fun checkUserRewarded() {
        // Runs after a rewarded ad ends, for a Coin or Prop placement. It reads the placement and
        // task number recorded by `RewardedAdHelper`, asks the server for the task's status, and
        // passes it to `onRewardTaskResult`.
        lifecycleScope.launch {
            Logger.debug(
                "tag_rewarded_ad",
                "checkUserRewarded start"
            )
            val placement = RewardedAdHelper.placement
            val taskNumber = RewardedAdHelper.taskNumber
            // If either value is missing, the server is not called and the failure toast is shown.
            if (placement == null || taskNumber == null) {
                Logger.debug(
                    "tag_rewarded_ad",
                    "checkUserRewarded fail: params invalid"
                )
                ToastHelper.show(R.string.toast_rewarded_failure)
                return@launch
            }
            // The loading indicator covers the suspended `checkTaskInfo` call and is dismissed
            // before the result is examined.
            showCommonLoading(false)
            val result = adViewModel.checkTaskInfo(taskNumber)
            val adInfo = result.valueOrNull
            dismissCommonLoading()
            // The call must succeed and also return a value. Otherwise the error is converted and
            // its message is shown.
            if (result.isSuccess && adInfo != null) {
                Logger.debug(
                    "tag_rewarded_ad",
                    "checkUserRewarded success: result=$adInfo"
                )
                onRewardTaskResult(adInfo.adTask)
            } else {
                val errorInfo = result.toApiErrorInfo()
                Logger.debug(
                    "tag_rewarded_ad",
                    "checkUserRewarded fail: errorInfo=$errorInfo"
                )
                ToastHelper.show(errorInfo.message)
            }
        }
    }

    /**
     * Shared by room refreshes and prop use. It updates the effect view, scores, envelope, station
     * click and station countdown in that order, then handles the review prompt.
     */
    private fun updatePetCurrentState(petInfo: PetInfo, propInfo: PropInfo? = null) {
        Logger.debug("pet_resource", "updatePetCurrentState petInfo=$petInfo, propInfo=$propInfo")
        binding.petEffectView.setPetEffect(petInfo)
        updatePetScores(petInfo, propInfo)
        updatePetEnvelope(petInfo)
        updatePetName(petInfo)
        startChangeRoomCountdown(petInfo)
        // The review dialog is offered only when the interval has elapsed and the pet's score
        // property is above 80. It is tagged "score".
        if (AppReviewHelper.isReviewIntervalElapsed() && petInfo.isPetScoreMoreThan80) {
            AppReviewHelper.showAppReviewDialog(
                this,
                "score"
            )
        }
        // The review-completed flag is set to the pet's `isCoPetOwner` on every update.
        if (petInfo.isCoPetOwner) {
            AppReviewHelper.setReviewCompleted(true)
        } else {
            AppReviewHelper.setReviewCompleted(false)
        }
    }

    // 宠物换房间的倒计时，驿站仅在宠物不在自己房间且未出走时显示
    private fun startChangeRoomCountdown(petInfo: PetInfo) {
        // Redraws and restarts the station countdown. The station stays hidden without a positive
        // countdown, or when the pet is run away or in the user's room.
        val binding = binding
        cancelChangeRoomCountdown()
        // A missing station counts as 0. This value, or any negative one, hides the station and
        // starts no job.
        val countdownMs = petInfo.station?.countdownMs ?: 0L
        if (countdownMs <= 0L) {
            Logger.debug("pet_resource", "startChangeRoomCountdown hide station")
            binding.petStationLayout.visibility = View.GONE
            return
        }
        // With a positive countdown, the job still starts even when the station is hidden.
        val showStation = !petInfo.isRunAway && !petInfo.isInMyRoom
        Logger.debug(
            "pet_resource",
            "startChangeRoomCountdown set station showStation=$showStation"
        )
        binding.petStationLayout.visibility = if (showStation) View.VISIBLE else View.GONE
        // Launched in `AppScope`, so it outlives the lifecycle scope. It is cancelled here on each
        // restart and in `onDestroy`.
        changeRoomCountdownJob = AppScope.launch {
            ChangeRoomCountdown(countdownMs, binding, this@MyPetRoomActivity).run()
        }
    }

    // 新手指引
    private fun startGuide() {
        // A step tap closes the prop list, resets the bar and plays the step's prop effect. When
        // `getGuideStep` has no info for the step, no effect plays.
        guideHelper.onStepClickListener = { step ->
            ButtonFeedback.playFeedback(binding.petPropList.guideAnchor, false)
            resetPropList()
            updateBottomBarAlpha(null)
            val guideInfo = taskViewModel.getGuideStep(step.stepNumber)
            if (guideInfo != null) {
                binding.petEffectView.playPropEffect(
                    guideInfo.propEffect,
                    guideInfo.propItemModel?.imageURL,
                    onEnd = GuideEffectEndAction(this),
                )
            }
        }
        // On start, the guide marks itself as shown, suppresses reminders and shows a fake
        // pickable coin of 300 with an empty room number. The `fake` flag keeps that coin from
        // logging an impression.
        guideHelper.onStartListener = {
            AppPrefs.isFirstNewGuide = true
            reminderSuppressed = true
            updateRoomCoinView(
                "",
                true,
                CoinInfo(
                    amount = 300,
                    allowPickup = true,
                    generationStatus = GenerationStatus.Unclaimed,
                    fake = true,
                )
            )
        }
        // On finish, it reloads the account and room, which replaces the fake coin with real data.
        // It also handles invite rewards, hides the guide, reports completion and allows reminders
        // again.
        guideHelper.onFinishListener = {
            AccountInfo.refreshAccountData()
            InviteHelper.handleInviteRewards()
            mainViewModel.getRoomInfo()
            guideHelper.hideGuideView()
            taskViewModel.onGuideFinished()
            reminderSuppressed = false
        }
        // All three listeners are set before `start`.
        guideHelper.start(this, binding)
    }

    /**
     * Runs the mod countdown in `lifecycleScope`, so it ends with the activity. A value of 0 or
     * less only cancels the old job.
     */
    private fun startStationCountdown(countdownMs: Long) {
        stationCountdownJob?.let {
            it.cancelIfActive()
            stationCountdownJob = null
        }
        if (countdownMs > 0) {
            stationCountdownJob = lifecycleScope.launch {
                StationCountdown(countdownMs, this@MyPetRoomActivity).run()
            }
        }
    }

    // 播放领取金币动画
    private fun playCollectCoinAnim() {
        // The container is made visible before the collect-coin VAP file plays. The finish handler
        // receives the binding.
        val binding = binding
        binding.flCoinContainer.visibility = View.VISIBLE
        binding.coinVapAnimView.playVap(
            "vap/collect_coin.mp4",
            onFinished = CollectCoinVapEnd(binding),
        )
    }

    // 显示属性值增加的提示动画，按属性对齐到对应按钮
    @SuppressLint("SetTextI18n")
    private fun startPlayScoreAnimation(preview: PetPropAction, addedScore: Int) {
        // Places a "+N" label over the score button for this action. The start margin is the bar's
        // start padding plus `dp_24`, plus one `dp_60` button width for each position.
        lifecycleScope.launch {
            val binding = binding
            val rootView = binding.root
            val scoreTipsView = LayoutCoinIncreaseTipsBinding.inflate(
                rootView.getInflater(), rootView, false
            ).root
            scoreTipsView.text = "+$addedScore"
            scoreTipsView.translationZ = 5.0f
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topToTop = R.id.petPropBar
            layoutParams.startToStart = R.id.petPropBar
            val buttonSize = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_60)
            var start = binding.petPropBar.svMenuBackground.paddingStart +
                ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24)
            // Mood, and any other action, stays at position 0. Feed is position 1, Drink 2 and
            // Clean 3. For example, with no padding, a `dp_24` of 72 px and a `dp_60` of 180 px, a
            // Clean tip starts at 72 + 3 × 180 = 612 px.
            when (preview) {
                PetPropAction.Feed -> {
                    start += buttonSize * 1
                }

                PetPropAction.Drink -> {
                    start += buttonSize * 2
                }

                PetPropAction.Clean -> {
                    start += buttonSize * 3
                }

                else -> {
                }
            }
            layoutParams.marginStart = start
            scoreTipsView.layoutParams = layoutParams
            rootView.addView(scoreTipsView)
            // 等待布局完成后再开始动画
            scoreTipsView.awaitPost()
            val animator = AnimatorInflater.loadAnimator(
                rootView.context, R.animator.coin_tips_anim
            )
            animator.startDelay = 1000
            animator.addListener(ScoreTipsAnimListener(binding, scoreTipsView))
            animator.startAnimatorBound(scoreTipsView)
        }
    }

    // 播放道具列表出现动画
    private fun playPropListAnim() {
        // Cancels any running animation before starting a new one, so quick scene switches restart
        // the entrance animation. The listener gets the list binding, whose list
        // `performPropAction` left `INVISIBLE`.
        val binding = binding.petPropList
        binding.rcvList.cancelAnimation()
        val animation = AnimationUtils.loadAnimation(
            binding.root.context,
            R.anim.prop_list_anim
        )
        animation.setAnimationListener(PropListAnimListener(binding))
        animation.startAnimationBound(binding.rcvList)
    }

    /**
     * Replaces any running coin countdown. A new one starts only for a non-null coin with a
     * positive `countdownMs`.
     */
    private fun startRoomCoinCountDown(coinInfo: CoinInfo?) {
        coinCountdownJob?.let {
            it.cancelIfActive()
            coinCountdownJob = null
        }
        if (coinInfo != null && coinInfo.countdownMs > 0) {
            Logger.debug(
                "pet_resource",
                "startRoomCoinCountDown start countdown, countdownMs=${coinInfo.countdownMs}"
            )
            coinCountdownJob = lifecycleScope.launch {
                coinCountDown(coinInfo, this@MyPetRoomActivity)
            }
        }
    }

    // 检测当前宠物是否在主人房间（出走状态也可使用道具）
    fun canUsePropInMyRoom(): Boolean {
        // A null pet logs a warning and returns false.
        val petInfo = mainViewModel.firstPet
        if (petInfo == null) {
            Logger.warn("tag", "canUsePropInMyRoom fail: petInfo is null")
            return false
        }
        // A run-away pet may use props wherever it is. Otherwise the pet must be in the user's
        // room.
        if (petInfo.currentMod?.mod == ModType.RunAway) {
            return true
        } else {
            return petInfo.isInMyRoom
        }
    }

    /**
     * Reloads the account and room whenever the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        AccountInfo.refreshAccountData()
        mainViewModel.getRoomInfo()
    }

    /**
     * Audio is stopped in both `onPause` and `onStop` and restarted in `onResume`, so it plays
     * only while the screen is resumed.
     */
    override fun onPause() {
        super.onPause()
        stopBackgroundAudio()
    }

    /**
     * Restarts audio from the current pet on each resume.
     */
    override fun onResume() {
        super.onResume()
        refreshBackgroundAudio()
    }

    // 停止背景音乐
    private fun stopBackgroundAudio() {
        // Hands the current player, possibly null, to `AudioPlayer` to stop.
        AudioPlayer.stopAudio(mediaPlayer)
        mediaPlayer = null
    }

    // 显示道具包
    fun showUserBag() {
        // Toggles the bag panel. The prop list always closes first. Opening the bag highlights its
        // button and shows the cached props from `userBag` right away, with the empty tip when
        // there are none, and then requests a fresh bag. A second call closes the panel.
        val binding = binding.userBagList
        // This mirrors performPropAction. The prop list closes first, and a second tap on the bag
        // closes the bag.
        resetPropList()
        if (currentScene != PetPropAction.UserBag) {
            currentScene = PetPropAction.UserBag
            updateBottomBarAlpha(PetPropAction.UserBag)
            binding.root.visibility = View.VISIBLE
            // These are the props already loaded, so the panel opens without waiting for a network
            // call.
            val props = mainViewModel.userBag?.props
            val isEmpty = props.isNullOrEmpty()
            binding.emptyTips.visibility = if (isEmpty) View.VISIBLE else View.GONE
            userBagListAdapter.setItems(props)
            // The refreshed bag updates the count on the bag button through the `bagState`
            // observer.
            mainViewModel.refreshUserBag()
        } else {
            currentScene = null
            hideUserBagPanel()
            updateBottomBarAlpha(null)
        }
    }
}
