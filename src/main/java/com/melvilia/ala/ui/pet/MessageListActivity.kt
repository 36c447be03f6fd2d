/*
 * Shows the message thread about one pet and the pet's current state above it. It pages the
 * history into MessageListAdapter, sends new messages, and draws the pet as an animation, a static
 * image or a runaway envelope, along with a recall countdown. reloadData sends two independent
 * requests: pet info through MainViewModel, whose result arrives through the petState observer and
 * drives updatePetInfo and checkAdoptContract, and the newest message page, whose result arrives
 * through a callback. Adoption notifications, onRestart, onNewIntent, a renamed pet and a finished
 * prop effect all trigger reloadData again. countdownJob is the one mutable field; it is replaced
 * on each pet update and cancelled in onDestroy.
 */
package com.melvilia.ala.ui.pet

import app.account.AccountInfo
import app.account.toPet
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pet.animation.PetAnimationRepo
import app.billing.BillingHelper
import app.billing.BillingStyle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garnera.base.dialog.BottomListDialogFragment
import com.garnera.base.dialog.showInputDialog
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.ui.FragmentUiConfig
import com.garnera.base.ui.KeyboardHelper
import com.garnera.base.utils.ext.cancelIfActive
import app.imageloader.getTrimmedText
import com.garnera.base.utils.ext.setHeight
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melvilia.ala.R
import com.melvilia.ala.databinding.LayoutMessageListActivityBinding
import com.melvilia.ala.ui.main.model.MainViewModel
import com.melvilia.ala.ui.pet.adapter.MessageListAdapter
import com.melvilia.ala.ui.pet.dialog.ConfirmEndAdoptDialogFragment
import com.melvilia.ala.ui.pet.dialog.EndAdoptDialogFragment
import com.melvilia.ala.ui.pet.dialog.PetEnvelopeDialogFragment
import com.melvilia.ala.ui.pet.dialog.QuickRecallDialogFragment
import com.melvilia.ala.ui.pet.model.MessageListViewModel
import com.melvilia.ala.ui.pet.model.PropEffectInfo
import com.belrovio.account.PetInfo
import com.belrovio.core.model.QuickRecallPetProp
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import app.config.AppViewModel
import app.common.ButtonFeedback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.auth.LoginHelper
import scheme.SchemeAction
import app.notification.NotificationAction
import enums.AnimationKind
import enums.ModType
import i1.AppPrefs
import app.push.NotificationMessageBus
import toast.ToastHelper
import app.imageloader.AppScope
import app.imageloader.loadBitmap
import app.imageloader.setTextAndMoveCursorToEnd
import com.tencent.qgame.animplayer.util.ScaleType
import kotlin.math.max

/**
 * 消息页面Activity
 */
@Route(path = "/app/messageList")
class MessageListActivity : AbsBaseActivity(), KeyboardHelper.OnKeyboardChangedListener {
    /**
     * Inflated lazily on first access; setContentView in onCreate is what first touches it, before
     * any view is configured.
     */
    private val binding: LayoutMessageListActivityBinding by lazy {
        LayoutMessageListActivityBinding.inflate(layoutInflater)
    }

    /**
     * Both view models are scoped to this activity, so petState and currentPet reflect only
     * requests made from this screen.
     */
    private val messageListViewModel: MessageListViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Launched in AppScope rather than lifecycleScope, so it keeps running after the activity ends
     * unless cancelCountdown is called; onDestroy and startCountdown both do that.
     */
    private var countdownJob: Job? = null

    /**
     * Paging of older messages is driven by the adapter: its loadMoreListener calls loadMessages,
     * which prepends the results.
     */
    private val messageAdapter: MessageListAdapter by lazy {
        MessageListAdapter().apply {
            loadMoreListener = { loadMessages() }
        }
    }

    override fun getBarConfig(): FragmentUiConfig {
        return FragmentUiConfig(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            FragmentUiConfig.Style.Light,
            FragmentUiConfig.Style.Light,
            true,
            false,
            binding.statusBarView,
            navigationBarView = binding.navigationBarView
        )
    }

    /**
     * Collapses the spacer under the input bar once the keyboard hides; these callbacks arrive
     * only after registerActivityAsListener in onCreate.
     */
    override fun onKeyboardClosed() {
        binding.keyboardView.setHeight(0)
    }

