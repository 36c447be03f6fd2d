/*
 * Wraps the ad API for screens. It polls a task until the server reports it done, and fetches ad
 * info for a placement either with callbacks in a caller-supplied scope or as a suspending call.
 * It also passes prop numbers to observers through two live-data streams. Both ad-info methods
 * build the same request map and apply the same success test, so a change to one usually needs the
 * same change in the other.
 */
package com.melvilia.ala.ui.ad

import androidx.lifecycle.ViewModel
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.network.ApiResult
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import app.logging.Logger
import enums.AdPlacement
import enums.TaskStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reward.AdInfoApi

class AdViewModel : ViewModel() {

    /**
     * The Retrofit service is created on the first use of adApi, not when the view model is built.
     */
    private val apiLazy = lazy { RetrofitHolder.createService(AdInfoApi::class.java) }

    private val adApi get() = apiLazy.value

    //直接奖励性的道具
    val rewardPropData = UnPeekLiveData.Builder<String>().create()
    /**
     * Carries prop numbers sent through postPropData, separate from the reward stream above.
     */
    val propData = UnPeekLiveData.Builder<String>().create()

    /**
     * Waits 1.5 s and fetches the task, then retries up to retryCount more times, 1 s apart, while
     * the call fails or the status is not Done. At worst that is 3 requests over about 3.5 s of
     * waiting. The last response is returned as is, so callers must still check both its result
     * and its status.
     */
    suspend fun checkTaskInfo(taskNumber: String): ApiResult<AdInfo> {
        val retryCount = 2
        val params = LinkedHashMap<String, Any?>().apply {
            this["taskNumber"] = taskNumber
        }
        delay(1500)
        var res = adApi.fetchTaskInfo(params)
        // A failed call or a missing task gives null here, which counts as not done and keeps the
        // loop going.
        var taskStatus: TaskStatus? = res.valueOrNull?.adTask?.taskStatus
        var count = retryCount
        while ((res.isError() || taskStatus != TaskStatus.Done) && count > 0) {
            count--
            delay(1000)
            res = adApi.fetchTaskInfo(params)
            taskStatus = res.valueOrNull?.adTask?.taskStatus
        }
        return res
    }

    /**
     * The request runs in the given scope, so it is cancelled with that scope and the callbacks
     * run on its dispatcher; a null callback is simply skipped.
     */
    fun getAdInfo(
        scope: CoroutineScope,
        placement: AdPlacement,
        propNumber: String? = null,
        eggNumber: String? = null,
        onSuccess: ((AdInfo) -> Unit)? = null,
        onError: ((ApiErrorInfo) -> Unit)? = null
    ) {
        scope.launch {
            val params = LinkedHashMap<String, Any?>().apply {
                this["placement"] = placement.value
                // Optional keys are left out of the map entirely rather than sent with null
                // values.
                if (propNumber != null) this["propNumber"] = propNumber
                if (eggNumber != null) this["eggNumber"] = eggNumber
            }
            val res = adApi.fetchAdInfo(params)
            val v = res.valueOrNull
            // A success whose body is null is treated as an error.
            if (res.isSuccess && v != null) {
                Logger.info("tag_rewarded_ad", "getAdInfo success result=$v")
                onSuccess?.invoke(v)
            } else {
                val err = res.toApiErrorInfo()
                Logger.warn("tag_rewarded_ad", "getAdInfo fail errorInfo=$err")
                onError?.invoke(err)
            }
        }
    }

    /**
     * Uses the same request and success test as getAdInfo, but suspends and returns the outcome.
     * On success the second element is an empty ApiErrorInfo rather than null, so callers should
     * decide by whether the first element is null.
     */
    suspend fun getAdInfoAwait(
        placement: AdPlacement,
        propNumber: String? = null,
        eggNumber: String? = null
    ): Pair<AdInfo?, ApiErrorInfo?> {
        val params = LinkedHashMap<String, Any?>().apply {
            this["placement"] = placement.value
            if (propNumber != null) this["propNumber"] = propNumber
            if (eggNumber != null) this["eggNumber"] = eggNumber
        }
        val res = adApi.fetchAdInfo(params)
        val v = res.valueOrNull
        return if (res.isSuccess && v != null) {
            Logger.info("tag_rewarded_ad", "getAdInfo success result=$v")
            v to ApiErrorInfo()
        } else {
            val err = res.toApiErrorInfo()
            Logger.warn("tag_rewarded_ad", "getAdInfo fail errorInfo=$err")
            null to err
        }
    }

    fun postRewardPropData(propNumber: String) {
        rewardPropData.postValue(propNumber)
    }

    fun postPropData(propNumber: String) {
        propData.postValue(propNumber)
    }
}
