/*
 * A singleton that shows a floating countdown window for the first fetched offer over the top
 * activity and moves it across activity switches. showPopup either reuses a cached offer and
 * remaining time or fetches offers, then builds the view with showDiscountWindow and starts two
 * CountDownTimers. One timer keeps the remaining offer time in shared fields, and the other
 * renders it as HH:MM:SS. release removes the window, the LiveData observer and the lifecycle
 * registration, while reset, timer finish, onReset and account changes also clear the cached offer
 * state.
 */
package com.melvilia.ala.ui.discount

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import androidx.lifecycle.Observer
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.garnera.base.ui.DebouncedClickListener
import com.garnera.base.utils.ext.getLayoutInflater
import com.melnolia.fwindow.FloatingWindow
import com.melvilia.ala.billing.api.OfferData
import com.melvilia.ala.databinding.WindowDiscountViewBinding
import com.belrovio.account.UserInfo
import k4.PositionListener
import kotlinx.coroutines.launch
import app.imageloader.AppScope
import app.foundation.application
import r5.OfferViewModel
import app.account.AccountInfo
import com.blankj.utilcode.util.ActivityUtils
import app.logging.Logger

object DiscountWindow : Observer<OfferData?>, Application.ActivityLifecycleCallbacks {
    private const val TICK_INTERVAL_MS = 1000L
    private var displayCountdownTimer: CountDownTimer? = null
    private var offerCountdownTimer: CountDownTimer? = null
    /**
     * Remaining offer millis last written by OfferCountdownTimer; together with a non-null
     * offerData it lets showPopup skip fetching, and onActivityResumed restarts the display
     * countdown from it.
     */
    private var timeLeft: Long? = null
    private var offerData: OfferData? = null
    /**
     * Set by the close button; while true, onActivityResumed does not rebuild the window, and
     * showPopup clears it again.
     */
    private var deactivate: Boolean = false
    /**
     * Set by suppress and cleared by onChanged; while true, showDiscountWindow and
     * onActivityResumed return before building anything.
     */
    private var prohibitWindow: Boolean = false

    /**
     * Read once when the object initializes, then compared by UserInfoListener to detect a
     * different account.
     */
    private var currentUser: String = AccountInfo.userNumber

    private val userListener = UserInfoListener()

    /**
     * Last drag position reported by the position listener; the window is placed and shown only
     * when both coordinates are non-null.
     */
    private var positionX: Int? = null
    private var positionY: Int? = null

    @SuppressLint("StaticFieldLeak")
    private val listener: PositionListener = PositionListener()

    @SuppressLint("StaticFieldLeak")
    var binding: WindowDiscountViewBinding? = null

    private val viewModel by lazy {
        OfferViewModel
    }

    fun setPosition(x: Int, y: Int) {
        positionX = x
        positionY = y
    }

    /**
     * The emitted value is ignored: every emission, null included, drops the window and cached
     * offer, so show() always goes to the fetch branch.
     */
    override fun onChanged(value: OfferData?) {
        dismissDiscountWindow()
        timeLeft = null
        offerData = null
        offerCountdownTimer?.cancel()
        offerCountdownTimer = null
        prohibitWindow = false
        show()
    }

    @SuppressLint("StaticFieldLeak")
    private var popupWindow: FloatingWindow? = null

    /**
     * observeForever has no lifecycle owner; release removes this observer, so it must be called
     * again for later emissions to arrive.
     */
    fun startObserving() {
        OfferManager.offerLiveData.observeForever(this)
    }

    fun reset() {
        release()
        timeLeft = null
        offerData = null

        positionX = null
        positionY = null
        AccountInfo.removeAccountObserver(userListener)

        OfferManager.clear()
    }

    fun show() {
        showPopup()
    }

    /**
     * Cancels any running offer timer first, so only one timer updates timeLeft; a null duration
     * does nothing.
     */
    fun startOfferCountdown(millis: Long?, interval: Long) {
        if (millis == null) return
        offerCountdownTimer?.cancel()
        offerCountdownTimer = OfferCountdownTimer(
            millisInFuture = millis,
            countDownInterval = interval
        ).start()
    }


    private fun startDisplayCountdown(millis: Long?, interval: Long) {
        if (millis == null) return
        displayCountdownTimer = DisplayCountdownTimer(
            millisInFuture = millis,
            countDownInterval = interval
        )
        displayCountdownTimer?.start()
    }


    /**
     * Only the display side is stopped; the offer timer keeps running so timeLeft stays current
     * for a later rebuild.
     */
    fun dismissDiscountWindow() {
        displayCountdownTimer?.cancel()
        displayCountdownTimer = null

        popupWindow?.dismiss()
        popupWindow = null
    }

    private val appContext: Context
        get() = application.applicationContext

