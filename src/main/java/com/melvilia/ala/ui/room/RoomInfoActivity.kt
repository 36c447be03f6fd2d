/*
 * Shows a room screen built around the first pet in the room. It asks RoomViewModel to load room
 * info, and each settled state redraws the background image, looping audio, owner info, the four
 * score bars, the station or return timer, the adoption badge and the coin button. Three coroutine
 * timers tick once a second: a visible station or return countdown on AppScope, a coin countdown
 * on lifecycleScope, and a silent state-refresh countdown also on lifecycleScope. The last two
 * call loadRoomInfo when they reach zero, which starts the next round of binding. Audio stops on
 * pause and stop and restarts on resume from the first pet's breed and day-night mode, while prop
 * recall runs through a dialog, MainViewModel.useProp and a video effect.
 */
package com.melvilia.ala.ui.room

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.account.AccountInfo
import app.account.toPet
import app.auth.LoginHelper
import app.billing.BillingHelper
import app.billing.BillingStyle
import app.cache.FileCacheManager
import app.cache.LoadPolicy
import app.common.AudioPlayer
import app.common.ButtonFeedback
import app.config.AppViewModel
import app.imageloader.AppScope
import app.imageloader.ImageSize
import app.imageloader.loadImage
import app.imageloader.CornerType
import enums.DayNightMode
import enums.GenerationStatus
import enums.ModType
import com.alibaba.android.arouter.launcher.ARouter
import toast.ToastHelper
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import com.tencent.qgame.animplayer.util.ScaleType
import com.melvilia.ala.ui.main.ColorForValue
import app.viewstate.RoomInfoViewState
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.utils.ext.awaitPost
import com.garnera.base.utils.ext.cancelIfActive
import com.garnera.base.utils.ext.getInflater
import com.garnera.base.utils.ext.isAnimatorRunning
import com.garnera.base.utils.ext.setHeight
import com.garnera.base.utils.ext.startAnimatorBound
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutCoinIncreaseTipsBinding
import com.melvilia.ala.databinding.LayoutRoomInfoActivityBinding
import com.melvilia.ala.ui.main.model.MainViewModel
import com.melvilia.ala.ui.pet.dialog.PetEnvelopeDialogFragment
import com.melvilia.ala.ui.pet.dialog.QuickRecallDialogFragment
import com.melvilia.ala.ui.pet.model.CoinInfo
import com.melvilia.ala.ui.pet.model.PropEffectInfo
import com.melvilia.ala.ui.room.model.RoomViewModel
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.PetInfo
import com.belrovio.account.PetParentInfo
import com.belrovio.core.model.QuickRecallPetProp
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Registered with ARouter under /app/room, so other screens open it by path rather than by class.
 */
@Route(path = "/app/room")
class RoomInfoActivity : AbsBaseActivity() {

    /**
     * Lazy, so whichever of getBarConfig and onCreate reads the binding first inflates it, and
     * both then work on the same view tree.
     */
    private val bindingLazy = lazy {
        LayoutRoomInfoActivityBinding.inflate(layoutInflater)
    }

    private val mBinding: LayoutRoomInfoActivityBinding get() = bindingLazy.value

    /**
     * Supplies the room state, the viewer's user number and the parent checks that almost every
     * binder below branches on.
     */
    val roomViewModel by viewModels<RoomViewModel>()
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * Player for the looping background track; it is null while nothing plays and is reset to null
     * every time stopAudio runs.
     */
    private var backgroundAudioPlayer: MediaPlayer? = null

    /**
     * Lets room_coin_impr fire once for each stretch in which the coin stays claimable;
     * bindCoinInfo clears it when the coin stops being claimable, so the next claimable state logs
     * again.
     */
    private var hasLoggedCoinImpression: Boolean = false

    /**
     * Holds the silent countdown from startModRefreshCountdown; the visible station countdown
     * lives in backTimerJob instead.
     */
    private var stationCountdownJob: Job? = null

