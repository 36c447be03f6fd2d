/*
 * Holds the signed-in user's account as a process-wide singleton and keeps it in AppPrefs as JSON,
 * along with cached pet, egg and plant lists and a wallet LiveData. init restores the saved user
 * and subscribes to push messages that start network refreshes. refreshUserInfo merges fresh
 * profile fields into the stored user, then reloads pets, eggs and plants, then notifies
 * observers. Observers in three separate lists are called later through AppExecutors.postDelayed,
 * not during the call that changes state. A refresh keeps its Job so that starting a new one
 * cancels the old one first.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatch.AppExecutors
import app.imageloader.AppScope
import app.imageloader.isMainThread
import app.logging.Logger
import model.VipType
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.notification.ActionGroup
import app.notification.NotificationAction
import i1.AppPrefs
import app.push.NotificationMessageBus
import com.garnera.base.utils.ext.cancelIfActive
import app.common2.fromJson
import app.common2.toJson
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.belrovio.account.Egg
import com.belrovio.account.Pet
import com.belrovio.account.PetInfo
import com.belrovio.account.Plant
import com.belrovio.account.PlantMod
import com.belrovio.account.UserInfo
import com.belrovio.account.VipExpiringTips
import com.belrovio.push.misc.NotificationMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AccountInfo {

    const val TAG = "tag_account"

    /**
     * Java callers read this as currentUserInfo(). Only code in this object can assign it, and
     * saveUserInfo is where that happens.
     */
    @get:JvmName("currentUserInfo")
    var userInfo: UserInfo? = null
        private set
    /**
     * Is reset to false by init and changes only through setLoaded.
     */
    private var loaded = false
    /**
     * These caches come from the pet-home and plant endpoints; null means not yet loaded or
     * cleared by clearSession. They are separate from the pets held inside userInfo.
     */
    private var pets: List<PetInfo>? = null
    private var eggs: List<Egg>? = null
    private var plants: List<Plant>? = null
    private var tipsShown: Boolean = false
    /**
     * Each refresh keeps its Job here so a later start can cancel it.
     */
    private var refreshOtherDataJob: Job? = null
    private var refreshUserInfoJob: Job? = null

    private val api: AccountApi by lazy { RetrofitHolder.createService(AccountApi::class.java) }

    /**
     * accountObservers accepts duplicates, while the other two lists skip an observer that is
     * already registered.
     */
    private val accountObservers = mutableListOf<UserInfoListener>()
    private val userInfoObservers = mutableListOf<UserInfoObserver>()
    private val listeners = mutableListOf<AccountListener>()

    /**
     * Starts with a default state so refreshAccountData can copy from an existing value.
     */
    private val stateLiveData = MutableLiveData(UserWalletViewState())
    val state: LiveData<UserWalletViewState> = stateLiveData
    var loginState: LoginState = LoginState.Login

    fun init() {
        // A missing or blank pref gives a null user, which is then written back and announced to
        // listeners like any other save.
        saveUserInfo(
            AppPrefs.userTokenResp?.takeIf { it.isNotBlank() }
                ?.fromJson<UserInfo>()
        )
        Logger.i(TAG, "init account=$userInfo")
        loaded = false
        loginState = LoginState.Login
        // observeForever has no lifecycle, so this subscription stays until it is removed.
        NotificationMessageBus.messageData.observeForever { message: NotificationMessage ->
            when (message.actionGroup) {
                // Pet and plant messages restart the background load of pets, eggs and plants.
                ActionGroup.Pet, ActionGroup.Plant -> startRefreshUserOtherData()
                else -> {

                }
            }

            // This second when runs independently of the first, so one message can trigger both
            // refreshes.
            when (message.action) {
                NotificationAction.UserInfoChanged -> refreshUserInfo()
                else -> {}
            }
        }
    }

    fun getUserInfo(): UserInfo? = userInfo

    /**
     * Every save updates memory and prefs at once, but listeners hear of it only later.
     */
    fun saveUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
        AppPrefs.userTokenResp = userInfo.toJson()
        notifyAccountDataChanged(userInfo)
    }

    fun clearSession() {
        stopOtherDataRefresh()
        stopUserInfoRefresh()
        pets = null
        eggs = null
        plants = null
    }

    fun addListener(listener: AccountListener) {
        if (listener !in listeners) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AccountListener) {
        listeners.remove(listener)
    }

    fun notifyAccountDataChanged(userInfo: UserInfo?) {
        AppExecutors.postDelayed {
            listeners.forEach { it.onUserInfoChanged(userInfo) }
        }
    }

    /**
     * Does not store the given user. It only cancels a running profile refresh and queues
     * onUserInfoChanged for accountObservers.
     */
    fun login(userInfo: UserInfo) {
        Logger.i(TAG, "user login: $userInfo")
        stopUserInfoRefresh()
        AppExecutors.postDelayed {
            accountObservers.forEach { it.onUserInfoChanged(userInfo) }
        }
    }

    /**
     * Does nothing when no user is stored. The order is: cancel the refresh and queue
     * onUserInfoSynced, clear the stored user, then queue onUserInfoUpdated. Both callbacks
     * receive the user as it was before logout.
     */
    fun logout(cancelAutoLogin: Boolean = false) {
        val userInfo = userInfo
        if (userInfo != null) {
            preLogout(userInfo, cancelAutoLogin)
            saveUserInfo(null)
            postLogout(userInfo, cancelAutoLogin)
        }
    }

    private fun preLogout(userInfo: UserInfo, cancelAutoLogin: Boolean) {
        Logger.i(TAG, "user pre logout")
        stopUserInfoRefresh()
        AppExecutors.postDelayed {
            accountObservers.forEach { it.onUserInfoSynced(userInfo, cancelAutoLogin) }
        }
    }

    private fun postLogout(userInfo: UserInfo, cancelAutoLogin: Boolean) {
        Logger.i(TAG, "user post logout")
        AppExecutors.postDelayed {
            accountObservers.forEach { it.onUserInfoUpdated(userInfo, cancelAutoLogin) }
        }
    }

    /**
     * The new Job is stored before its body runs, so refreshUserOtherData can recognize it as its
     * own caller and avoid cancelling itself.
     */
    fun startRefreshUserOtherData() {
        stopOtherDataRefresh()

        refreshOtherDataJob = AppScope.launch {
            refreshUserOtherData(allowClearOnFail = false)
        }
    }

    fun stopOtherDataRefresh() {
        refreshOtherDataJob?.cancelIfActive()
        refreshOtherDataJob = null
    }

    fun stopUserInfoRefresh() {
        refreshUserInfoJob?.cancelIfActive()
        refreshUserInfoJob = null
    }

    /**
     * A user whose isGuest is null counts as registered. No user gives false.
     */
    fun isRegisteredUser(): Boolean =
        userInfo != null && userInfo?.isGuest != true

    fun isGuest(): Boolean = userInfo?.isGuest ?: false

    fun isLoaded(): Boolean = loaded

    fun addAccountObserver(observer: UserInfoListener) {
        accountObservers.add(observer)
    }

    fun removeAccountObserver(observer: UserInfoListener) {
        accountObservers.remove(observer)
    }

    fun addUserInfoObserver(observer: UserInfoObserver) {
        if (observer !in userInfoObservers) {
            userInfoObservers.add(observer)
        }
    }

    fun removeUserInfoObserver(observer: UserInfoObserver) {
        userInfoObservers.remove(observer)
    }

    fun notifyUserInfoChanged(userInfo: UserInfo) {
        AppExecutors.postDelayed {
            userInfoObservers.forEach { it.onUserInfoChanged2(userInfo) }
        }
    }

    /**
     * Cancels any earlier refresh and returns early when no user is stored.
     */
    fun refreshUserInfo() {
        stopUserInfoRefresh()

        val userInfo1 = userInfo ?: return
        refreshUserInfoJob = AppScope.launch {
            val userInfoResult = withContext(Dispatchers.IO) {
                // A null accountId is sent as an empty string.
                api.getUserInfo(
                    mapOf(
                        "userNumber" to userInfo1.userNumber,
                        "accountId" to (userInfo1.accountId ?: "")
                    )
                )
            }
            val value = userInfoResult.getValueOrNull()
            // On failure or an empty body, the stored user is left unchanged.
            if (!userInfoResult.isSuccess() || value == null) {
                Logger.w(TAG, "refreshUserInfo fail: ${userInfoResult.toApiErrorInfo()}")
                return@launch
            }

            Logger.i(TAG, "refreshUserInfo success: userInfo=$value")
            // Only the listed fields come from the response. Every other field, such as
            // authorization, keeps its value from the user captured when this refresh started.
            saveUserInfo(
                userInfo1.copy(
                    nickname = value.nickname,
                    gender = value.gender,
                    avatarURL = value.avatarURL,
                    pets = value.pets,
                    plants = value.plants,
                    isNewUser = value.isNewUser,
                    userVipInfo = value.userVipInfo
                )
            )
            // Runs inside refreshUserInfoJob rather than refreshOtherDataJob, so any running
            // background load of pets and plants is cancelled and this call replaces it.
            refreshUserOtherData(allowClearOnFail = false)
            // Observers receive the raw response, not the merged user that was just saved.
            notifyUserInfoChanged(value)
        }
    }

    suspend fun refreshUserOtherData(allowClearOnFail: Boolean) {
        // The caller's Job is read before coroutineScope, because inside that scope the current
        // Job would be the scope's own.
        val callerJob = currentCoroutineContext()[Job]
        coroutineScope {
            // When the caller is not the job from startRefreshUserOtherData, that job is cancelled
            // so that only one coroutine writes the caches.
            if (refreshOtherDataJob !== callerJob) stopOtherDataRefresh()

            // Both requests run at the same time on the IO dispatcher. coroutineScope returns only
            // after both finish.
            val petHomeDeferred = async(Dispatchers.IO) {
                api.getPetHome()
            }
            val userPlantDeferred = async(Dispatchers.IO) {
                api.getUserPlants()
            }
            val petHomeResult = petHomeDeferred.await()
            val userPlantResult = userPlantDeferred.await()
            // A successful response with a null body still sets the caches to null. A failed one
            // keeps the old lists unless allowClearOnFail is set. For example, with false, a
            // failed plants call keeps the previous plants while pets and eggs are updated.
            if (petHomeResult.isSuccess()) {
                val petHome = petHomeResult.getValueOrNull()
                Logger.i(TAG, "refreshUserOtherData petHome success: petHome=${petHome}")
                pets = petHome?.pets
                eggs = petHome?.eggs
            } else {
                Logger.w(TAG, "refreshUserOtherData petHome fail: errorInfo=${petHomeResult.toApiErrorInfo()}")
                if (allowClearOnFail) {
                    pets = null
                    eggs = null
                }
            }
            if (userPlantResult.isSuccess()) {
                val userPlants = userPlantResult.getValueOrNull()
                Logger.i(TAG, "refreshUserOtherData userPlants success: userPlants=${userPlants}")
                plants = userPlants?.list
            } else {
                Logger.w(TAG, "refreshUserOtherData userPlants fail: errorInfo=${userPlantResult.toApiErrorInfo()}")
                if (allowClearOnFail) {
                    plants = null
                }
            }
        }
    }

    // region 萌宠

    fun getPets(): List<PetInfo>? = pets

    fun getEggs(): List<Egg>? = eggs

    /**
     * Builds a new list, treating a null cache as empty. An egg whose eggNumber matches replaces
     * the one at the same index; any other egg is appended at the end.
     */
    fun updateEgg(egg: Egg) {
        eggs = eggs.orEmpty().toMutableList().apply {
            val index = indexOfFirst { it.eggNumber == egg.eggNumber }
            if (index != -1) {
                this[index] = egg
            } else {
                this += egg
            }
        }
    }

    /**
     * Updates the pets inside userInfo and saves them, not the pets cache. With no user, the safe
     * call gives null and saveUserInfo(null) runs.
     */
    fun updatePet(pet: Pet) {
        saveUserInfo(userInfo?.copy(pets = userInfo?.pets.orEmpty().toMutableList().apply {
            val index = indexOfFirst { it.petNumber == pet.petNumber }
            if (index != -1) {
                this[index] = pet
            } else {
                this += pet
            }
        }))
    }

    // endregion

    // region VIP

    suspend fun getVipExpiringTips(): VipExpiringTips? {
        // Returns null on failure, and also on success when the body or its tips are absent.
        val respResult = withContext(Dispatchers.IO) {
            api.getVipExpiringTips()
        }
        val info = respResult.getValueOrNull()
        if (respResult.isSuccess()) {
            Logger.i(TAG, "getVipExpiringTips success: expiringTips=${info?.expiringTips}")
            return info?.expiringTips
        } else {
            Logger.w(TAG, "getVipExpiringTips fail: errorInfo=${respResult.toApiErrorInfo()}")
            return null
        }
    }

    /**
     * Guests get null even if VIP data is present.
     */
    fun getVipType(): VipType? {
        val isGuest = userInfo?.isGuest == true
        if (isGuest) {
            return null
        }
        return userInfo?.userVipInfo?.vipType
    }

    // endregion

    // region 花花

    fun getPlants(): List<Plant>? = plants

    /**
     * A blank number gives null. Otherwise the first cached plant with the same number is used.
     */
    fun getPlantMod(plantNumber: String?): PlantMod? {
        if (plantNumber.isNullOrBlank()) {
            return null
        }
        return plants?.find { it.plantNumber == plantNumber }?.plantMod
    }

    fun getAuthorization(): String? = userInfo?.authorization

    /**
     * True only when a user is stored and its authorization is null or blank. With no user it is
     * false.
     */
    fun hasEmptyAuthorization(): Boolean =
        userInfo != null && userInfo?.authorization.isNullOrBlank()

    fun isGuestSession(): Boolean = userInfo?.isGuest == true

    fun isTipsShown(): Boolean = tipsShown

    fun setTipsShown(tipsShown: Boolean) {
        this.tipsShown = tipsShown
    }

    // endregion

    // region Wallet

    fun refreshAccountData(success: ((Int) -> Unit)? = null, error: ((ApiErrorInfo) -> Unit)? = null) {
        // Is not tracked by a Job, so overlapping calls can finish in any order.
        AppScope.launch {
            val resp = withContext(Dispatchers.IO) { api.getWalletInfo() }

            val userWallet = resp.getValueOrNull()
            if (resp.isSuccess() && userWallet != null) {
                // Throws if the LiveData somehow lost its value.
                val current = stateLiveData.value
                    ?: throw NullPointerException("LiveData<${UserWalletViewState::class.java}> not contain value.")
                // Clears any earlier error and keeps the other state fields.
                val newState = current.copy(errorDetails = null, coinValue = userWallet.coin)
                // setValue only works on the main thread, elsewhere the value is posted
                if (isMainThread()) {
                    stateLiveData.setValue(newState)
                } else {
                    stateLiveData.postValue(newState)
                }
                // When the state was posted from a background thread, the LiveData may not show
                // the new coin value yet when this callback runs.
                success?.invoke(userWallet.coin)
            } else {
                val errorInfo = resp.toApiErrorInfo()
                val current = stateLiveData.value
                    ?: throw NullPointerException("LiveData<${UserWalletViewState::class.java}> not contain value.")
                // Keeps the last coin value and records only the error.
                val newState = current.copy(errorDetails = errorInfo)
                if (isMainThread()) {
                    stateLiveData.setValue(newState)
                } else {
                    stateLiveData.postValue(newState)
                }
                error?.invoke(errorInfo)
            }
        }
    }

    // endregion

    // region 萌宠、花花

    val accountId: String
        get() = userInfo?.accountId.orEmpty()

    /**
     * Is empty when no user is stored.
     */
    val userNumber: String
        get() = userInfo?.userNumber.orEmpty()

    // endregion

    // region Query User Info

    suspend fun queryUserInfo(userNumber: String?): UserInfo? {
        // Looks up any user by number, sending no accountId. It runs on the caller's dispatcher
        // and does not change the stored user.
        if (userNumber.isNullOrBlank()) {
            Logger.w(TAG, "queryUserInfo fail: userNumber is empty")
            return null
        }
        val userInfoResp = api.getUserInfo(mapOf("userNumber" to userNumber))
        val info = userInfoResp.getValueOrNull()
        return if (!userInfoResp.isSuccess() || info == null) {
            Logger.w(TAG, "queryUserInfo fail: ${userInfoResp.toApiErrorInfo()}")
            null
        } else {
            info
        }
    }

    // endregion

    // region Login State

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    // endregion
}
