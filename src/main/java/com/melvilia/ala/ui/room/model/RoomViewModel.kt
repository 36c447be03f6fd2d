/*
 * Holds the room screen's state for one user and pet, whose ids come from the SavedStateHandle
 * keys "userNumber" and "petNumber". loadRoomInfo fetches room info through a lazily created
 * RoomApi and publishes the loading, success and error states into a LiveData of
 * RoomInfoViewState. The pet and parent lookups read the latest roomInfo from that state, so they
 * give null or false until a load has succeeded. collectCoin calls the API in a scope the caller
 * supplies and reports its result through callbacks rather than through the state.
 */
package com.melvilia.ala.ui.room.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountInfo
import app.imageloader.mapValue
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.pet.api.RoomApi
import app.viewstate.RoomInfoViewState
import com.garnera.base.utils.ext.cancelIfActive
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.PickupCoinResult
import com.belrovio.account.PetInfo
import com.belrovio.account.PetParentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RoomViewModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The Retrofit service is created on the first use of api, not when the ViewModel is
     * constructed.
     */
    private val apiService: Lazy<RoomApi> =
        lazy { RetrofitHolder.instance.createService(RoomApi::class.java) }

    /**
     * Starting with a default RoomInfoViewState means state.value is non-null before any load
     * runs.
     */
    private val mutableState =
        MutableLiveData<RoomInfoViewState>(RoomInfoViewState())

    val state: LiveData<RoomInfoViewState>
        get() = mutableState

    /**
     * A missing key gives an empty string, and that empty string is still sent to the API.
     */
    val userNumber: String
        get() = savedStateHandle.get<String?>("userNumber").orEmpty()

    val petNumber: String
        get() = savedStateHandle.get<String?>("petNumber").orEmpty()

    /** 加载房间信息请求协程 */
    private var roomInfoJob: Job? = null

    /**
     * 加载房间信息请求
     */
    fun loadRoomInfo() {
        // Cancelling the earlier job stops an older, slower response from overwriting the state of
        // a newer load.
        roomInfoJob?.cancelIfActive()
        roomInfoJob = null

        // Because the job runs in viewModelScope, the request is cancelled when the ViewModel is
        // cleared.
        roomInfoJob = viewModelScope.launch {
            mutableState.mapValue { // 发起请求，更新状态
                copy(isLoading = true)
            }

            val response = api.getRoomInfo(this@RoomViewModel.userNumber, petNumber)
            val roomInfo = response.getValueOrNull()

            // A success status with a null body is treated as a failure, so roomInfo is cleared
            // and errorInfo is set.
            if (response.isSuccess() && roomInfo != null) {
                mutableState.mapValue {
                    copy(isLoading = false, roomInfo = roomInfo, errorInfo = null)
                }
            } else { // 失败
                // Clearing roomInfo here makes firstPet and both parent lookups return null after
                // a failed load.
                mutableState.mapValue {
                    copy(
                        isLoading = false,
                        roomInfo = null,
                        errorInfo = response.toApiErrorInfo(),
                    )
                }
            }
        }
    }

    private val api: RoomApi
        get() = apiService.value

    /**
     * 捡金币
     *
     * @param scope 必须是启动状态的协程，否则本函数内的协程不会执行
     * @param onSuccess onSuccess(pickup coin result)，成功后的回调函数
     * @param onError onError(error info)，失败后的回调函数
     */
    fun collectCoin(
        scope: CoroutineScope,
        roomNumber: String,
        coinNumber: String,
        onSuccess: ((PickupCoinResult) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        val request = mapOf("roomNumber" to roomNumber, "coinNumber" to coinNumber)

        // This job is neither tracked nor cancelled here, as loadRoomInfo's is, so its lifetime
        // follows scope and repeated calls run at the same time.
        scope.launch {
            val response = api.pickupCoin(request)

            // A success status with a null result goes to onError, following the same rule as
            // loadRoomInfo.
            if (response.isSuccess() && response.getValueOrNull() != null) {
                response.getValueOrNull()?.let { result ->
                    onSuccess?.invoke(result)
                }
            } else {
                // Both callbacks are optional, so with neither given the outcome is simply
                // dropped.
                onError?.invoke(response.toApiErrorInfo())
            }
        }
    }

    /** 家长中的自己 */
    fun findSelfParent(): PetParentInfo? =
        firstPet?.parents?.firstOrNull { it.userNumber == userNumber }

    /** 家长中的另一位 */
    fun findOtherParent(): PetParentInfo? =
        firstPet?.parents?.firstOrNull { it.userNumber != userNumber }

    /** 房间中的第一只宠物 */
    val firstPet: PetInfo?
        get() = mutableState.value?.roomInfo?.pets?.firstOrNull()

    /** 返回当前登录用户是否是家长 */
    val isCurrentUserParent: Boolean
        get() = firstPet?.parents?.firstOrNull { it.userNumber == AccountInfo.userNumber } != null
}
