/*
 * Process-wide singleton that claims invite rewards and shows them in a dialog. register hooks it
 * to the process lifecycle and the notification bus. A ReceiveRewards message claims at once while
 * the app is in the foreground, or else it sets pendingRewards for the next ON_START.
 * handleInviteRewards calls the API on the IO dispatcher and passes a successful, non-null result
 * to showRewardsDialog, which opens the dialog on the top activity.
 */
package com.melvilia.ala.ui.invite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.account.AccountInfo
import app.imageloader.AppScope
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.NotificationAction
import app.pet.api.TaskApi
import app.push.NotificationMessageBus
import com.blankj.utilcode.util.ActivityUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.ui.StatusBarMode
import com.garnera.base.utils.ext.cancelIfActive
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.ui.pet.model.InviteRewardsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InviteHelper : LifecycleEventObserver {

    private const val TAG = "tag_invite"

    /**
     * Built on first use, which is the first claim.
     */
    private val api: TaskApi by lazy { RetrofitHolder.createService(TaskApi::class.java) }

    // 是否有未处理的邀请奖励
    private var pendingRewards = false
    /**
     * True between the process lifecycle's ON_START and ON_STOP.
     */
    private var isAppForeground = false

    /**
     * The latest claim coroutine; each new claim replaces it.
     */
    private var rewardsJob: Job? = null

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // observeForever keeps this observer for the life of the process, so register should be
        // called only once, or each message is handled once per call.
        NotificationMessageBus.messageData.observeForever { message ->
            if (message.action == NotificationAction.ReceiveRewards) {
                Logger.i(TAG, "received ReceiveRewards: isAppForeground=$isAppForeground")
                if (isAppForeground) {
                    handleInviteRewards()
                } else {
                    pendingRewards = true
                }
            }
        }
    }

    fun handleInviteRewards() {
        // Cleared first so that a later ON_START does not claim again; a failed claim is only
        // logged and is not retried.
        pendingRewards = false
        rewardsJob?.cancelIfActive()
        rewardsJob = null
        Logger.i(TAG, "handleInviteRewards start")
        rewardsJob = AppScope.launch {
            val result = withContext(Dispatchers.IO) { api.receiveInviteRewards() }
            val data = result.getValueOrNull()
            if (result.isSuccess() && data != null) {
                Logger.i(TAG, "inviteRewards success: result=$data")
                showRewardsDialog(data)
            } else {
                val errorInfo = result.toApiErrorInfo()
                Logger.w(TAG, "inviteRewards fail: errorInfo=$errorInfo")
            }
        }
    }

    private fun showRewardsDialog(result: InviteRewardsResult) {
        val gifts = result.gifts
        if (gifts.isNullOrEmpty()) {
            Logger.w(TAG, "showInviteRewardsDialogIfNeed fail: gifts is empty")
            return
        }
        val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
        // When the top activity is not an AbsBaseActivity or its status bar mode is Temp, the
        // claimed rewards are dropped without a dialog.
        if (activity == null || activity.getStatusBarMode() == StatusBarMode.Temp) {
            Logger.w(TAG, "showInviteRewardsDialogIfNeed fail: activity is invalid")
            return
        }

        Logger.i(TAG, "showInviteRewardsDialogIfNeed success: activity=${activity}, gifts=$gifts")
        // On confirm, account data is refreshed and then the app review dialog is offered with the
        // source "invite".
        InviteRewardsDialogFragment.show(activity.supportFragmentManager, gifts)
            .onConfirm = {
                Logger.i(TAG, "onSubmitEvent call")
                AccountInfo.refreshAccountData()

                AppReviewHelper.showAppReviewDialog(activity, "invite")
            }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                isAppForeground = true
                // Replays a reward message that arrived while the app was in the background.
                if (pendingRewards) {
                    handleInviteRewards()
                }
            }

            Lifecycle.Event.ON_STOP -> {
                isAppForeground = false
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

}