    override fun onKeyboardOpened(
        keyboardHeight: Int,
        keyboardHeightWithoutNavigationBar: Int,
        navigationBarHeight: Int
    ) {
        // Uses the height without the navigation bar, so the spacer lifts the input bar exactly
        // above the keyboard without doubling the navigation bar inset.
        binding.keyboardView.setHeight(keyboardHeightWithoutNavigationBar)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views are wired before observeData, whose last step is reloadData, so observers and the
        // adapter exist before the first results can arrive.
        initViews()
        observeData()

        KeyboardHelper.registerActivityAsListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so anything that later reads the activity's intent sees the
        // new one, and then reloads pet and messages.
        this.intent = intent
        reloadData()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the soft keyboard from staying up while another screen is in front.
        KeyboardHelper.hideSoftInput(binding.etInput, false)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs only when returning from the stopped state, not on first start, so the initial load
        // in observeData is not duplicated.
        reloadData()
    }

    private fun cancelCountdown() {
        // Does nothing when no job exists; clearing the field afterwards lets later calls start
        // from a known empty state.
        countdownJob?.cancelIfActive()
        countdownJob = null
    }

    private fun reloadData() {
        mainViewModel.getPetInfo(messageListViewModel.petNumber)
        fetchMessages()
    }

    /**
     * Loads the first page and replaces the adapter's content, unlike loadMessages, which
     * prepends. It then scrolls to the last item, so the list reads oldest at the top and newest
     * at the bottom.
     */
    private fun fetchMessages() {
        messageListViewModel.loadMessageList(
            scope = lifecycleScope,
            petNumber = messageListViewModel.petNumber,
            onSuccess = { messages, hasMore ->
                messageAdapter.setMessages(messages)
                messageAdapter.setHasMore(hasMore)
                scrollToBottom()
            },
            onError = { ToastHelper.show(it.message) }
        )
    }

    private fun scrollToBottom() {
        // The max guards the empty list: with itemCount 0 the target is position 0 instead of -1.
        binding.rcvList.scrollToPosition(max(0, messageAdapter.itemCount - 1))
    }

