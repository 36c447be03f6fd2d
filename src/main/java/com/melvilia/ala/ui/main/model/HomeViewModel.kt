/*
 * Handles an invite deep link. distributeReward reads the invite parameters from a matching URI,
 * may report a first-day analytics event, and asks the friends service to grant the invite reward.
 * The result of each attempt goes to runRetry. The work runs on AppScope with the IO dispatcher,
 * so it is not tied to this ViewModel's lifecycle.
 */
package com.melvilia.ala.ui.main.model

import android.net.Uri
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import app.imageloader.AppScope
import app.imageloader.runRetry
import app.friends.FriendsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger
import app.network.RetrofitHolder
import i1.AppPrefs
import app.scheme.AdjustHelper
import app.scheme.AnalyticsHelper
import app.scheme.DeepLinkPage

class HomeViewModel : ViewModel() {

    private val rewardService by lazy {
        RetrofitHolder.instance.createService(FriendsApi::class.java)
    }

    /**
     * 注册埋点 首次打开时间为当天时上报事件
     */
    private fun reportDailyEvents() {
        // Returns early when the flag is already set or when no first-open time was stored (zero
        // or negative). The events fire only if the first open fell on today's date in the
        // device's time zone.
        if (AppPrefs.isUserFissionEventAdded) return

        val inTime = AppPrefs.firstOpenTimeMs
        if (inTime <= 0) return

        if (DateUtils.isToday(inTime)) {
            AdjustHelper.trackEvent("jwi1vj")
            AnalyticsHelper.logEvent2("user_fission")
        }
    }

    /**
     * 拉新奖励
     */
    fun distributeReward(schemeUri: Uri) {
        // Uses AppScope rather than viewModelScope, with the IO dispatcher for the network call.
        AppScope.launch(Dispatchers.IO) {
            Logger.debug(
                "tag_scheme", "distributeReward schemeUri=$schemeUri"
            )

            var inviteCode: String? = null
            var inviteType: String? = null
            var bizNumber: String? = null
            // Parameters are read only when the path matches the invite page. Any other URI leaves
            // code and type null, so the check below skips all the work.
            if (schemeUri.path == DeepLinkPage.InviteFriend.path) {
                inviteCode = schemeUri.getQueryParameter("inviteCode")
                inviteType = schemeUri.getQueryParameter("inviteType")
                bizNumber = schemeUri.getQueryParameter("bizNumber")
            }
            // Code and type must both be non-blank. bizNumber is optional and is put into the map
            // even when it is null.
            if (!inviteType.isNullOrBlank() && !inviteCode.isNullOrBlank()) {
                reportDailyEvents()

                runRetry(block = {
                    val labelMap = mapOf(
                        "inviteCode" to inviteCode, "inviteType" to inviteType, "bizNumber" to bizNumber
                    )
                    val rewardResponse =
                        rewardService.distributeInviteReward(labelMap)
                    if (rewardResponse.isSuccess) {
                        // Logs only on a successful response. A failed response logs nothing and
                        // gives false to runRetry.
                        Logger.debug(
                            "tag_scheme",
                            "distributeReward inviteCode=$inviteCode, inviteType=$inviteType, bizNumber=$bizNumber"
                        )
                    }
                    // This result is what runRetry receives as the attempt's success.
                    rewardResponse.isSuccess
                })
            }
        }
    }
}
