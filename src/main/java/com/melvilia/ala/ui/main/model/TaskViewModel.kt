/*
 * Drives the novice guide flow by calling the task API in coroutines and reporting results through
 * callbacks or by posting to the three live data fields. getNewGuide is the entry point. It either
 * skips straight to fetching the gift bag and handling invite rewards, or it loads the guidance
 * steps. Once the guide ends, onGuideFinished reports completion and then fetches the bag.
 * getGuideStep reads from the last guidance value that was posted, and failures from both the bag
 * and guidance requests share errorLiveData.
 */
package com.melvilia.ala.ui.main.model

import app.account.AccountInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.invite.InviteHelper
import com.melvilia.ala.ui.pet.model.InviteInfo
import com.melvilia.ala.ui.pet.model.NewGuideInfo
import com.melvilia.ala.ui.pet.model.NoviceGiftBag
import com.melvilia.ala.ui.pet.model.NoviceGuidance
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import i1.AppPrefs
import app.pet.api.TaskApi

class TaskViewModel : ViewModel() {

    val guidanceLiveData = UnPeekLiveData<NoviceGuidance>()
    val giftBagLiveData = UnPeekLiveData<NoviceGiftBag>()
    val errorLiveData = UnPeekLiveData<NoviceBagResult.NoviceBagFailure>()

    /**
     * getNewGuide checks this and clears it, so later calls return at once; because it is public,
     * a caller can set it back to true to allow another run.
     */
    var firstCall = true
    /**
     * Created on first use, through ApiServiceFactory, from the shared RetrofitHolder instance.
     */
    private val api by lazy(ApiServiceFactory)

    fun inviteInfo(
        scope: CoroutineScope = viewModelScope,
        success: (inviteInfo: InviteInfo) -> Unit,
        fail: (msg: String?) -> Unit
    ) {
        // scope defaults to viewModelScope; passing another scope ties the request to that scope's
        // lifetime instead.
        scope.launch {
            val result = api.getInviteInfo()
            val info = result.valueOrNull
            // A success result with a null value also goes to fail, with the message taken from
            // toApiErrorInfo.
            if (result.isSuccess && info != null) {
                success.invoke(info)
            } else {
                fail.invoke(result.toApiErrorInfo().message)
            }
        }
    }

    /**
     * 获取新手礼包信息
     */
    fun noviceInfo() {
        viewModelScope.launch {
            val result = api.getNoviceInfo()
            val bag = result.valueOrNull
            if (result.isSuccess && bag != null) {
                giftBagLiveData.postValue(bag)
            } else {
                // This is posted to the same errorLiveData that getNewGuide uses for guidance
                // failures.
                errorLiveData.postValue(NoviceBagResult.NoviceBagFailure(result.toApiErrorInfo()))
            }
        }
    }

    /**
     * 完成新手指引
     * @param finish 完成回调，参数表示是否成功及错误信息
     */
    fun finishNovice(finish: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val result = api.finishNovice()
            val bag = result.valueOrNull
            // Only whether the returned value is null is checked; its content is not used.
            if (result.isSuccess && bag != null) {
                finish.invoke(true, null)
            } else {
                val error = result.toApiErrorInfo()
                finish.invoke(false, error.message)
            }
        }
    }

    /**
     * 获取新手指引信息
     * @param petNumber 宠物编号
     */
    fun getNewGuide(petNumber: String) {
        if (!firstCall) {
            return
        }
        firstCall = false

        // 跳过新手指引，直接获取新手礼包
        if (AppPrefs.isFirstNewGuide) {
            noviceInfo()
            InviteHelper.handleInviteRewards()
            return
        }

        // 检查用户是否应该显示新手指引
        val user = AccountInfo.getUserInfo()
        // A null user, or a flag that is false or null, skips the guide.
        if (user?.isShowNoviceGuidance != true) {
            noviceInfo()
            InviteHelper.handleInviteRewards()
            return
        }

        // 异步获取新手指引数据
        viewModelScope.launch {
            // Only this request catches exceptions, turning them into a generic failure after
            // logging.
            try {
                val result = api.getNoviceGuidance(petNumber)
                val guidance = result.valueOrNull
                if (result.isSuccess && guidance != null) {
                    guidanceLiveData.postValue(guidance)
                } else {
                    errorLiveData.postValue(NoviceBagResult.NoviceBagFailure(result.toApiErrorInfo()))
                }
            } catch (e: Exception) {
                Logger.error("TaskViewModel", "getNewGuide", e)
                errorLiveData.postValue(NoviceBagResult.NoviceBagFailure(ApiErrorInfo(message = "request data error")))
            }
        }
    }

    /**
     * The guide has run to its end: it is reported done, then the novice gift bag is fetched.
     */
    fun onGuideFinished() {
        // The outcome of finishNovice is ignored, so the bag is fetched whether the report
        // succeeded or not.
        finishNovice { _, _ -> noviceInfo() }
    }

    /**
     * 获取指定步骤的指引信息
     * @param step 步骤编号(1,2,3)，为null时返回null
     * @return 对应步骤的指引信息，如果不存在则返回null
     */
    fun getGuideStep(step: Int?): NewGuideInfo? {
        if (step == null) {
            return null
        }

        val steps = guidanceLiveData.value?.steps
        // Steps are numbered from 1, so step 2 maps to index 1. With a two-step list, step 3 gives
        // null, as does any number outside 1 to 3 or a missing guidance value.
        return when (step) {
            1 -> steps?.getOrNull(0)
            2 -> steps?.getOrNull(1)
            3 -> steps?.getOrNull(2)
            else -> null
        }
    }

    /**
     * Used as the lazy initializer for api, so the service is built once, when api is first read.
     */
    private object ApiServiceFactory : () -> TaskApi {
        override fun invoke(): TaskApi {
            return RetrofitHolder.instance.createService(TaskApi::class.java)
        }
    }
}