    /**
     * Replaced on every bindCoinInfo call, so only the latest coin snapshot drives the label.
     */
    private var coinCountdownJob: Job? = null

    /**
     * Shared by startStationTimer and startBackTimer, so starting either one cancels the other's
     * countdown; it runs on AppScope, which is why onDestroy cancels it by hand.
     */
    private var backTimerJob: Job? = null

    /**
     * Draws the screen edge to edge with light bar styles and hands the layout's own status and
     * navigation bar views to the base class, which is why this reads the binding.
     */
    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            0,
            0,
            statusBarStyle = FragmentUiConfig.Style.Light,
            navigationBarStyle = FragmentUiConfig.Style.Light,
            fullScreen = true,
            fitsSystemWindows = false,
            navigationBarView = mBinding.navigationBarView,
            statusBarView = mBinding.statusBarView
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The views are put in their empty state and wired before the observer is attached, so the
        // first delivered state lands on ready views.
        initViews()
        observeRoomState()
    }

    override fun onResume() {
        super.onResume()
        // 恢复背景音乐播放
        val pet = roomViewModel.firstPet
        if (pet != null) {
            playBackgroundAudio(pet.petBreed, pet.dayNight)
        } else {
            playBackgroundAudio()
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the screen leaves the foreground; onStop repeats the call, and by
        // then backgroundAudioPlayer is already null.
        stopAudio()
    }

    override fun onStop() {
        super.onStop()
        stopAudio()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from the stopped state requests a fresh load of room info, so the timers can
        // restart from new values instead of the last load.
        roomViewModel.loadRoomInfo()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to the existing instance only reloads room info; none of its
        // extras are read here.
        roomViewModel.loadRoomInfo()
    }

    private fun initViews() {
        val binding = mBinding
        // Starts from the default background with owner info and the left menu hidden, until real
        // data arrives.
        updateBackgroundImage()
        updateUserInfo(null)
        updateLeftMenu(null)

        binding.returnLayout.setOnClickListener(
            DebouncedClickListener {
                // Leaving finishes the activity first and then broadcasts the collect-coin action
                // for this room's user.
                finishActivity()
                sendCollectCoinBroadcast()
            }
        )
        binding.petEffectView.targetUserNumber = roomViewModel.userNumber
        val openMessageListAction: ((View) -> Unit) = {
            ButtonFeedback.playFeedback(it)
            openMessageList()
        }
        binding.cslAdoption.isVisible = false
        // The adoption badge starts hidden and is shown later only by updateAdoptionView for a
        // parent; tapping it opens the message list.
        binding.cslAdoption.setOnClickListener(DebouncedClickListener(onClickAction = openMessageListAction))
        binding.petPropBar.apply {
            // Each click action receives the prop bar itself; the beverages bar is wired to the
            // collect-coin action, and the prop package entry stays hidden.
            llBeverages.setOnClickListener(DebouncedClickListener(onClickAction = CollectCoinClickAction(this)))
            llFood.setOnClickListener(DebouncedClickListener(onClickAction = FeedClickAction(this)))
            llClean.setOnClickListener(DebouncedClickListener(onClickAction = BathClickAction(this)))
            llIntimate.setOnClickListener(DebouncedClickListener(onClickAction = PlayClickAction(this)))
            llPropPackage.isVisible = false
        }
    }

    private fun updateUserInfo(pet: PetParentInfo?) {
        val binding = mBinding
        // A null parent hides the whole block instead of clearing its fields.
        if (pet != null) {
            binding.userInfoLayout.isVisible = true
            binding.stvUserName.text = pet.userNickname
            binding.rivUserAvatar.loadImage(pet.userAvatarURL, size = ImageSize.M)
        } else {
            binding.userInfoLayout.isVisible = false
        }
    }

    private fun updateLeftMenu(pet: PetInfo?) {
        val binding = mBinding
        // The menu is only for a parent of the pet; inside it the recall button appears only while
        // the pet is in the viewer's room, and its listener is replaced on every rebind.
        if (pet != null && roomViewModel.isCurrentUserParent) {
            binding.leftMenuLayout.isVisible = true
            binding.flRecall.isVisible = pet.isInRoom(roomViewModel.userNumber)
            binding.flRecall.setOnClickListener(
                DebouncedClickListener {
                    ButtonFeedback.playFeedback(it)
                    showQuickRecallDialog()
                }
            )
        } else {
            binding.leftMenuLayout.isVisible = false
        }
    }

    /**
     * Picks a background from app config: first the list under petBreed, or the list under
     * "common" only when the breed has no entry at all, then the first item whose dayNightMods
     * contain mod.value. For example, if breed "cat" has an entry but none of its items match the
     * mode, "common" is never consulted and the default drawable is shown.
     */
    private fun updateBackgroundImage(petBreed: String? = null, mod: DayNightMode? = null) {
        val binding = mBinding
        val defaultResource = {
            binding.ivRoomBackground.setImageResource(R.drawable.background_room_default)
        }

        if (petBreed != null && mod != null) {
            val appConfigResources = AppViewModel.appConfigInfo?.roomBackgroundImageResources
            val petTypeResource = appConfigResources?.get(petBreed)
                ?: appConfigResources?.get("common")
            val imageResource = petTypeResource?.firstOrNull { resource ->
                resource.dayNightMods?.contains(mod.value) == true
            }
            // Once an item matches, the method returns either way, so the default at the bottom
            // runs only when an input was null or no item matched; a matching item with a blank
            // URL also falls back to the default.
            if (imageResource != null) {
                val imageUrl = imageResource.imageURL
                if (imageUrl.isNullOrBlank()) {
                    defaultResource()
                } else {
                    binding.ivRoomBackground.loadImage(
                        imageUrl,
                        size = ImageSize.XL,
                        centerCrop = true,
                        cornerType = CornerType.ALL
                    )
                }
                return
            }
        }

        defaultResource()
    }

    private fun updateAdoptionView() {
        val binding = mBinding
        // A parent sees their own avatar next to either the other parent's avatar or a plus icon
        // with the no-other-parent text.
        if (roomViewModel.isCurrentUserParent) {
            binding.cslAdoption.isVisible = true
            binding.ivMyAvatar.loadImage(roomViewModel.findSelfParent()?.userAvatarURL, size = ImageSize.Min)
            val otherParent = roomViewModel.findOtherParent()
            if (otherParent == null) {
                binding.ivOtherAvatar.setImageResource(R.drawable.icon_adoption_plus)
                binding.tvAdoptionStatus.setText(R.string.text_no_other_parent)
            } else {
                binding.ivOtherAvatar.loadImage(otherParent.userAvatarURL, size = ImageSize.Min)
                binding.tvAdoptionStatus.setText(R.string.text_co_pet)
            }
        } else {
            binding.cslAdoption.isVisible = false
        }
    }

    private fun bindCoinInfo(roomNumber: String?, isPetInRoom: Boolean?, coinInfo: CoinInfo?) {
        val binding = mBinding
        // A null coin returns before touching any view, so whatever the coin button showed last
        // stays on screen.
        if (coinInfo == null) return
        binding.collectCoinLayout.isVisible = true
        // Coins that cannot be picked up stay visible but dimmed to 65% opacity.
        if (coinInfo.allowPickup) {
            binding.collectCoinLayout.alpha = 1F
        } else {
            binding.collectCoinLayout.alpha = 0.65F
        }
        // Unclaimed shows the amount; any other status shows a zero time, which startCoinCountdown
        // overwrites at once when countdownMs is positive.
        if (coinInfo.generationStatus == GenerationStatus.Unclaimed) {
            binding.tvCollectCoin.text = coinInfo.amount.toString()
        } else {
            binding.tvCollectCoin.text = TimeFormatter.formatTime(0L)
        }
        // 启动动画
        if (!binding.collectCoinLayout.isAnimatorRunning) {
            val animator = AnimatorInflater.loadAnimator(
                binding.root.context,
                R.animator.collect_coin_anim
            )
            animator.startAnimatorBound(binding.collectCoinLayout)
        }

        // Claimable means both allowPickup and Unclaimed; only then is the button clickable and
        // the impression tracked.
        if (coinInfo.allowPickup && coinInfo.generationStatus == GenerationStatus.Unclaimed) {
            if (!hasLoggedCoinImpression) {
                StatisticsCenter.track(
                    eventId = "room_coin_impr",
                    keyValues = mapOf(
                        "room_number" to roomNumber,
                        "amount" to coinInfo.amount,
                    )
                )
            }
            hasLoggedCoinImpression = true
            binding.collectCoinLayout.isClickable = true
            // The listener captures this coinInfo snapshot and is replaced on each bind, so a tap
            // always acts on the latest loaded coin.
            binding.collectCoinLayout.setOnClickListener(
                DebouncedClickListener(
                    onClickAction = CoinClickAction(
                        binding = binding,
                        roomNumber = roomNumber,
                        activity = this,
                        coinInfo = coinInfo,
                        isPetInRoom = isPetInRoom
                    )
                )
            )
        } else {
            hasLoggedCoinImpression = false
            binding.collectCoinLayout.setOnClickListener(null)
        }

        // 启动金币倒计时
        startCoinCountdown(coinInfo = coinInfo)
    }

    /**
     * Four cases choose the station display: a run-away pet gives a parent the envelope plus the
     * back-timer path and everyone else the type 1 run-away text; a pet in the viewer's room uses
     * the back timer; an away pet with a parent viewer uses the type 2 station countdown, tapping
     * which opens the parent's own pet room; any other away pet uses type 1.
     */
    private fun bindPetInfo(pet: PetInfo) = mBinding.run {
        petEffectView.setPetEffect(pet)
        bindScores(pet)
        // Hidden first so that only the run-away parent case below shows the envelope.
        envelopeLayout.isVisible = false

        if (pet.isRunAway) {
            if (roomViewModel.isCurrentUserParent) {
                envelopeLayout.isVisible = true
                envelopeLayout.setOnClickListener(
                    DebouncedClickListener {
                        ButtonFeedback.playFeedback(it, false)
                        // The dialog's confirm result goes to EnvelopeFragmentCallback bound to
                        // this activity.
                        PetEnvelopeDialogFragment.create(
                            fragmentManager = supportFragmentManager,
                            petInfo = pet
                        ).onConfirm = EnvelopeFragmentCallback(this@RoomInfoActivity)
                    }
                )
                handlePetStation(pet)
            } else {
                handlePetStation(pet, type = 1)
            }
        } else if (pet.isInRoom(roomViewModel.userNumber)) {
            handlePetStation(pet)
        } else if (roomViewModel.isCurrentUserParent) {
            petStationLayout.setOnClickListener(
                DebouncedClickListener {
                    openMyPetRoom()
                }
            )
            handlePetStation(pet, type = 2)
        } else {
            handlePetStation(pet, type = 1)
        }
        updateAdoptionView()
    }

    private fun handlePetStation(petInfo: PetInfo, type: Int? = null) {
        val binding = mBinding
        // Type 1 shows petStationLayout with the run-away text and starts no timer. Type 2 runs the
        // station countdown in tvStationInfo. Null runs the back countdown in tvBackTimer and hides
        // petStationLayout.
        when (type) {
            1 -> {
                binding.petStationLayout.isVisible = true
                binding.llBackTimer.isVisible = false
                binding.tvStationInfo.setText(ResourceUtils.getString(R.string.text_pet_widget_run_away))
            }

            2 -> {
                binding.llBackTimer.isVisible = false
                startStationTimer(petInfo)
            }

            else -> {
                binding.petStationLayout.isVisible = false
                startBackTimer(petInfo)
            }
        }
    }


    private fun startStationTimer(petInfo: PetInfo) {
        val binding = mBinding
        // Reuses backTimerJob, so a pending back countdown stops before the station countdown
        // begins.
        this.backTimerJob?.cancelIfActive()
        this.backTimerJob = null
        // A missing station or countdown counts as zero, which hides petStationLayout.
        val countdownMs = petInfo.station?.countdownMs ?: 0L
        if (countdownMs <= 0) {
            binding.petStationLayout.isVisible = false
            return
        }
        val isInRoom = petInfo.isInRoom(roomViewModel.userNumber)
        // petStationLayout is shown only when the pet has not run away and is not in this user's room.
        binding.petStationLayout.isVisible = petInfo.currentMod?.mod != ModType.RunAway && !isInRoom
        // With countdownMs 2500 the label shows 2500, 1500 and 500 ms as formatted by
        // TimeFormatter, a second apart; then remainingMs is -500, the coroutine cancels itself
        // and the last text stays on screen.
        backTimerJob = AppScope.launch {
            var remainingMs = countdownMs
            while (isActive) {
                if (remainingMs > 0) {
                    binding.tvStationInfo.text = TimeFormatter.formatTime(remainingMs)
                    remainingMs -= 1000
                    delay(1000)
                } else {
                    cancel()
                }
            }
        }
    }

    private fun startBackTimer(petInfo: PetInfo) {
        val binding = mBinding
        // Cancelling here also stops any station countdown, because both timers share this job.
        this.backTimerJob?.cancelIfActive()
        this.backTimerJob = null
        val countdownMs = petInfo.station?.countdownMs ?: 0L
        // No countdown hides both the station layout and the back timer, leaving no timer on
        // screen.
        if (countdownMs <= 0) {
            binding.petStationLayout.isVisible = false
            binding.llBackTimer.isVisible = false
            return
        }
        // llBackTimer appears only for a parent whose pet is in this room and has not run away.
        binding.llBackTimer.isVisible =
            roomViewModel.isCurrentUserParent && petInfo.isInRoom(roomViewModel.userNumber) && petInfo.currentMod?.mod != ModType.RunAway
        // Ticks like the station timer, but into tvBackTimer; reaching zero just stops the loop
        // and does not reload room info.
        backTimerJob = AppScope.launch {
            var remainingMs = countdownMs
            while (isActive) {
                if (remainingMs > 0) {
                    binding.tvBackTimer.text = TimeFormatter.formatTime(remainingMs)
                    remainingMs -= 1000
                    delay(1000)
                } else {
                    cancel()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindScores(pet: PetInfo) {
        val binding = mBinding
        val strokeWidth = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_48)
        val statScoreHeight: (Int) -> Int = { score ->
            (score / 100F * strokeWidth).toInt()
        }

        binding.petPropBar.apply {
            // 心情
            stvIntimate.text = "${pet.score.moodScore}%"
            svIntimate.setHeight(statScoreHeight(pet.score.moodScore))
            ColorForValue(pet.score.moodScore).let { map ->
                svIntimate.shapeDrawableBuilder.setSolidColor(map).intoBackground()
                stvIntimate.shapeDrawableBuilder.setSolidColor(map).intoBackground()
            }
            // 饱食
            stvFood.text = "${pet.score.satietyScore}%"
            svFood.setHeight(statScoreHeight(pet.score.satietyScore))
            ColorForValue(pet.score.satietyScore).let { map ->
                svFood.shapeDrawableBuilder.setSolidColor(map).intoBackground()
                stvFood.shapeDrawableBuilder.setSolidColor(map).intoBackground()
            }
            // 水合
            stvBeverages.text = "${pet.score.hydrationScore}%"
            svBeverages.setHeight(statScoreHeight(pet.score.hydrationScore))
            ColorForValue(pet.score.hydrationScore).let { map ->
                svBeverages.shapeDrawableBuilder.setSolidColor(map).intoBackground()
                stvBeverages.shapeDrawableBuilder.setSolidColor(map).intoBackground()
            }
            // 卫生
            stvClean.text = "${pet.score.hygieneScore}%"
            svClean.setHeight(statScoreHeight(pet.score.hygieneScore))
            ColorForValue(pet.score.hygieneScore).let { map ->
                svClean.shapeDrawableBuilder.setSolidColor(map).intoBackground()
                stvClean.shapeDrawableBuilder.setSolidColor(map).intoBackground()
            }
        }
    }

    // 观察
    private fun observeRoomState() {
        // The observer is registered with the activity as lifecycle owner before the first load is
        // requested.
        roomViewModel.state.observe(this, PetInfoLiveDataObserver(this))
        roomViewModel.loadRoomInfo()
    }

    /**
     * Acts only on settled states, so nothing changes while isLoading is true. With room info, the
     * first pet drives the background, audio, owner info, menu, stats and refresh countdown, and
     * the first coin entry is bound even with no pet, when isPetInRoom is null. An error is
     * toasted only when no room info came back.
     */
    fun handleRoomInfoState(state: RoomInfoViewState) = mBinding.run {
        val petInfo = state.roomInfo
        val apiError = state.errorInfo
        if (!state.isLoading && petInfo != null) {
            petInfo.pets?.firstOrNull()?.let {
                updateBackgroundImage(
                    petBreed = it.petBreed,
                    mod = it.dayNight
                )
                playBackgroundAudio(
                    petBreed = it.petBreed,
                    mode = it.dayNight
                )
                updateUserInfo(roomViewModel.findSelfParent())
                updateLeftMenu(pet = it)
                bindPetInfo(it)
                // 启动状态刷新倒计时
                startModRefreshCountdown(it.nextModCountdownMs)
            }
            bindCoinInfo(
                roomNumber = petInfo.roomNumber,
                isPetInRoom = petInfo.pets
                    ?.firstOrNull()?.isInRoom(roomViewModel.userNumber),
                coinInfo = petInfo.coins?.firstOrNull()
            )
        } else if (!state.isLoading && apiError != null) {
            ToastHelper.show(apiError.message)
        }
    }

    /**
     * Needs a loaded first pet with more than one parent and a non-null otherParent; every other
     * case shows the generic system error toast. The message list is opened by pet number only.
     */
    private fun openMessageList() {
        val pet = roomViewModel.firstPet
        if (pet == null) {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            return
        }
        val petParents = pet.parents ?: emptyList()
        if (petParents.size > 1) {
            val otherParent = pet.otherParent
            if (otherParent != null) {
                ARouter.getInstance()
                    .build("/app/messageList")
                    .withString("petNumber", pet.petNumber)
                    .navigation()
            } else {
                ToastHelper.show(com.garnera.res.R.string.toast_system_error)
            }
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an /app/myPetRoom activity already in the task instead of
     * stacking a new one, and the 0,0 transition turns off the switch animation.
     */
    fun openMyPetRoom() {
        // 前往寵物房
        ARouter.getInstance().build("/app/myPetRoom")
            .withString("petNumber", roomViewModel.petNumber)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withTransition(0, 0)
            .navigation(this)
    }

    private fun sendCollectCoinBroadcast() {
        val intent = Intent("com.melvilia.ala.ACTION_COLLECT_COIN")
        // Receivers of the collect-coin action read the room's user number from the
        // targetUserNumber extra.
        intent.putExtra("targetUserNumber", roomViewModel.userNumber)
        sendBroadcast(intent)
    }

    private fun playPropEffect(propEffect: PropEffectInfo?) {
        val binding = mBinding
        // The effect view is shown before playback; the video is stretched to fill it, and
        // PropEffectVapListener handles the end of playback. A null effect passes a null source.
        binding.recallPetPropVap.isVisible = true
        binding.recallPetPropVap.playVap(
            source = propEffect?.videoURL,
            scaleType = ScaleType.FIT_XY,
            onFinished = PropEffectVapListener(binding, this)
        )
    }

    /**
     * Uses the same breed-then-"common" lookup as updateBackgroundImage, but over
     * roomBackgroundAudioResources. Stopping first means any early return leaves the room silent:
     * missing pet data, no matching item, or no file from FileCacheManager. Only a file the cache
     * hands back is played, and it loops until stopAudio.
     */
    private fun playBackgroundAudio(petBreed: String? = null, mode: DayNightMode? = null) {
        stopAudio()

        if (petBreed == null || mode == null) return

        val appConfigResources =
            AppViewModel.appConfigInfo?.roomBackgroundAudioResources
        val petTypeResource = appConfigResources?.get(petBreed)
            ?: appConfigResources?.get("common")
        val audioResource = petTypeResource?.firstOrNull { resource ->
            resource.dayNightMods?.contains(mode.value) == true
        }
        if (audioResource == null) return

        val file = FileCacheManager.getCachedFile(
            audioResource.soundURL,
            LoadPolicy.Sound,
            this@RoomInfoActivity
        )
        if (file == null) return

        stopAudio()
        // 开启新音乐
        val uri = Uri.fromFile(file)
        backgroundAudioPlayer = AudioPlayer.playAudio(uri = uri, loop = true)
    }

    private fun onCoinClick(price: Int?) {
        // Guests go to login unless guest payment is enabled, and a false login result restarts at
        // /app/main in a new, cleared task. Everyone else gets the billing dialog for the given
        // coin price in the native_pet_prop scene.
        if (AccountInfo.isGuest() && !AppViewModel.isGuestPaymentEnabled()) {
            LoginHelper.checkAndLogin(
                fragmentManager = supportFragmentManager,
                onResult = {
                    if (!it) {
                        ARouter.getInstance().build("/app/main")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(this@RoomInfoActivity)
                    }
                },
            )
        } else {
            BillingHelper.showBilling(
                fm = supportFragmentManager,
                style = BillingStyle.Dialog,
                coinNumber = price,
                scene = "native_pet_prop",
                forResult = true
            )
        }
    }

    private fun showQuickRecallDialog() {
        val pet = roomViewModel.firstPet
        if (pet != null) {
            // The dialog works on the converted pet, but the chosen prop is applied to the
            // original PetInfo through recallPetProp.
            QuickRecallDialogFragment.create(
                fragmentManager = supportFragmentManager,
                pet = pet.toPet()
            ).onSelect = { prop ->
                recallPetProp(pet, prop)
            }
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
        }
    }

    private fun recallPetProp(
        pet: PetInfo,
        prop: QuickRecallPetProp
    ) {
        // Runs in lifecycleScope, so the callbacks end with the activity. Success plays the
        // returned prop's effect video; error code 20018 is handled as too few coins, with a toast
        // followed by the login-or-billing path at the prop's price.
        mainViewModel.useProp(
            scope = lifecycleScope,
            petNumber = pet.petNumber,
            propNumber = prop.propNumber ?: "",
            onSuccess = { _, _, propInfo, _ ->
                playPropEffect(propEffect = propInfo.propEffect)
            },
            onError = {
                when (it.code) {
                    20018 -> {
                        ToastHelper.show(R.string.toast_coin_not_enough)
                        onCoinClick(price = prop.price)
                    }

                    else -> {
                        ToastHelper.show(it.message)
                    }
                }
            }
        )
    }

    /**
     * 启动金币倒计时
     */
    private fun startCoinCountdown(coinInfo: CoinInfo?) {
        // Cancelling first keeps two coin countdowns from writing to the same label. With
        // countdownMs 2500 the label shows 2500, 1500 and 500 ms a second apart; then remainingMs
        // is -500, room info is requested again and the loop cancels itself.
        coinCountdownJob?.cancelIfActive()
        coinCountdownJob = null

        // Zero or less starts no countdown, so the label keeps the text bindCoinInfo set.
        if (coinInfo == null || coinInfo.countdownMs <= 0) {
            return
        }

        coinCountdownJob = lifecycleScope.launch {
            var remainingMs = coinInfo.countdownMs

            while (isActive) {
                if (remainingMs > 0) {
                    // 更新倒计时显示
                    mBinding.tvCollectCoin.text = TimeFormatter.formatTime(remainingMs)
                    remainingMs -= 1000
                    delay(1000) // 每1000ms更新一次
                } else {
                    // 倒计时结束，重新获取金币信息
                    roomViewModel.loadRoomInfo()
                    cancel()
                }
            }
        }
    }

    /**
     * 停止背景音乐
     */
    private fun stopAudio() {
        // Clearing the field lets later calls and early returns in playBackgroundAudio start from
        // no player.
        AudioPlayer.stopAudio(backgroundAudioPlayer)
        backgroundAudioPlayer = null
    }

    /**
     * 金币增加提示动画
     */
    @SuppressLint("SetTextI18n")
    fun showCoinIncreaseTips(amount: Int) {
        // Each call inflates its own +amount label over the coin button, so overlapping calls
        // stack separate views. After the label has been added and posted, coin_tips_anim plays
        // after a 1 s delay, and the label is removed when the animation ends.
        lifecycleScope.launch {
            val binding = mBinding
            val tipsBinding = LayoutCoinIncreaseTipsBinding.inflate(
                binding.root.getInflater(), binding.root, false
            )
            tipsBinding.root.text = "+${amount}"
            // A Z translation draws the label above siblings at the same elevation, so the coin
            // button does not cover it.
            tipsBinding.root.translationZ = 5F
            // 设置布局参数
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Anchored to the coin button's start and top edges and pushed right by dp_24, so
                // the label appears next to the amount.
                startToStart = R.id.collectCoinLayout
                topToTop = R.id.collectCoinLayout
                marginStart = ResourceUtils.getDimensionPixelSize(com.garnera.res.R.dimen.dp_24)
            }
            tipsBinding.root.layoutParams = layoutParams
            binding.root.addView(tipsBinding.root)

            tipsBinding.root.awaitPost()

            // 开始动画
            val animator = AnimatorInflater.loadAnimator(
                binding.root.context,
                R.animator.coin_tips_anim
            )
            animator.startDelay = 1000L
            animator.addListener(
                object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        tipsBinding.root.visibility = View.GONE
                        tipsBinding.root.clearAnimation()
                        binding.root.removeView(tipsBinding.root)
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {}

                    override fun onAnimationRepeat(animation: android.animation.Animator) {}

                }
            )
            animator.startAnimatorBound(tipsBinding.root)
        }
    }

    /**
     * Silent timer: nothing is displayed. It waits out nextModCountdownMs in one-second steps and
     * then reloads room info; a value of 1 still waits a full second, and zero or less starts
     * nothing.
     */
    private fun startModRefreshCountdown(countdownMs: Long) {
        // 取消现有任务
        stationCountdownJob?.cancelIfActive()
        stationCountdownJob = null
        if (countdownMs <= 0) {
            return
        }
        stationCountdownJob = lifecycleScope.launch {
            var remainingMs = countdownMs
            while (isActive) {
                if (remainingMs > 0) {
                    remainingMs -= 1000
                    delay(1000)
                } else {
                    roomViewModel.loadRoomInfo()
                    cancel()
                }
            }
        }
    }

    private fun cancelBackTimerJob() {
        backTimerJob?.cancelIfActive()
        backTimerJob = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only backTimerJob needs cancelling by hand, since it runs on AppScope; the coin and
        // refresh countdowns run on lifecycleScope and end with the activity.
        cancelBackTimerJob()
    }

}
