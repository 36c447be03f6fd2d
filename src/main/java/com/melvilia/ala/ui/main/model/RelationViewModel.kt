/*
 * Wraps the friends HTTP service in a ViewModel that pages the friend list, searches users and
 * runs friend-request and widget-invite actions. Paged friend loads accumulate in a private list
 * and reach observers as copies through friendsState, and search results go through searchState.
 * Most other calls report through success and failure callbacks, while the suspend
 * finishAddFriends returns its error directly. loadFriends and loadNewFriends read and write the
 * same nextCursor, so the page one of them fetches decides where the other continues unless
 * refresh is set. Failures are always converted with toApiErrorInfo before being handed on.
 */
package com.melvilia.ala.ui.main.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.friends.FriendsApi
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.garnera.base.utils.ext.cancelIfActive
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.FriendsApplyResult
import com.melvilia.ala.ui.pet.model.FriendsItem
import com.melvilia.ala.ui.pet.model.NewFriendsItem
import com.melvilia.ala.ui.pet.model.WidgetWrapper
import com.melvilia.ala.ui.widgets.model.ShareUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.ApplyState

class RelationViewModel : ViewModel() {
    /**
     * Cursor of the next page, where null or blank means no more pages; it is shared by
     * loadFriends and loadNewFriends.
     */
    private var nextCursor: String? = null
    /**
     * Only loadFriends stores its job here, so a new loadFriends call cancels the previous one
     * before starting; other methods are not tracked.
     */
    private var activeJob: Job? = null
    /**
     * Built on first access from the shared Retrofit instance, so constructing the ViewModel
     * creates no service.
     */
    private val apiService: FriendsApi by lazy {
        RetrofitHolder.instance.createService(FriendsApi::class.java)
    }

    val friendsState = MutableLiveData<FriendsResult2?>()
    val searchState = MutableLiveData<SearchResult2?>()
    /**
     * Accumulated friend pages; observers never receive this list itself, only copies made by
     * toList that still share the item objects.
     */
    private val friends: MutableList<FriendsItem> = ArrayList()

    val applyState = MutableLiveData<ApplyState>()

