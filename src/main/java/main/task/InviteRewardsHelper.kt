/*
 * Fetches invite rewards from the server in the app-wide scope, with at most one fetch running at
 * a time. When the response has gifts and the top activity is a started AbsBaseActivity, it shows
 * a dialog listing them. Confirming the dialog refreshes the account's user info and asks for an
 * app review.
 */
package main.task

import com.blankj.utilcode.util.ActivityUtils
import com.garnera.base.ui.AbsBaseActivity
import com.garnera.base.utils.ext.isLifecycleAtLeastStarted
import com.melvilia.ala.helper.AppReviewHelper
import com.melvilia.ala.ui.invite.InviteRewardsDialogFragment
import com.melvilia.ala.ui.pet.model.InviteRewardsResult
import app.account.AccountInfo
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.pet.api.TaskApi
import app.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.imageloader.AppScope

/**
 * 邀请奖励
 */
object InviteRewardsHelper {
    private const val TAG = "tag_inviteRewards"

    /**
     * Holds the most recently launched fetch, so a call made while it is still running can be
     * ignored.
     */
    private var job: Job? = null

    private val service by lazy {
        RetrofitHolder.instance.createService(TaskApi::class.java)
    }

    fun showInviteRewardsDialogIfNeed() {
        // A null job gives null, and a finished job gives false. Both fall to else and start a new
        // fetch.
        when (job?.isActive) {
            true -> return
            else -> {
                job = AppScope.launch {
                    inviteRewards()
                }
            }
        }
    }

    private suspend fun inviteRewards() {
        Logger.i(TAG, "inviteRewards start")
        val result = service.receiveInviteRewards()
        if (result.isSuccess()) {
            val list = result.valueOrNull?.gifts
            // A successful response with no body or an empty gift list shows nothing.
            if (list.isNullOrEmpty()) {
                Logger.w(TAG, "inviteRewards fail: gifts is empty")
                return
            }
            val topActivity = ActivityUtils.getTopActivity()
            val activity = topActivity as? AbsBaseActivity
            // The dialog is shown only on a started activity of the expected base type. Otherwise
            // the rewards result is dropped with a warning, and nothing here tries again.
            if (activity == null || !activity.isLifecycleAtLeastStarted) {
                Logger.w(TAG, "inviteRewards fail: activity is invalid")
                return
            }
            Logger.i(TAG, "inviteRewards success: gifts=$list")
            // onConfirm is set on the dialog that show returns, after the show call.
            InviteRewardsDialogFragment.show(activity.supportFragmentManager, list)
                .onConfirm = {
                    AccountInfo.refreshUserInfo()
                    AppReviewHelper.showAppReviewDialog(activity, "invite")
                }
        } else {
            Logger.w(TAG, "inviteRewards fail: errorInfo=${result.toApiErrorInfo()}")
        }
    }
}
