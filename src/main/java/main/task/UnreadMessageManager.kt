/*
 * Counts pending friend requests and missing app permissions and posts both together as one
 * ApplyState on the view model. refresh runs whenever the notification bus delivers an
 * ApplyFriends message while lifecycleOwner is active, and it can also be called directly. Five
 * permissions are checked on each refresh. Their granted states go to statistics only once per
 * instance.
 */
package main.task

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.fitness.HealthHelper
import app.player.MediaType
import app.notification.NotificationAction
import app.push.NotificationMessageBus
import com.garnera.permission.PermissionLite
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.distance.DistanceHelper
import com.melvilia.ala.ui.main.model.RelationViewModel
import com.melvilia.ala.ui.pet.model.FriendsApplyResult
import com.aldavia.boba.log.statistics.StatisticsCenter
import app.logging.Logger
import kotlinx.coroutines.launch
import state.ApplyState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 用于跟踪和管理待处理的好友申请数量，以及应用所需权限的授予状态。
 */
class UnreadMessageManager(
    val context: Context,
    val viewModel: RelationViewModel,
    lifecycleOwner: LifecycleOwner
) {
    /**
     * Last known request count. A failed fetch posts this previous number instead of zero.
     */
    private var unreadCount = 0
    /**
     * Set after the first report, so each instance sends the permission event at most once.
     */
    private var permissionStatusReported = false

    init {
        NotificationMessageBus.messageData.observe(lifecycleOwner) { message ->
            if (message.action == NotificationAction.ApplyFriends) {
                refresh()
            }
        }
    }

    private fun countMissingPermissions(context: Context): Int {
        val notificationGranted = PermissionLite.areNotificationsEnabled2(context)
        val mediaGranted = PermissionLite.hasMediaPermission(MediaType.Image)
        val floatingGranted = PermissionLite.canDrawOverlays(context)
        val locationGranted = DistanceHelper.hasLocationPermission()
        val healthGranted = HealthHelper.hasActivityPermission()
        // For example, with notifications and location off and the other three on, the count is 2.
        val missing = listOf(
            notificationGranted,
            mediaGranted,
            floatingGranted,
            locationGranted,
            healthGranted
        ).count { !it }

        if (!permissionStatusReported) {
            // Each permission is sent as 1 when granted and 2 when not.
            StatisticsCenter.onEvent(
                event = "feature_permission_status",
                params = mapOf(
                    "notification" to if (notificationGranted) 1 else 2,
                    "media" to if (mediaGranted) 1 else 2,
                    "floating" to if (floatingGranted) 1 else 2,
                    "location" to if (locationGranted) 1 else 2,
                    "health" to if (healthGranted) 1 else 2
                )
            )
            permissionStatusReported = true
        }
        return missing
    }

    private suspend fun fetchFriendsApplyCount(viewModel: RelationViewModel): Int {
        // Suspends until one of the callbacks runs. A null result or null list counts as 0
        // requests. If neither callback ever runs, the coroutine stays suspended until
        // viewModelScope is cancelled.
        return suspendCoroutine { cont: Continuation<Int> ->
            viewModel.friendsApplies(success = { result: FriendsApplyResult? ->
                unreadCount = result?.list?.size ?: 0
                cont.resume(unreadCount)
            }, failure = { error: ApiErrorInfo ->
                Logger.e("UnreadMessageManager", "${error.message}")
                cont.resume(unreadCount)
            })
        }
    }

    fun refresh() {
        // Runs in viewModelScope, so an unfinished refresh is cancelled along with the view model.
        // Overlapping calls each post their own state.
        viewModel.viewModelScope.launch {
            val unreadFriendsCount = fetchFriendsApplyCount(viewModel)
            // The friend count is fetched first, then permissions are checked, and both are posted
            // together in one ApplyState.
            val permissionCount = countMissingPermissions(context)
            // postValue passes the value to the main thread. If several values are posted before
            // that happens, observers get only the last one.
            viewModel.applyState.postValue(ApplyState(unreadFriendsCount, permissionCount))
        }
    }
}