    private fun showDiscountWindow(activity: Activity) {
        if (prohibitWindow) return

        val inflater = appContext.getLayoutInflater()
        binding = WindowDiscountViewBinding.inflate(inflater)
        // Storing the dragged coordinates lets the next rebuild, such as after an activity resume,
        // appear where the user left it.
        listener.setListener { x, y -> setPosition(x, y) }

        val window = FloatingWindow(activity)
            .setView(binding!!.root)
            .setPositionListener(listener)
            .build()
        popupWindow = window

        val x = positionX
        val y = positionY
        if (x != null && y != null) {
            // TOP or START makes x and y offsets from the top-left corner instead of from the
            // centre.
            val params = window!!.layoutParams
            with(params) {
                gravity = Gravity.TOP or Gravity.START
                this.x = x
                this.y = y
            }
            window.show()
        }

        // release also stops LiveData and lifecycle callbacks, so after closing, nothing reappears
        // until show is called again.
        binding!!.btnClose.setOnClickListener(DebouncedClickListener {
            deactivate = true
            release()
        })

        binding!!.root.setOnClickListener(DebouncedClickListener {
            OfferManager.dismissAll()
        })

        // Registered on every window build; the callback clears the cached offer, position and
        // offer timer like reset does, without calling OfferManager.clear.
        OfferManager.onReset {
            release()
            timeLeft = null
            offerData = null
            positionX = null
            positionY = null

            offerCountdownTimer?.cancel()
            offerCountdownTimer = null

            AccountInfo.removeAccountObserver(userListener)
        }

    }

    private class OfferCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(
        millisInFuture,
        countDownInterval
    ) {
        /**
         * Mirrors the remaining time into both the offer and timeLeft so a rebuilt window resumes
         * from the current value.
         */
        override fun onTick(millis: Long) {
            offerData?.countdown = millis
            timeLeft = millis
        }

        /**
         * On expiry the offer state is wiped, so the next showPopup fetches again.
         */
        override fun onFinish() {
            release()
            timeLeft = null
            offerData = null

            positionX = null
            positionY = null
            AccountInfo.removeAccountObserver(userListener)
        }
    }

    private class DisplayCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(
        millisInFuture,
        countDownInterval
    ) {
        override fun onTick(millis: Long) {
            // For millis 3,725,000: hours 1, minutes 125,000 / 60,000 = 2, seconds 5,000 / 1000 =
            // 5, giving 01:02:05.
            val hours = millis / (1000 * 60 * 60)
            val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
            val seconds = (millis % (1000 * 60)) / 1000
            binding?.tvCountdown?.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }

        /**
         * Hides the window but keeps offerData and timeLeft, so a later resume can still rebuild
         * it.
         */
        override fun onFinish() {
            release()
        }
    }

    private class UserInfoListener : app.account.UserInfoListener {
        /**
         * Only a change of user number clears the offer; an identical number leaves the window in
         * place.
         */
        override fun onUserInfoChanged(userInfo: UserInfo) {
            super.onUserInfoChanged(userInfo)
            if (currentUser != userInfo.userNumber) {
                release()
                currentUser = userInfo.userNumber
                timeLeft = null
                offerData = null
            }
        }

        /**
         * Any update, even for the same user, tears the window down and forces a refetch.
         */
        override fun onUserInfoUpdated(userInfo: UserInfo, cancelAutoLogin: Boolean) {
            super.onUserInfoUpdated(userInfo, cancelAutoLogin)
            release()
            timeLeft = null
            offerData = null
        }
    }

    fun suppress() {
        prohibitWindow = true
        dismissDiscountWindow()
    }

    private fun showPopup() {
        Logger.d("tag_discount", "show activity")
        // Unregistering first keeps the callbacks registered once even when showPopup runs
        // repeatedly.
        deactivate = false
        if (popupWindow?.isShowing != true) {

            application.unregisterActivityLifecycleCallbacks(this)
            application.registerActivityLifecycleCallbacks(this)

            AppScope.launch {
                // Cached path: the window is shown only when the top activity is an
                // AbsBaseActivity whose status bar mode is not Temp.
                if (offerData != null && timeLeft != null) {
                    timeLeft?.let {
                        val activity = ActivityUtils.getTopActivity()
                        if (activity is AbsBaseActivity && activity.getStatusBarMode() != StatusBarMode.Temp) {
                            AccountInfo.addAccountObserver(userListener)
                            showDiscountWindow(activity)
                            startDisplayCountdown(it, TICK_INTERVAL_MS)
                        }
                    }
                } else {
                    // Without a current user, nothing is fetched and no window appears.
                    if (OfferManager.currentUserOrNull() == null) return@launch
                    val result = viewModel.fetchOffers()
                    if (result.isSuccess()) {
                        // Only the first offer SKU is used, and only if its countdown is positive;
                        // both timers start from that same value.
                        result.valueOrNull?.offerSkus?.firstOrNull()?.let { data ->
                            offerData = data
                            data.countdown?.let {
                                if (it > 0L) {
                                    val activity = ActivityUtils.getTopActivity()
                                    if (activity is AbsBaseActivity && activity.getStatusBarMode() != StatusBarMode.Temp) {
                                        AccountInfo.addAccountObserver(userListener)
                                        showDiscountWindow(activity)
                                        startDisplayCountdown(data.countdown, TICK_INTERVAL_MS)
                                        startOfferCountdown(data.countdown, TICK_INTERVAL_MS)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Offer state and timers other than the display timer are left as they are; callers clear them
     * when needed.
     */
    private fun release() {
        dismissDiscountWindow()
        OfferManager.offerLiveData.removeObserver(this)
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * The window is tied to the activity it was built with, so each resume drops it and rebuilds
     * it on the resumed activity; a null timeLeft leaves it without a countdown.
     */
    override fun onActivityResumed(activity: Activity) {
        dismissDiscountWindow()
        displayCountdownTimer?.cancel()
        displayCountdownTimer = null
        if (prohibitWindow) return
        if (!deactivate) {
            if (offerData != null) {
                showDiscountWindow(activity)
                startDisplayCountdown(timeLeft, TICK_INTERVAL_MS)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
