/*
 * Provides the view model for the main pet screen: it turns calls to the room, pet and account
 * services into UI state and callbacks. Room, bag and pet data each live in a LiveData view state.
 * getRoomInfo, refreshUserBag and getPetInfo fill these states in viewModelScope, and getRoomInfo
 * also starts a bag refresh. The remaining operations run in a scope the caller passes in and
 * report only through optional onSuccess/onError callbacks, leaving the LiveData untouched.
 * getPetContracts reads petState, so getPetInfo must first have loaded the same pet.
 */
package com.melvilia.ala.ui.main.model

import app.account.AccountApi
import app.account.AccountInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnera.base.utils.ext.cancelIfActive
import app.imageloader.mapValue
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.ContractInfo
import com.melvilia.ala.ui.pet.model.InviteAdoptInfo
import com.melvilia.ala.ui.pet.model.PickupCoinResult
import com.melvilia.ala.ui.pet.model.PropInfo
import com.melvilia.ala.ui.pet.model.RoomInfo
import com.melvilia.ala.ui.pet.model.UserBagResult
import com.belrovio.account.Pet
import com.belrovio.account.PetInfo
import com.belrovio.account.WalletInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.pet.api.AdoptDecision
import app.pet.api.PetApi
import app.pet.api.PetInfoViewState
import app.pet.api.RoomApi
import app.viewstate.RoomInfoViewState
import app.viewstate.UserBagViewState

class MainViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The service is created through RetrofitHolder only on first access via petRepository, so no
     * service object exists until a request needs it.
     */
    private val petRepositoryLazy: Lazy<RoomApi> = lazy {
        RetrofitHolder.instance.createService(RoomApi::class.java)
    }

    private val petRepository: RoomApi
        get() = petRepositoryLazy.value

    // Pet number from the saved state, else the first pet of the signed-in user.
    val currentPetNumber: String
        get() = (savedStateHandle.get<String>("petNumber")
            ?: AccountInfo.getUserInfo()?.pets?.firstOrNull()?.petNumber).orEmpty()

    /**
     * Same lazy pattern as the room service; used by the pet info, prop use, pet edit, contract
     * and invite calls.
     */
    private val petApiLazy: Lazy<PetApi> = lazy {
        RetrofitHolder.instance.createService(PetApi::class.java)
    }

    private val petApi: PetApi
        get() = petApiLazy.value

    private val userApiLazy: Lazy<AccountApi> = lazy {
        RetrofitHolder.instance.createService(AccountApi::class.java)
    }

    private val userApi: AccountApi
        get() = userApiLazy.value

    /**
     * Each state starts as a default view state and is exposed read-only. The three loaders below
     * write to it: they set isLoading first, then set either the data or errorInfo.
     */
    private val mutableRoomState = MutableLiveData(RoomInfoViewState())
    val roomState: LiveData<RoomInfoViewState> = mutableRoomState

    private val mutableBagState = MutableLiveData(UserBagViewState())
    val bagState: LiveData<UserBagViewState> = mutableBagState

    private val mutablePetState = MutableLiveData(PetInfoViewState())
    val petState: LiveData<PetInfoViewState> = mutablePetState

    /**
     * These hold the latest room, bag and prop requests, so a new call can pass the previous one
     * to cancelIfActive. getPetInfo and the other callback methods keep no job.
     */
    private var roomJob: Job? = null

    private var userBagJob: Job? = null

    private var propJob: Job? = null

    val currentRoomInfo: RoomInfo?
        get() = roomState.value?.roomInfo

    val currentPet: PetInfo?
        get() = petState.value?.petInfo

    val userBag: UserBagResult?
        get() = bagState.value?.userBagResult

    /**
     * Unlike currentPetNumber, this comes from the loaded room. It is empty until getRoomInfo
     * succeeds, and empty again after a failed load clears roomInfo.
     */
    val firstPetNumber: String
        get() = currentRoomInfo?.pets?.firstOrNull()?.petNumber.orEmpty()

    val firstPet: PetInfo?
        get() = currentRoomInfo?.pets?.firstOrNull()

    fun getRoomInfo() {
        // The old job goes to cancelIfActive and roomJob is then replaced, so only the newest room
        // request is tracked.
        roomJob?.cancelIfActive()
        roomJob = null
        roomJob = viewModelScope.launch {
            mutableRoomState.mapValue { copy(isLoading = true) }
            // Uses currentPetNumber, which is an empty string when neither the saved state nor the
            // account has a pet number.
            val result = petRepository.getRoomInfo(AccountInfo.userNumber, currentPetNumber)
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                mutableRoomState.mapValue { copy(isLoading = false, roomInfo = data, errorInfo = null) }
            } else {
                mutableRoomState.mapValue {
                    copy(isLoading = false, roomInfo = null, errorInfo = result.toApiErrorInfo())
                }
            }
        }
        // Called right after the launch rather than after the room result, so the bag request runs
        // alongside the room request.
        refreshUserBag()
    }

    fun getPetInfo(petNumber: String) {
        // No job is kept here, so overlapping calls are not cancelled. Each one writes petState
        // when it finishes, and the last to finish wins.
        viewModelScope.launch {
            mutablePetState.mapValue { copy(isLoading = true) }
            val result = petApi.fetchPetInfo(petNumber)
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                mutablePetState.mapValue { copy(isLoading = false, petInfo = data, errorInfo = null) }
            } else {
                mutablePetState.mapValue {
                    copy(isLoading = false, petInfo = null, errorInfo = result.toApiErrorInfo())
                }
            }
        }
    }

    fun refreshUserBag() {
        userBagJob?.cancelIfActive()
        userBagJob = null
        userBagJob = viewModelScope.launch {
            mutableBagState.mapValue { copy(isLoading = true) }
            val result = petRepository.getUserBag("", 1000)
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                mutableBagState.mapValue { copy(isLoading = false, userBagResult = data, errorInfo = null) }
            } else {
                mutableBagState.mapValue {
                    copy(isLoading = false, userBagResult = null, errorInfo = result.toApiErrorInfo())
                }
            }
        }
    }

    fun getPropItems(
        scope: CoroutineScope,
        scene: String,
        onSuccess: ((List<PropInfo>?) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        propJob?.cancelIfActive()
        propJob = null
        // Runs in the caller's scope, so cancelling that scope also stops the request; propJob
        // still tracks only the latest launch.
        propJob = scope.launch {
            val result = petRepository.getPropItems(scene)
            val data = result.valueOrNull?.props
            // A successful response with a null or empty props list counts as an error. For
            // example, zero props go to onError with result.toApiErrorInfo(), so onSuccess never
            // receives null or an empty list despite its nullable type.
            if (result.isSuccess && !data.isNullOrEmpty()) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun collectCoin(
        scope: CoroutineScope,
        roomNumber: String,
        coinNumber: String,
        onSuccess: ((PickupCoinResult) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            // Both numbers are passed as a string map. The result goes only to the callbacks, and
            // no LiveData here is updated.
            val result = petRepository.pickupCoin(
                mapOf(
                    "roomNumber" to roomNumber,
                    "coinNumber" to coinNumber
                )
            )
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun useProp(
        scope: CoroutineScope,
        petNumber: String,
        propNumber: String,
        quantity: Int = 1,
        onSuccess: ((WalletInfo, PetInfo, PropInfo, Boolean) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            // quantity is an Int next to two Strings, so Kotlin infers Map<String, Any> for this
            // argument.
            val result = petApi.useProp(mapOf(
                "petNumber" to petNumber,
                "propNumber" to propNumber,
                "quantity" to quantity
            ))
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(
                    data.wallet,
                    data.pet,
                    data.prop,
                    data.showWidgetGuide ?: false
                )
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun getMyPets(
        scope: CoroutineScope,
        petNumber: String,
        onSuccess: ((List<PetInfo>?) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            // Read from the cached account; when no user info is cached, an empty user number is
            // sent.
            val userNumber = AccountInfo.getUserInfo()?.userNumber.orEmpty()
            val userResult = userApi.getUserInfo(mapOf(
                "userNumber" to userNumber
            ))
            val userData = userResult.valueOrNull
            // Checks isError rather than isSuccess, and also treats a missing body as an error.
            if (userResult.isError || userData == null) {
                onError?.invoke(userResult.toApiErrorInfo())
                return@launch
            }
            // The freshly fetched user data, not the cached account, decides whether the pet
            // belongs to the user. An unknown petNumber ends with onSuccess(null), not with an
            // error.
            val pet = userData.pets?.firstOrNull { it.petNumber == petNumber }
            if (pet == null) {
                onSuccess?.invoke(null)
                return@launch
            }
            val petResult = petApi.fetchPetInfo(pet.petNumber)
            val petData = petResult.valueOrNull
            if (petResult.isError || petData == null) {
                onError?.invoke(petResult.toApiErrorInfo())
                return@launch
            }
            // On this path the list always holds exactly one pet.
            onSuccess?.invoke(listOf(petData))
        }
    }

    fun editPet(
        scope: CoroutineScope,
        petNumber: String,
        nickName: String,
        onSuccess: ((Pet) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            val result = petApi.updatePet(mapOf(
                "petNumber" to petNumber,
                "petNickname" to nickName
            ))
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun endAdopt(
        scope: CoroutineScope,
        petNumber: String,
        onSuccess: ((ContractInfo) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            val result = petApi.endAdoption(mapOf("petNumber" to petNumber))
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun getContracts(
        scope: CoroutineScope,
        onSuccess: ((List<ContractInfo>?) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            val result = petApi.getEndContracts()
            // Unlike the other calls, success does not need a body: a successful response without
            // contracts passes null to onSuccess.
            val data = result.valueOrNull?.contracts
            if (result.isSuccess) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun getPetContracts(
        scope: CoroutineScope,
        petNumber: String,
        onSuccess: ((PetInfo, ContractInfo?) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        // Checked synchronously against petState, so getPetInfo for this same pet must have
        // succeeded first. Otherwise onError receives a default ApiErrorInfo and no request is
        // made.
        val pet = currentPet
        if (pet == null || pet.petNumber != petNumber) {
            onError?.invoke(ApiErrorInfo())
            return
        }
        // Only the first contract is passed on, together with the checked pet; a null or empty
        // list gives null.
        getContracts(scope, onSuccess = {
            onSuccess?.invoke(pet, it?.firstOrNull())
        }, onError = { error ->
            onError?.invoke(error)
        })
    }

    fun updateContract(
        scope: CoroutineScope,
        contractNumber: String,
        status: AdoptDecision,
        onSuccess: (() -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            // The decision is sent as its value property rather than as the enum itself.
            val result = petApi.updateContract(mapOf(
                "contractNumber" to contractNumber,
                "status" to status.value
            ))
            // Any response body is ignored; success alone triggers onSuccess.
            if (result.isSuccess) {
                onSuccess?.invoke()
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }

    fun inviteAdopt(
        scope: CoroutineScope,
        petNumber: String,
        onSuccess: ((InviteAdoptInfo) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null,
    ) {
        scope.launch {
            // Sends only the pet number. The returned invite details go to onSuccess, and a null
            // body counts as failure.
            val result = petApi.inviteCoPet(mapOf(
                "petNumber" to petNumber
            ))
            val data = result.valueOrNull
            if (result.isSuccess && data != null) {
                onSuccess?.invoke(data)
            } else {
                onError?.invoke(result.toApiErrorInfo())
            }
        }
    }
}