    private fun initViews() {
        // 返回按钮
        binding.sflBack.setOnClickListener(DebouncedClickListener { finishActivity() })

        // 操作按钮
        binding.ivMore.visibility = View.INVISIBLE
        // ivMore starts INVISIBLE, keeping its space, and becomes visible only in updatePetInfo.
        // Rename and end-adoption therefore cannot be reached before pet info has loaded.
        // Positions 0 and 1 match the order of the two labels in the list.
        binding.ivMore.setOnClickListener(DebouncedClickListener {
            BottomListDialogFragment.show(
                supportFragmentManager,
                listOf(
                    ResourceUtils.getString(R.string.text_modify_pet_name),
                    ResourceUtils.getString(R.string.text_end_adopt_together)
                )
            ).onItemSelected = { position ->
                when (position) {
                    0 -> showModifyPetNameDialog()
                    1 -> showEndAdoptDialog()
                }
            }
        })

        // RecyclerView
        binding.rcvList.layoutManager = LinearLayoutManager(binding.root.context)
        // With no item animator, replacing, prepending and appending whole pages does not animate.
        binding.rcvList.itemAnimator = null  // 禁用动画
        binding.rcvList.adapter = messageAdapter

        // Returns true for every IME action, so all of them are consumed; only the send action
        // actually sends.
        binding.etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage()
            }
            true
        }

        // 输入框
        binding.etInput.doAfterTextChanged {
            // Only gates the button. The IME send path bypasses it, which is why sendMessage
            // checks blankness again.
            binding.sflSend.isEnabled = !it.isNullOrBlank()
        }

        // 发送按钮
        binding.sflSend.setOnClickListener(DebouncedClickListener { sendMessage() })
    }

    /**
     * 检查是否有需要提示的终止领养合约
     */
    private fun checkAdoptContract() {
        // Runs after every successful pet load. It shows the end-adoption dialog only for a
        // contract started by the other user, and only once per contract number. The number is
        // written to AppPrefs before the dialog is shown, so repeated petState emissions do not
        // reopen it. No error callback is passed, so failures are silent here.
        mainViewModel.getPetContracts(
            lifecycleScope,
            messageListViewModel.petNumber,
            { petInfo, contract ->
                val isMyPet = petInfo.ownerUserNumber == AccountInfo.userNumber
                if (contract != null && contract.promoterNumber != AccountInfo.userNumber) {
                    if (AppPrefs.shownEndAdoptContract != contract.contractNumber) {
                        AppPrefs.shownEndAdoptContract = contract.contractNumber
                        EndAdoptDialogFragment.create(
                            supportFragmentManager,
                            contract.contractNumber,
                            contract.pet,
                            contract.expireCountdownMs,
                            false,
                            isMyPet
                        )
                    }
                }
            }
        )
    }

    private fun showEndAdoptDialog() {
        // Unlike checkAdoptContract, this is triggered by the user and ignores the once-only
        // preference. An existing contract opens its dialog, with isPromoter telling whether this
        // user started it. With no contract, the confirmation dialog for starting one opens
        // instead. Errors are shown as a toast.
        mainViewModel.getPetContracts(
            lifecycleScope,
            messageListViewModel.petNumber,
            { petInfo, contract ->
                val isMyPet = petInfo.ownerUserNumber == AccountInfo.userNumber
                if (contract != null) {
                    val isPromoter = contract.promoterNumber == AccountInfo.userNumber
                    EndAdoptDialogFragment.create(
                        supportFragmentManager,
                        contract.contractNumber,
                        contract.pet,
                        contract.expireCountdownMs,
                        isPromoter,
                        isMyPet
                    )
                } else {
                    ConfirmEndAdoptDialogFragment.create(supportFragmentManager, petInfo.toPet(), isMyPet)
                }
            }
        ) { ToastHelper.show(it.message) }
    }

    private fun showModifyPetNameDialog() {
        // Reads the pet cached by the last getPetInfo; it is null until pet info has loaded, which
        // leads to the system-error toast.
        val pet = mainViewModel.currentPet

        if (pet != null) {
            showInputDialog(supportFragmentManager) {
                callback = { name ->
                    dismissAllowingStateLoss()
                    mainViewModel.editPet(this@MessageListActivity.lifecycleScope, pet.petNumber, name, onSuccess = { reloadData() }, onError = { ToastHelper.show(it.message) })
                }
            }
        } else {
            ToastHelper.show(com.garnera.res.R.string.toast_system_error)
        }
    }

    /**
     * 发送消息
     */
    private fun sendMessage() {
        val content = binding.etInput.getTrimmedText(true)
        // The input is cleared and the keyboard hidden before the request returns. On success, the
        // message returned by the view model is appended at the bottom and scrolled into view.
        if (content.isNotBlank()) {
            binding.etInput.setTextAndMoveCursorToEnd("")

            // 隐藏键盘
            KeyboardHelper.hideSoftInput(binding.etInput, false)

            messageListViewModel.sendMessage(
                scope = lifecycleScope,
                petNumber = messageListViewModel.petNumber,
                message = content,
                onSuccess = {
                    messageAdapter.appendMessages(listOf(it))
                    scrollToBottom()
                },
                onError = { ToastHelper.show(it.message) }
            )
        }
    }

    private fun observeData() {
        // Loading emissions are ignored. A loaded pet updates the views and then checks contracts;
        // an error only toasts.
        mainViewModel.petState.observe(this) { state ->
            if (!state.isLoading) {
                val pet = state.petInfo
                val error = state.errorInfo
                if (pet != null) {
                    updatePetInfo(pet)
                    checkAdoptContract()
                } else if (error != null) {
                    ToastHelper.show(error.message)
                } else {
                    // Loading finished with neither a pet nor an error, so the app resources are reloaded
                    // instead.
                    AppViewModel.reloadAll()
                }
            }
        }

        // Only the four adoption-related actions refresh the screen; every other notification
        // action falls into the empty branch.
        NotificationMessageBus.messageData.observe(this) { message ->
            when (message.action) {
                NotificationAction.ApplyInterruptAdoption,
                NotificationAction.CompleteInterruptAdoption,
                NotificationAction.AdoptionChangeRoom,
                NotificationAction.AdoptionNews -> {
                    reloadData()
                }

                else -> {}
            }
        }

        reloadData()
    }


    /**
     * 加载更多消息
     */
    private fun loadMessages() {
        // Passes loadMore = true so the view model returns older messages, which go above the
        // current ones without scrolling, keeping the reader's position.
        messageListViewModel.loadMessageList(
            scope = lifecycleScope,
            petNumber = messageListViewModel.petNumber,
            loadMore = true,
            onSuccess = { messages, hasMore ->
                messageAdapter.prependMessages(messages)
                messageAdapter.setHasMore(hasMore)
            },
            onError = { ToastHelper.show(it.message) }
        )
    }

    private fun openPetRoom(action: SchemeAction? = null) {
        // With CLEAR_TOP and SINGLE_TOP, a pet room already in the task is reused: the activities
        // above it are finished and it receives the new intent. Otherwise a new one starts.
        // Transitions are set to none, and a null action is passed along as is.
        ARouter.getInstance().build("/app/myPetRoom")
            .withSerializable("action", action)
            .withString("petNumber", messageListViewModel.petNumber)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withTransition(0, 0)
            .navigation(this@MessageListActivity)
    }

    /**
     * 购买道具
     */
    private fun purchaseProp(pet: PetInfo, prop: QuickRecallPetProp) {
        // A null prop number is sent as an empty string. On success, the effect video from the
        // response is played.
        mainViewModel.useProp(
            scope = lifecycleScope,
            petNumber = pet.petNumber,
            propNumber = prop.propNumber ?: "",
            onSuccess = { _, _, data, _ ->
                showPropEffect(data.propEffect)
            },
            onError = {
                if (it.code == 20018) {
                    ToastHelper.show(R.string.toast_coin_not_enough)
                    showRechargeDialog(prop.price)
                } else {
                    ToastHelper.show(it.message)
                }
            }
        )
    }

    private fun showPropEffect(propEffect: PropEffectInfo?) {
        // Plays the effect full screen, stretched with FIT_XY. When playback completes, the
        // callback hides the view and reloads, so the pet state after the prop is fetched again.
        binding.recallPetPropVap.visibility = View.VISIBLE
        binding.recallPetPropVap.playVap(
            source = propEffect?.videoURL,
            scaleType = ScaleType.FIT_XY
        ) {
            binding.recallPetPropVap.visibility = View.GONE
            reloadData()
        }
    }

    private fun showQuickRecallDialog(pet: PetInfo) {
        // Selecting a prop in the dialog buys and uses it straight away for this same pet
        // snapshot.
        QuickRecallDialogFragment.create(supportFragmentManager, pet.toPet())
            .onSelect = { prop ->
                purchaseProp(pet, prop)
            }
    }

    /**
     * 显示充值弹窗
     */
    private fun showRechargeDialog(needNum: Int?) {
        // Guests are sent to login unless guest payment is enabled. If login is declined (result
        // false), the app restarts at the main screen in a fresh task. Everyone else gets the
        // billing dialog, with needNum as the amount required.
        if (AccountInfo.isGuest() && !AppViewModel.isGuestPaymentEnabled()) {
            LoginHelper.checkAndLogin(supportFragmentManager, onResult = {
                if (!it) {
                    ARouter.getInstance()
                        .build("/app/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(this)
                }
            })
        } else {
            BillingHelper.showBilling(
                supportFragmentManager,
                BillingStyle.Dialog,
                needNum,
                "native_pet_prop",
                true
            )
        }
    }

    private fun startCountdown(pet: PetInfo) {
        cancelCountdown()
        // A missing station counts as 0, which shows a zero countdown at once and starts no job.
        val countdownMs = pet.station?.countdownMs ?: 0L
        if (countdownMs <= 0) {
            updateCountdown(0)
            return
        }

        // Counts down from a snapshot rather than the clock, one step per second. For example,
        // 2500 ms shows 2500, 1500 and 500; rest then becomes -500, the loop ends and 0 is shown,
        // about three seconds in.
        countdownJob = AppScope.launch {
            var rest = countdownMs
            while (rest > 0) {
                updateCountdown(rest)
                delay(1000)
                rest -= 1000
            }
            updateCountdown(0)
        }
    }

    private fun updateCountdown(rest: Long) {
        // Writes the text only while the operate bar is visible, so ticks during runaway or
        // in-my-room states leave it untouched.
        if (binding.llPetOperate.visibility == View.VISIBLE)
            binding.stvReturnTime.text = ResourceUtils.getString(
                R.string.text_return_count_down,
                TimeFormatter.formatTime(rest)
            )
    }

    private fun updatePetInfo(pet: PetInfo) {
        binding.ivMore.visibility = View.VISIBLE
        // ivMore is revealed here, which makes the menu usable only once a pet has loaded.
        binding.tvTargetName.text = pet.otherParent?.userNickname
        updatePetView(pet)
        // In runaway mode, the envelope replaces the operate bar, and confirming its dialog opens
        // the pet room with the FeedPet action.
        if (pet.currentMod?.mod == ModType.RunAway) {
            binding.llPetOperate.visibility = View.GONE
            binding.envelopeLayout.visibility = View.VISIBLE
            binding.envelopeLayout.setOnClickListener(DebouncedClickListener {
                ButtonFeedback.playFeedback(it, false)
                PetEnvelopeDialogFragment
                    .create(supportFragmentManager, pet)
                    .onConfirm = {
                        openPetRoom(SchemeAction.FeedPet)
                    }
            })
        } else {
            binding.envelopeLayout.visibility = View.GONE
            // In the other modes, the quick-return bar shows only when the pet is not in the
            // user's own room; its click handler captures this pet snapshot.
            if (pet.isInMyRoom) {
                binding.llPetOperate.visibility = View.GONE
            } else {
                binding.llPetOperate.visibility = View.VISIBLE
                binding.sllQuickReturn.setOnClickListener(DebouncedClickListener { showQuickRecallDialog(pet) })
            }
        }
        // Restarted on every pet update, cancelling the previous countdown, so only the latest
        // station countdown runs.
        startCountdown(pet)
        // A null parents list counts as 0, so missing parents also open the pet room.
        if ((pet.parents?.size ?: 0) < 2) {
            openPetRoom()
        }
    }

    /**
     * 更新要显示的宠状态
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updatePetView(pet: PetInfo) {
        // Handles three cases. Runaway mode hides the pet entirely. A mod with an animation URL
        // loops it, optionally with a touch effect. Otherwise, including when mod is null, the
        // breed's default animation plays, falling back to its static image. Loop Int.MAX_VALUE
        // makes each animation repeat without end.
        val mod = pet.currentMod

        var petAnimUrl: String? = null
        var touchAnimUrl: String? = null
        var showPetView = true

        if (mod != null) {
            showPetView = mod.mod != ModType.RunAway
            petAnimUrl = mod.modURL
            touchAnimUrl = mod.touchEffectURL
        }

        if (!showPetView) {
            binding.ivPet.visibility = View.GONE
            binding.petAnimView.releaseAll()
            binding.petAnimView.isEnabled = false
            binding.petAnimView.setOnTouchListener(null)
        } else {
            if (!petAnimUrl.isNullOrBlank()) {
                binding.petAnimView.playVap(
                    source = petAnimUrl,
                    loop = Int.MAX_VALUE,
                )
                if (touchAnimUrl.isNullOrBlank()) {
                    binding.petAnimView.isEnabled = false
                    binding.petAnimView.setOnTouchListener(null)
                } else {
                    // The view must be enabled, because Android delivers OnTouchListener events
                    // only to enabled views.
                    binding.petAnimView.isEnabled = true

                    binding.petAnimView.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // Disabling the view on touch-down blocks further touches while the
                            // effect plays. The completion callback calls updatePetView again,
                            // which restores the looping mod animation and re-enables touch.
                            binding.petAnimView.isEnabled = false

                            binding.petAnimView.playVap(
                                source = touchAnimUrl,
                                manualStopDuration = 2000L,
                                loop = Int.MAX_VALUE
                            ) {
                                updatePetView(pet)
                            }
                        }
                        true
                    }
                }
            } else {
                // Reached when there is no mod animation URL, including when the pet has no mod at
                // all; the breed decides which default animation to use.
                val defaultAnimUrl = PetAnimationRepo.getAnimationSource(pet.petBreed, AnimationKind.Default)
                if (defaultAnimUrl.isNullOrBlank()) {
                    binding.ivPet.visibility = View.VISIBLE
                    val staticImageUrl = PetAnimationRepo.getStaticImageUrl(pet.petBreed, AnimationKind.Default)
                    // Static fallback cached on disk with DiskCacheStrategy.ALL. The animation
                    // view is released and made non-interactive, so only the image remains.
                    binding.ivPet.loadBitmap(staticImageUrl, diskCacheStrategy = DiskCacheStrategy.ALL)
                    binding.petAnimView.releaseAll()
                    binding.petAnimView.isEnabled = false
                    binding.petAnimView.setOnTouchListener(null)
                } else {
                    binding.ivPet.visibility = View.GONE
                    binding.petAnimView.playVap(
                        source = defaultAnimUrl,
                        loop = Int.MAX_VALUE
                    )
                    binding.petAnimView.isEnabled = false
                    binding.petAnimView.setOnTouchListener(null)
                }
            }
        }
    }

}