    /**
     * 获取好友列表
     */
    fun loadFriends(refresh: Boolean = false) {
        // Cancelling first stops a slower earlier page from appending to friends or posting after
        // a newer request, for example a refresh started while page two is still loading.
        activeJob?.let {
            it.cancelIfActive()
            activeJob = null
        }
        activeJob = viewModelScope.launch {
            // Page size is fixed at 30 for both paged loads.
            val params = mutableMapOf<String, Any>(
                    "limit" to 30
            )
            // A refresh sends no cursor; the kept cursor is replaced only when the request succeeds.
            if (!refresh) {
                nextCursor?.let { params["cursor"] = it }
            }
            val response = apiService.getFriends(params)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                // Clearing only after success keeps the old list when a refresh fails.
                if (refresh) {
                    friends.clear()
                }
                // A null data leaves nextCursor null, which ends paging.
                nextCursor = data?.nextCursor
                data?.list?.let {
                    friends.addAll(it)
                }
                // hasMore comes from the new cursor: "abc" gives true, while null or "" gives
                // false, since isNullOrBlank treats both as empty.
                friendsState.postValue(
                        FriendsResult2.FriendsListSuccess(
                                friends.toList(),
                                hasMore = !nextCursor.isNullOrBlank()
                        )
                )
            } else {
                // On failure neither friends nor nextCursor changes, so retrying without refresh
                // asks for the same page again.
                friendsState.postValue(FriendsResult2.FriendsFailure(response.toApiErrorInfo()))
            }
        }
    }

    /**
     * Returns null when the response is not an error and the converted error otherwise, letting
     * callers await the result instead of passing callbacks.
     */
    suspend fun finishAddFriends(targetUserNumber: String): ApiErrorInfo? {
        val body = mapOf("userNumber" to targetUserNumber)
        val response = apiService.finishAddFriends(body)
        if (response.isError()) {
            return response.toApiErrorInfo()
        }
        return null
    }

    /**
     * 完成添加好友
     *
     * @param targetUserNumber 对方用户编号
     * @param success 回调
     * @param failure 回调
     */
    fun finishAddFriends(
            targetUserNumber: String,
            success: (Any?) -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        // Same request as the suspend overload, but launched in viewModelScope, so the work is
        // cancelled and no callback runs if the ViewModel is cleared first.
        viewModelScope.launch {
            val body = mapOf("userNumber" to targetUserNumber)
            val response = apiService.finishAddFriends(body)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }

    /**
     * Fetches pending friend requests once, with no paging or stored state.
     */
    fun friendsApplies(
            success: (FriendsApplyResult?) -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        viewModelScope.launch {
            val response = apiService.getFriendRequests()
            val data = response.getValueOrNull()
            // A successful response without data counts as failure here, so success never receives
            // null even though its type allows it.
            if (response.isSuccess() && data != null) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }

    /**
     * 添加好友
     *
     * @param userNumber 对方用户编号
     * @param success 回调
     * @param failure 回调
     */
    fun makeFriends(
            userNumber: String,
            success: (Any?) -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        viewModelScope.launch {
            val body = mapOf("userNumber" to userNumber)
            val response = apiService.addFriend(body)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }

    /**
     * 删除好友、解除关系
     *
     * @param userNumber 对方用户编号
     * @param success 回调
     * @param failure 回调
     */
    fun removeFriends(
            userNumber: String,
            success: (Any?) -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        viewModelScope.launch {
            val body = mapOf("userNumber" to userNumber)
            val response = apiService.deleteFriend(body)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }


    /**
     * Each call launches independently, so with overlapping searches the last response to arrive
     * is what stays in searchState.
     */
    fun searchUser(accountId: String) {
        viewModelScope.launch {
            val body = mapOf("accountId" to accountId)
            val response = apiService.searchUsers(body)
            val data = response.getValueOrNull()
            // As in friendsApplies, a success with no data posts SearchFailure built from the
            // response.
            if (response.isSuccess() && data != null) {
                searchState.postValue(
                    SearchResult2.SearchSuccess(data.users)
                )
            } else {
                searchState.postValue(SearchResult2.SearchFailure(response.toApiErrorInfo()))
            }
        }
    }

    /**
     * 将已分享的用户在好友列表中标记为选中
     */
    fun selectSharedUsers(users: List<ShareUser>) {
        // Only sets flags to true, so earlier selections stay selected; nothing is posted, and
        // observers see the change only through the shared item objects or the next snapshot.
        for (item in friends) {
            for (share in users) {
                // Matches by userNumber; break stops at the first matching share, which is enough
                // since setting the flag is the only effect.
                if (item.user?.userNumber == share.user.userNumber) {
                    item.isSelected = true
                    break
                }
            }
        }
    }

    /**
     * 分页加载新的好友，与 loadFriends 共用分页游标
     */
    fun loadNewFriends(
        refresh: Boolean = false,
        success: ((List<NewFriendsItem?>?, hasNextPage: Boolean) -> Unit),
        failure: ((ApiErrorInfo) -> Unit)
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any>(
                "limit" to 30
            )
            // Unlike loadFriends, a refresh resets the shared cursor before the request, so a
            // failed refresh here also loses the position loadFriends would continue from.
            if (refresh) {
                nextCursor = null
            } else {
                nextCursor?.let { params["cursor"] = it }
            }
            val response = apiService.getAllFriends(params)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                nextCursor = data?.nextCursor
                // Each returned user becomes one NewFriendsItem with viewType 4; two users give
                // two items, and a missing list gives null rather than an empty list.
                val map = data?.list?.map {
                    NewFriendsItem(user = it, viewType = 4)
                }

                // hasNextPage follows the same blank-cursor rule as hasMore in loadFriends.
                success.invoke(
                    map,
                    !nextCursor.isNullOrBlank())
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }

    /**
     * 邀请领养
     *
     * @param userWidgetNumber 被邀请的用户编号
     * @param success 回调
     * @param failure 回调
     */
    fun invitePet(
            scope: CoroutineScope,
            userWidgetNumber: String,
            success: () -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        // Runs in the caller's scope, not viewModelScope, so the caller decides how long the
        // request may live.
        scope.launch {
            val body = mapOf(
                    "invitedUserNumber" to userWidgetNumber,
                    "invitedType" to "inviteFriendAdoptionPets"
            )
            val response = apiService.sendInvite(body)
            // Only success or failure is reported; any response body is ignored.
            if (response.isSuccess()) {
                success.invoke()
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }

    /**
     * 接受或拒绝加好友请求
     *
     * @param isAccept 是否接受添加
     * @param userNumber 对方用户编号
     * @param success 返回确认结果
     * @param failure 回调
     */

    fun decideApply(
        isAccept: Boolean,
        userNumber: String,
        success: (Any?) -> Unit,
        failure: (ApiErrorInfo) -> Unit
    ){
        viewModelScope.launch {
            // isAccept maps to "accept" or "reject" for handleType, and success gets the raw
            // response data.
            val body = mapOf(
                "handleType" to if(isAccept) "accept" else "reject",
                "userNumber" to userNumber
            )
            val response = apiService.handleFriendRequest(body)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }
    /**
     * 同意或拒绝组件邀请
     *
     * @param userWidgetNumber 组件编号
     * @param isAccept 是否接受添加
     * @param success 返回确认结果
     * @param failure 回调
     */
    fun confirmWidgetInvite(
            scope: CoroutineScope,
            userWidgetNumber: String,
            isAccept: Boolean,
            success: (WidgetWrapper?) -> Unit,
            failure: (ApiErrorInfo) -> Unit
    ) {
        scope.launch {
            // isAccept maps to "success" or "refuse" for shareStatus; the response data, possibly
            // null, goes to success as is.
            val body = mapOf(
                    "userWidgetNumber" to userWidgetNumber,
                    "shareStatus" to if (isAccept) "success" else "refuse"
            )
            val response = apiService.confirmWidgetShare(body)
            val data = response.getValueOrNull()
            if (response.isSuccess()) {
                success.invoke(data)
            } else {
                failure.invoke(response.toApiErrorInfo())
            }
        }
    }
}
