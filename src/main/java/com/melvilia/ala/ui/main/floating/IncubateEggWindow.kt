/*
 * Keeps one floating overlay in step with the user's unfinished egg: it fetches the egg's state,
 * shows it, counts down its remaining time and reacts to taps. `init` ties account and push
 * listeners to a lifecycle, and each of them runs `CheckUnCompleteEgg`, which passes the first
 * uncompleted egg's number to `refreshEgg`. A successful fetch stores the egg, shows or updates
 * the overlay, then restarts the countdown, in that order. The countdown reports through
 * `progressCallback`, which the latest overlay binding installs, and every five minutes it
 * triggers another fetch. The jobs, timer, current egg and window are fields shared by every
 * caller, and `release` clears the timer, window and egg.
 */
package com.melvilia.ala.ui.main.floating

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garnera.base.utils.ext.cancelIfActive
import com.garnera.base.utils.ext.getLayoutInflater
import com.garnera.base.utils.ext.setOnDebouncedClickListener
import app.common2.toJson
import com.garnera.permission.PermissionLite
import com.garnera.res.R
import com.melnolia.fwindow.FloatingWindow
import com.melvilia.ala.databinding.FwindowIncubateBinding
import com.melvilia.ala.ui.main.tab.dialog.FloatingPermissionDialogFragment
import com.aldavia.boba.log.statistics.StatisticsCenter
import com.belrovio.account.Egg
import com.belrovio.account.UserInfo
import com.belrovio.ext.loadSvga
import com.belrovio.push.misc.NotificationMessage
import app.account.AccountInfo
import app.account.UserInfoObserver
import app.foundation.getApplication
import app.push.NotificationMessageBus
import app.config.AppViewModel
import app.imageloader.AppScope
import app.imageloader.runRetry
import enums.EggStatus
import app.cache.LoadPolicy
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.NotificationAction
import app.pet.api.PetApi
import app.scheme.SchemeHandler
import toast.ToastHelper
import app.common2.ResourceUtils
import app.common2.TimeFormatter
import window.FloatingOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object IncubateEggWindow {

    private const val LOG_TAG = "incubate.fw"

    /**
     * Each `refreshEgg` call cancels the job held here before storing a new one, so only the
     * latest fetch is kept.
     */
    private var refreshJob: Job? = null
    /**
     * Replaced the same way by `requestIncubate`, so a newer incubation request cancels an older
     * one.
     */
    private var incubateJob: Job? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set only when the overlay is bound and cleared by `release`; the click handlers return early
     * while it is null.
     */
    private var currentEgg: Egg? = null

    @SuppressLint("StaticFieldLeak")
    private var floatingWindow: FloatingWindow? = null

    /**
     * The listeners are registered in the observer's `onCreate`, which `addObserver` dispatches
     * even for an owner already past that state. The direct check at the end shows an existing egg
     * without waiting for an account or push event.
     */
    fun init(lifecycleOwner: LifecycleOwner) {
        val checkUnCompleteEggsFunc = CheckUnCompleteEgg
        val userInfoObserver = UserReadyListener(checkUnCompleteEggsFunc)
        val userInfoChangeListener = UserChangedListener(checkUnCompleteEggsFunc)
        val notifyMessageObserver = Observer<NotificationMessage> {
            handleIncubateUpdated(checkUnCompleteEggsFunc, it)
        }
        val observer = EggLifecycleObserver(userInfoChangeListener, userInfoObserver, notifyMessageObserver)
        lifecycleOwner.lifecycle.addObserver(observer)

        checkUnCompleteEggsFunc()
    }

    /**
     * A null or blank number dismisses the overlay. This is how a missing uncompleted egg, passed
     * on as null by `CheckUnCompleteEgg`, hides the window.
     */
    fun refreshEgg(eggNumber: String?) {
        Logger.d(LOG_TAG, "refresh egg $eggNumber")
        if (eggNumber.isNullOrBlank()) {
            release()
            return
        }

        refreshJob?.cancelIfActive()
        refreshJob = AppScope.launch {
            val result = runRetry(block = { FetchEggInfoTask(eggNumber).invoke() })
            Logger.i(LOG_TAG, "getEggInfo result=$result")
        }
    }

    /**
     * The incubation request starts before any permission check, so the dialog never blocks or
     * cancels it. The dialog appears only when the flag is set and overlay permission is missing.
     */
    fun startIncubate(fm: FragmentManager, egg: Egg, showFloatingPermissionDialog: Boolean = false, l: ((Boolean) -> Unit)? = null) {
        Logger.i(LOG_TAG, "start incubate $egg")
        requestIncubate(egg, l)

        if (showFloatingPermissionDialog && !PermissionLite.canDrawOverlays(getAppContext())) {
            checkFloatingPermission(fm)
        }
    }

    /**
     * Clears the saved scheme URI, then re-fetches the shown egg; it does nothing when no egg is
     * shown.
     */
    private fun refreshCurrentEgg() {
        SchemeHandler.saveSchemeUri(null)
        currentEgg?.eggNumber?.let {
            refreshEgg(it)
        }
    }

    /**
     * Builds the pet-home URI with `subPage=toBrood` and `extras` set to the Base64 of the JSON
     * `{"eggNumber": ...}`. `NO_WRAP` keeps line breaks out of the query value. A blank number or
     * missing pet-home config shows a data-error toast instead.
     */
    fun openBroodPage(eggNumber: String?) {
        if (eggNumber.isNullOrBlank()) {
            ToastHelper.show(R.string.toast_data_error)
            return
        }

        val config = AppViewModel.getAppConfigInfo()
        val petHome = config?.miniApp?.petHome
        if (petHome.isNullOrBlank()) {
            ToastHelper.show(R.string.toast_data_error)
            return
        }

        val params = mapOf(
            "eggNumber" to eggNumber,
        )
        val json = params.toJson()
        val encodedToString = Base64.encodeToString(json?.toByteArray(), Base64.NO_WRAP)

        val uriBuilder = Uri.parse(petHome).buildUpon()
        uriBuilder.appendQueryParameter("subPage", "toBrood")
        uriBuilder.appendQueryParameter("extras", encodedToString)
        val uri = uriBuilder.build()
        SchemeHandler.open(uri)
    }

    /**
     * Same URI scheme with `subPage=species` and the user number in `extras`. A null number or
     * missing pet-home config returns silently, and a blank number is still sent.
     */
    fun openSpeciesPage(userNumber: String?) {
        if (userNumber == null) {
            return
        }
        val params = mapOf(
            "userNumber" to userNumber,
        )
        val json = params.toJson()
        val encodedToString = Base64.encodeToString(json?.toByteArray(), Base64.NO_WRAP)

        val config = AppViewModel.getAppConfigInfo()
        config?.miniApp?.petHome?.let {
            val uriBuilder = Uri.parse(it).buildUpon()
            uriBuilder.appendQueryParameter("subPage", "species")
            uriBuilder.appendQueryParameter("extras", encodedToString)
            val uri = uriBuilder.build()
            SchemeHandler.open(uri)
        }
    }

    /**
     * Synchronized so that fetches completing together cannot interleave cancelling and replacing
     * the timer. The old timer is cancelled before the status check, so a fetched egg that is no
     * longer `Generating` stops any running countdown. A null remainder becomes 0.
     */
    @Synchronized
    private fun startCountdown(egg: Egg) {
        countDownTimer?.cancel()

        if (egg.eggStatus != EggStatus.Generating) {
            return
        }

        val remain = egg.remainder ?: 0L
        Logger.i(LOG_TAG, "start timer $remain")
        // Ticks every 1000 ms and re-syncs every 300,000 ms (five minutes).
        val countDownTimer = EggCountdownTimer(remain, 1000 * 60 * 5, egg)
        countDownTimer.start()
        this.countDownTimer = countDownTimer
    }

    /**
     * Only an `AwaitingActivation` egg is sent to the server. Any other status reports `true` at
     * once, because there is nothing to start.
     */
    fun requestIncubate(egg: Egg, l: ((Boolean) -> Unit)? = null) {
        if (egg.eggStatus != EggStatus.AwaitingActivation) {
            l?.invoke(true)
            return
        }

        incubateJob?.let {
            it.cancelIfActive()
            incubateJob = null
        }
        incubateJob = AppScope.launch {
            RequestIncubateTask(egg, l).invoke()
        }
    }

    /**
     * With permission already granted, the callback gets `true` at once. Otherwise the dialog's
     * dismiss callback forwards its result later.
     */
    fun checkFloatingPermission(fm: FragmentManager, l: ((Boolean) -> Unit)? = null) {
        if (!PermissionLite.canDrawOverlays(getAppContext())) {
            FloatingPermissionDialogFragment.show(fm)
                .dismissCallback = FloatingPermissionCallback(l)

        } else {
            l?.invoke(true)
        }
    }

    /**
     * A `Completed` egg dismisses the overlay. Without overlay permission nothing is drawn and
     * `currentEgg` keeps its old value.
     */
    private fun showEgg(egg: Egg) {
        if (egg.eggStatus == EggStatus.Completed) {
            release()
            return
        }

        val getEggInfo = ShowEggFloatingAction(egg)
        if (PermissionLite.canDrawOverlays(getAppContext())) {
            Logger.d(LOG_TAG, "incubate has permission")
            getEggInfo()
        } else {
            Logger.d(LOG_TAG, "incubate have no permission")
        }
    }

    /**
     * Running refresh or incubate jobs are left alone, so a fetch that completes afterwards can
     * show the overlay again.
     */
    private fun release() {
        countDownTimer?.cancel()
        countDownTimer = null

        floatingWindow?.dismiss()
        floatingWindow = null
        currentEgg = null
    }

    private fun getAppContext(): Context {
        return getApplication().applicationContext
    }

    /**
     * `onTick` computes elapsed time as `total - millisUntilFinished`, even though the variable is
     * named `remain`. It refreshes once the elapsed time exceeds `interval` and lies within the
     * first second past a multiple of it. Example: total 900,000 and `millisUntilFinished` 599,500
     * give elapsed 300,500; 300,500 % 300,000 = 500 < 1000, so it refreshes. A successful refresh
     * calls `startCountdown`, which replaces this timer with one based on the server's remainder.
     */
    class EggCountdownTimer(
        remain: Long,
        private val interval: Int,
        private val egg: Egg,
    ) : CountDownTimer(remain, 1000L) {

        /**
         * Kept because `CountDownTimer` does not expose its starting duration.
         */
        private val total = remain
        /**
         * `finish = true` makes the overlay's callback re-fetch the egg, so the server decides the
         * next status.
         */
        override fun onFinish() {
            countDownTimer = null
            progressCallback?.invoke(true, null)
            Logger.d(LOG_TAG, "onFinish")
        }

        override fun onTick(millisUntilFinished: Long) {
            // Re-sync the egg from the server once per interval while counting down
            val remain = total - millisUntilFinished
            if (remain > interval && remain % interval < 1000L) {
                refreshEgg(egg.eggNumber)
            }
            // Passes the milliseconds left to the overlay, which formats them into the label.
            progressCallback?.invoke(false, millisUntilFinished)
        }
    }

    /**
     * Picks the first egg whose status reports uncompleted. A null list or no match sends null to
     * `refreshEgg`, which releases the overlay.
     */
    private object CheckUnCompleteEgg : () -> Unit {
        override fun invoke() {
            val unCompleteEgg = AccountInfo.getEggs()
                ?.find { it.eggStatus?.isUncompleted() == true }

            Logger.d(LOG_TAG, "init unComplete $unCompleteEgg")
            refreshEgg(unCompleteEgg?.eggNumber)
        }
    }

    /**
     * Any user-info change re-runs the egg check.
     */
    private class UserReadyListener(
        private val onReady: () -> Unit,
    ) : UserInfoObserver {

        override fun onUserInfoChanged2(userInfo: UserInfo) {
            onReady()
        }
    }

    /**
     * Both callbacks run the superclass behaviour first and then the egg check.
     */
    private class UserChangedListener(
        private val onChanged: () -> Unit,
    ) : app.account.UserInfoListener {

        override fun onUserInfoChanged(userInfo: UserInfo) {
            super.onUserInfoChanged(userInfo)
            onChanged()
        }

        /**
         * A refresh runs whether or not auto login was cancelled.
         */
        override fun onUserInfoUpdated(userInfo: UserInfo, cancelAutoLogin: Boolean) {
            super.onUserInfoUpdated(userInfo, cancelAutoLogin)
            onChanged()
        }
    }

    /**
     * Returns `true` only for a successful call with a non-null egg. `showEgg` runs before
     * `startCountdown`, so `progressCallback` is bound to the current view before the first tick.
     */
    private class FetchEggInfoTask(private val eggNumber: String) {

        suspend fun invoke(): Boolean {
            val result = RetrofitHolder
                .createService(PetApi::class.java)
                .getEggInfo(eggNumber)

            val egg = result.valueOrNull
            if (result.isSuccess && egg != null) {
                AccountInfo.updateEgg(egg)
                showEgg(egg)
                startCountdown(egg)
                return true
            }
            return false
        }
    }

    /**
     * Asks the server to move the egg to `Generating`, sending an empty string when the number is
     * null. On success it re-fetches so the overlay and countdown pick up the new status, then
     * reports `true`. On failure it toasts the error message and reports `false`.
     */
    private class RequestIncubateTask(
        private val egg: Egg,
        private val l: ((Boolean) -> Unit)?,
    ) {

        suspend fun invoke() {
            val service = RetrofitHolder.createService(PetApi::class.java)
            val params = mapOf(
                "eggNumber" to egg.eggNumber.orEmpty(),
                "status" to EggStatus.Generating.value
            )
            val result = service.updateEgg(params)
            val resultInfo = result.valueOrNull
            if (result.isSuccess) {
                Logger.i(LOG_TAG, "updateEggStatus success: result=${resultInfo}")
                refreshEgg(egg.eggNumber)
                l?.invoke(true)

            } else {
                val error = result.toApiErrorInfo()
                Logger.e(LOG_TAG, "updateEggStatus fail: err=$error")
                ToastHelper.show(error.message)
                l?.invoke(false)
            }
        }
    }

    /**
     * Only `IncubateUpdated` push messages trigger a re-check; every other action is ignored.
     */
    private fun handleIncubateUpdated(
        checkUnCompleteEggsFunc: () -> Unit,
        msg: NotificationMessage
    ) {
        if (msg.action == NotificationAction.IncubateUpdated) {
            checkUnCompleteEggsFunc()
        }
    }

    /**
     * `observeForever` is not bound to any lifecycle, so `onDestroy` must remove it together with
     * both account listeners.
     */
    private class EggLifecycleObserver(
        private val userInfoChangeListener: UserChangedListener,
        private val userInfoObserver: UserReadyListener,
        private val notifyMessageObserver: Observer<NotificationMessage>
    ) : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            AccountInfo.addAccountObserver(userInfoChangeListener)
            AccountInfo.addUserInfoObserver(userInfoObserver)
            NotificationMessageBus.messageData.observeForever(notifyMessageObserver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            AccountInfo.removeAccountObserver(userInfoChangeListener)
            AccountInfo.removeUserInfoObserver(userInfoObserver)
            NotificationMessageBus.messageData.removeObserver(notifyMessageObserver)
        }
    }

    /**
     * Forwards the dialog's dismiss flag unchanged and logs it.
     */
    private class FloatingPermissionCallback(
        private val l: ((Boolean) -> Unit)?,
    ) : (Boolean) -> Unit {

        override fun invoke(dismiss: Boolean) {
            Logger.d(LOG_TAG, "floating permission $dismiss")
            l?.invoke(dismiss)
        }
    }

    /**
     * The first argument is `true` when the countdown finished, and the second is the milliseconds
     * left (null on finish). Each overlay bind replaces it, so ticks always reach the newest
     * binding.
     */
    private var progressCallback: ((Boolean, Long?) -> Unit)? = null

    /**
     * Reuses the first child view of a window that is still showing; otherwise it inflates a fresh
     * layout. The view is filled in before the window check, so a showing window is updated in
     * place.
     */
    private class ShowEggFloatingAction(private val egg: Egg) : () -> Unit {

        override fun invoke() {
            currentEgg = egg
            var binding = floatingWindow?.let { oldWindow ->
                if (!oldWindow.isShowing) {
                    return@let null
                }
                oldWindow.group?.takeIf { group -> group.childCount > 0 }?.getChildAt(0)?.let {
                    FwindowIncubateBinding.bind(it)
                }
            }
            if (binding == null) {
                val inflater = getAppContext().getLayoutInflater()
                binding = FwindowIncubateBinding.inflate(inflater)
            }

            when (egg.eggStatus) {
                EggStatus.AwaitingActivation -> {
                    binding.tvIncubate.text = ResourceUtils.getString(com.melvilia.ala.R.string.text_incubate)
                }

                EggStatus.Generating -> {
                    // Placeholder until the first countdown tick writes the formatted time.
                    binding.tvIncubate.text = "- -"
                }

                EggStatus.AwaitingConversion -> {
                    binding.tvIncubate.text = ResourceUtils.getString(com.melvilia.ala.R.string.text_start_keep_pet)
                }

                else -> {}
            }
            binding.svgaEgg.loadSvga(egg.eggNativeEffectURL, LoadPolicy.Effects)
            // Captures this binding, so the label updates only while this view is the one in use.
            progressCallback = { finish, remain ->
                if (finish) {
                    refreshEgg(egg.eggNumber)
                } else {
                    binding.tvIncubate.text = TimeFormatter.formatTime(remain)
                }
            }
            binding.ivClose.setOnDebouncedClickListener(onClickListener = CloseClickHandler()::onClose)
            binding.tvIncubate.setOnDebouncedClickListener(onClickListener = IncubateClickHandler()::onIncubateClick)

            // An already showing window got the updated view above, so no new window is created
            // and no second impression is tracked.
            floatingWindow?.let {
                if (it.isShowing) {
                    return@invoke
                }
            }
            // Built on the application context, because the overlay lives outside any activity.
            // The impression event is tracked only when a window is created.
            val newWindow = FloatingWindow(getAppContext())
                .setView(binding.root)
                .setOption(FloatingOption())
                .setOnTouch(ContentClickHandler()::onContentClick)
                .show()
            StatisticsCenter.track("egg_floating_impr")
            floatingWindow = newWindow
        }

        /**
         * Tracks the close with the egg's status, then dismisses the overlay locally; the egg's
         * server state is untouched.
         */
        private class CloseClickHandler {
            fun onClose(ignore: View?) {
                currentEgg?.let { egg ->
                    StatisticsCenter.track(
                        "egg_floating_click",
                        mapOf("action" to "close", "eggStatus" to egg.eggStatus?.value)
                    )
                }
                release()
            }
        }

        /**
         * `AwaitingActivation` starts incubation with no result callback. Every other status,
         * `Generating` included, opens the brood page.
         */
        private class IncubateClickHandler {
            fun onIncubateClick(ignore: View?) {
                val egg = currentEgg ?: return
                StatisticsCenter.track(
                    "egg_floating_click",
                    mapOf("action" to "incubate", "eggStatus" to egg.eggStatus?.value)
                )
                when (egg.eggStatus) {
                    EggStatus.AwaitingActivation -> {
                        requestIncubate(egg)
                    }

                    EggStatus.AwaitingConversion -> {
                        openBroodPage(egg.eggNumber)
                    }

                    else -> {
                        openBroodPage(egg.eggNumber)
                    }
                }
            }
        }

        /**
         * Handles touches on the overlay body. `AwaitingActivation` only re-fetches the egg, and
         * every other status opens the brood page.
         */
        private class ContentClickHandler {
            fun onContentClick(ignore: FloatingWindow, v: View) {
                val egg = currentEgg ?: return
                StatisticsCenter.track(
                    "egg_floating_click",
                    mapOf("action" to "content", "eggStatus" to egg.eggStatus?.value)
                )
                when (egg.eggStatus) {
                    EggStatus.AwaitingActivation -> {
                        refreshCurrentEgg()
                    }

                    EggStatus.AwaitingConversion -> {
                        openBroodPage(egg.eggNumber)
                    }

                    else -> {
                        openBroodPage(egg.eggNumber)
                    }
                }
            }
        }
    }
}
